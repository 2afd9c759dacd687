/*
 * Shows a teacher's profile for editing: nickname, course title, years of teaching and a grid of
 * knowledge attributes, as the view of a MasterInfoPresenter. onCreateView inflates a themed
 * layout and wires the listeners in initViews, then asks the presenter to load. The presenter
 * pushes data back through showUser and showMasterInfo. User actions flow the other way: grid
 * taps, delete taps, tree dialog confirmation and the save button each go to the presenter as a
 * plain position or value. On save, the years field is read back through getTeachYears.
 */
package com.nd.android.slp.teacher.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.nd.android.slp.teacher.activity.base.BasePActivity;
import com.nd.android.slp.teacher.adapter.KnowledgeAttrAdapter;
import com.nd.android.slp.teacher.biz.DisplayHelper;
import com.nd.android.slp.teacher.click.ViewRepeatClickListener;
import com.nd.android.slp.teacher.presenter.MasterInfoPresenter;
import com.nd.android.slp.teacher.presenter.WeakViewPresenter;
import com.nd.android.slp.teacher.presenter.view.UserDetailView;
import com.nd.android.slp.teacher.util.LogUtils;
import com.nd.android.slp.teacher.entity.UserInfo;
import com.nd.android.slp.teacher.entity.service.MasterInfo;
import com.nd.android.slp.teacher.widget.TreeCheckableDialog;
import com.nd.android.slp.teacher.widget.TreeNode;
import com.nd.android.slp.teacher.widget.toast.ToastUtils;
import com.nd.sdp.android.slp.teacher.res.R;

import java.util.List;
import java.util.Map;

public class EduSpecialtyFragment extends BaseFragment implements UserDetailView {

    private TextView nickNameView;
    private TextView courseView;
    private EditText ageEdit;
    private GridView knowledgeGrid;
    private KnowledgeAttrAdapter adapter;

