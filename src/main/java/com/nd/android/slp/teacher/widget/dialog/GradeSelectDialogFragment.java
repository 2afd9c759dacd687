/*
 * Fragment dialog that lists class names as a multi-choice list and hands the chosen classes back
 * to the fragment that launched it. newInstance packs the class list into the arguments.
 * onCreateDialog reads it back, builds the list with nothing checked and tracks checked positions
 * as the user taps. The positive button sends the selected ClassInfo list to the target fragment's
 * onActivityResult with RESULT_OK, and the negative button sends RESULT_CANCELED with no data.
 */
package com.nd.android.slp.teacher.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;

import com.nd.android.slp.teacher.entity.ClassInfo;
import com.nd.android.slp.teacher.util.CollectionUtils;
import com.nd.android.slp.teacher.widget.toast.ToastUtils;
import com.nd.sdp.android.slp.teacher.res.R;

import java.util.ArrayList;
import java.util.List;

public class GradeSelectDialogFragment extends DialogFragment {
    private List<ClassInfo> classInfos;
    /**
     * Positions of checked items, in the order they were checked; rebuilt empty each time the
     * dialog is created.
     */
    private List<Integer> selectedPositions;

    /**
     * The caller must also set a target fragment before showing, since both buttons call
     * getTargetFragment() directly.
     */
    public static GradeSelectDialogFragment newInstance(ArrayList<ClassInfo> classInfos) {
        GradeSelectDialogFragment fragment = new GradeSelectDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("class_info_list", classInfos);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Material_Dialog);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        classInfos = (ArrayList<ClassInfo>) getArguments().getSerializable("class_info_list");
        selectedPositions = new ArrayList<>();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(R.string.slp_select_grade)
                .setMultiChoiceItems(getGradeTitles(classInfos), null,
                        new DialogInterface.OnMultiChoiceClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                                if (isChecked) {
                                    selectedPositions.add(which);
                                } else if (selectedPositions.contains(which)) {
                                    selectedPositions.remove(Integer.valueOf(which));
                                }
                            }
                        })
                .setPositiveButton(R.string.slp_creative_works_publish, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // With nothing checked a toast is shown and no result reaches the target
                        // fragment.
                        if (selectedPositions.size() == 0) {
                            ToastUtils.getInstance().show(getActivity(), R.string.slp_creative_works_at_least_choose_one_grade);
                            return;
                        }
                        Intent intent = new Intent();
                        // Example: checking item 2 and then item 0 gives positions [2, 0], so the
                        // extra holds classes 2 and 0 in that order.
                        intent.putExtra("selected_grade_item", getSelectedClasses(selectedPositions));
                        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                    }
                })
                .setNegativeButton(R.string.slp_creative_works_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_CANCELED, null);
                    }
                });
        return builder.create();
    }

    /**
     * Returns null for a null or empty list; otherwise one name per class in list order, matching
     * the positions the click listener records.
     */
    private String[] getGradeTitles(List<ClassInfo> classInfos) {
        String[] titleArr = null;
        if (CollectionUtils.isEmpty(classInfos)) {
            return titleArr;
        }
        titleArr = new String[classInfos.size()];
        for (int i = 0; i < classInfos.size(); i++) {
            ClassInfo classInfo = classInfos.get(i);
            titleArr[i] = classInfo.getName();
        }
        return titleArr;
    }

    /**
     * Returns null for an empty selection, but the positive button checks for that first, so a
     * list is always returned there.
     */
    private ArrayList<ClassInfo> getSelectedClasses(List<Integer> selectedItems) {
        ArrayList<ClassInfo> selectClassList = null;
        if (CollectionUtils.isEmpty(selectedItems)) {
            return selectClassList;
        }
        selectClassList = new ArrayList<>();
        for (Integer position : selectedItems) {
            selectClassList.add(classInfos.get(position));
        }
        return selectClassList;
    }

}