    /**
     * Handed to every KnowledgeAttrAdapter built in showMasterInfo. It forwards only the item
     * position to removeKnowledge and leaves the change to the list with the presenter.
     */
    private KnowledgeAttrAdapter.OnDeleteClickListener deleteListener =
            new KnowledgeAttrAdapter.OnDeleteClickListener() {
                @Override
                public void onDelete(int position) {
                    LogUtils.debug(tag, "onClickDel position=" + position);
                    ((MasterInfoPresenter) presenter).removeKnowledge(position);
                }
            };
    /**
     * Set on the grid in initViews. A tap on any cell goes to onAddClick with that cell's
     * position.
     */
    private AdapterView.OnItemClickListener itemClickListener =
            new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    LogUtils.debug(tag, "onItemClick position=" + position);
                    ((MasterInfoPresenter) presenter).onAddClick(position);
                }
            };
    /**
     * Attached to each dialog opened by showKnowledgeTreeDialog. On confirm, the checked values go
     * to findImageFile. Cancel does nothing here.
     */
    private TreeCheckableDialog.TreeCheckListener treeCheckListener =
            new TreeCheckableDialog.TreeCheckListener() {
                @Override
                public void onConfirm(List<String> checkedValues) {
                    ((MasterInfoPresenter) presenter).findImageFile(checkedValues);
                }

                @Override
                public void onCancel() {

                }
            };
    /**
     * Uses ViewRepeatClickListener so repeated taps do not reach onNormalClick. The id check lets
     * only btn_save trigger a save, even if this listener is attached to other views.
     */
    private ViewRepeatClickListener saveClickListener =
            new ViewRepeatClickListener() {
                @Override
                public void onNormalClick(View v) {
                    if (v.getId() == R.id.btn_save) {
                        ((MasterInfoPresenter) presenter).save();
                    }
                }
            };

    /**
     * Delegates to newPresenter, so a subclass can change the presenter by overriding that one
     * method. Every cast to MasterInfoPresenter in this class relies on that method's return type.
     */
    @Override
    protected WeakViewPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * 创建
     */
    public static EduSpecialtyFragment newInstance() {
        EduSpecialtyFragment fragment = new EduSpecialtyFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Wrapping the activity in SLP_Theme and cloning the inflater makes this layout inflate
        // with that theme, whatever theme the host activity uses.
        Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.SLP_Theme);
        LayoutInflater localInflater = inflater.cloneInContext(contextThemeWrapper);
        View view = localInflater.inflate(R.layout.fragment_edu_specialty, container, false);

        // Views must be found before load runs, because the presenter's callbacks write into
        // nickNameView, ageEdit and knowledgeGrid.
        initViews(view);

        ((MasterInfoPresenter) presenter).load();

        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        LogUtils.debug(tag, "onHiddenChanged hidden=" + hidden);
        super.onHiddenChanged(hidden);
    }

    /**
     * 此方法需要在 view 初始化完成后运行
     *
     * @param v view
     */
    protected void initViews(View v) {
        nickNameView = (TextView) v.findViewById(R.id.tv_name);
        courseView = (TextView) v.findViewById(R.id.tv_course);

        ageEdit = (EditText) v.findViewById(R.id.et_edu_age);
        knowledgeGrid = (GridView) v.findViewById(R.id.gv_attr_knowledge);
        knowledgeGrid.setOnItemClickListener(itemClickListener);
        v.findViewById(R.id.btn_save).setOnClickListener(saveClickListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    protected MasterInfoPresenter newPresenter() {
        return new MasterInfoPresenter();
    }

    @Override
    public void showUser(UserInfo userInfo) {
        // The nickname is written directly. The course code and courseView are passed to
        // DisplayHelper.showDictTitle under the "course" category.
        nickNameView.setText(userInfo.getNick_name());
        DisplayHelper.showDictTitle("course", userInfo.getCourse(),
                0, courseView);
    }

    /**
     * The first call for each grid creates the adapter from datas and knowledgeMap. Later calls do
     * not pass either argument on; they only redraw the adapter already in place.
     */
    @Override
    public void showMasterInfo(List<String> datas, Map<String, String> knowledgeMap, MasterInfo masterInfo) {
        // When there is no master info, the field shows 0, so getTeachYears returns "0" unless the
        // user edits it.
        if (masterInfo == null) {
            ageEdit.setText("0");
        } else {
            ageEdit.setText(String.valueOf(masterInfo.getTeach_years()));
        }
        // Builds a new adapter when none exists yet or when the grid holds a different one. For
        // example, after the view is recreated, knowledgeGrid is a new GridView whose adapter is
        // null.
        if (adapter == null || knowledgeGrid.getAdapter() != adapter) {
            adapter = new KnowledgeAttrAdapter(datas, knowledgeMap, deleteListener);
            knowledgeGrid.setAdapter(adapter);
        } else {
            refreshKnowledgeAttrs();
        }
    }

    @Override
    public void refreshKnowledgeAttrs() {
        // Only redraws from the lists the adapter already holds, so changes show only if the
        // presenter changed those same list objects.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showKnowledgeTreeDialog(List<TreeNode> treeNodes) {
        // A new dialog is created on each call, using the Holo light dialog theme.
        TreeCheckableDialog treeDialog = new TreeCheckableDialog(this.getActivity(),
                android.R.style.Theme_Holo_Light_Dialog);
        treeDialog.setTreeNodes(treeNodes);
        treeDialog.setCheckListener(treeCheckListener);
        treeDialog.show();
    }

    @Override
    public String getTeachYears() {
        // Returns the raw text, which may be empty or not a number. Any parsing is left to the
        // caller.
        return ageEdit.getText().toString();
    }

    @Override
    public Context getContext() {
        // Returns the host activity instead of the framework's context, which is null while the
        // fragment is detached.
        return getHostActivity();
    }

    /**
     * Requires the host to be a BasePActivity. The cast fails for any other activity.
     */
    @Override
    public void showLoadingTip(int stringId) {
        ((BasePActivity) getActivity()).showLoading(stringId);
    }

    @Override
    public void hideLoading() {
        ((BasePActivity) getActivity()).hideLoadingDialog();
    }

    @Override
    public void closeView() {
        getActivity().finish();
    }

    @Override
    public void showToast(int stringId) {
        ToastUtils.getInstance().show(getActivity(), stringId);
    }

    public Activity getHostActivity() {
        return getActivity();
    }


    @Override
    public void onResume() {
        super.onResume();
    }
}
