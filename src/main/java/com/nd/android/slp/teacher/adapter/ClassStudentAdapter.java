/*
 * Adapter for a two-level expandable list: each group row is a class from classInfos, and its
 * child rows are the students in stuListDatas at the same index. The two lists must therefore stay
 * aligned, with a stuListDatas entry for every class. A single selection, held as a group index
 * and a child index, decides which rows are drawn highlighted. Tapping a student row goes through
 * one shared click listener, which reads the row's position tags and reports the student to the
 * caller's ChildClickListener. It then records the new selection and calls notifyDataSetChanged so
 * the list redraws the highlight.
 */
package com.nd.android.slp.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.slp.teacher.click.ViewRepeatClickListener;
import com.nd.android.slp.teacher.entity.ClassInfo;
import com.nd.android.slp.teacher.entity.UserInfo;
import com.nd.android.slp.teacher.biz.DisplayHelper;
import com.nd.android.slp.teacher.util.CollectionUtils;
import com.nd.android.slp.teacher.util.LogUtils;
import com.nd.sdp.android.slp.teacher.res.R;

import java.util.List;

public class ClassStudentAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<ClassInfo> classInfos; //一级目录(导航区)数据
    private List<List<UserInfo>> stuListDatas;//二级目录(导航区)数据，学生的集合
    /**
     * Pixel height applied to both group and child rows, read once from dimens in the constructor.
     */
    private final int groupHeight;
    private final int childSpacing;//分割线的高度
    /**
     * -1 means nothing is selected; real positions start at 0, so no row matches until
     * setSelectedPosition is called.
     */
    private int selectedGroup = -1;
    private int selectedChild = -1;

    /**
     * Optional caller callback; when null, taps only move the selection.
     */
    private ChildClickListener customChildClickListener;

    //所有子项共用一个点击监听
    private ViewRepeatClickListener itemClickListener = new ViewRepeatClickListener() {
        @Override
        public void onNormalClick(View view) {
            // These positions come from tags that getChildView rewrites each time the row is bound
            // to a student, so they follow recycled views to their current data.
            int groupPosition = (int) view.getTag(R.id.tag_group_position);
            int childPosition = (int) view.getTag(R.id.tag_child_position);
            UserInfo student = getStudent(groupPosition, childPosition);
            if (customChildClickListener != null) {
                customChildClickListener.onChildClick(view, groupPosition, childPosition, student);
            }

            // The selection changes only after the caller has been notified; setSelectedPosition
            // triggers the redraw.
            setSelectedPosition(groupPosition, childPosition);
        }
    };



    public ClassStudentAdapter(Context context, List<ClassInfo> classInfos, List<List<UserInfo>> stuListDatas, ChildClickListener customChildClickListener) {
        this.context = context;
        this.classInfos = classInfos;
        this.stuListDatas = stuListDatas;
        this.customChildClickListener = customChildClickListener;
        groupHeight = context.getResources().getDimensionPixelOffset(R.dimen.creative_work_mark_item_group_height);
        childSpacing = context.getResources().getDimensionPixelOffset(R.dimen.creative_work_mark_item_child_spacing);
    }

    /**
     * Takes indices, not objects: (1, 2) highlights the third student of the second class and that
     * class's header. Passing -1 matches no row and so clears the highlight.
     */
    public void setSelectedPosition(int classIndex, int studentIndex) {
        selectedGroup = classIndex;
        selectedChild = studentIndex;
        //调用setSelectedPosition之后，数据会更新，需要重新刷新页面
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        // A class list that CollectionUtils.isEmpty reports as empty counts as zero groups.
        return CollectionUtils.isEmpty(classInfos) ? 0 : classInfos.size();
    }


    @Override
    public int getChildrenCount(int groupPosition) {
        // Indexes stuListDatas by group position, so it relies on an entry existing for each
        // class; an inner list reported empty yields zero children.
        List<UserInfo> students = stuListDatas.get(groupPosition);
        return CollectionUtils.isEmpty(students) ? 0 : students.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getClassInfo(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getStudent(groupPosition, childPosition);
    }

    public ClassInfo getClassInfo(int groupPosition) {
        return classInfos.get(groupPosition);
    }

    public UserInfo getStudent(int groupPosition, int childPosition) {
        return stuListDatas.get(groupPosition).get(childPosition);
    }


    /**
     * Every group and child reports id 0 and hasStableIds is false, so the list tracks rows by
     * position only.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        LogUtils.debug(this + "", "getGroupView groupPosition=" + groupPosition + ", convertView=" + convertView);
        // Rows are inflated only when no recycled view is offered; the fixed-height layout params
        // are set at that point, since recycled views keep them.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_group_class, null);
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, groupHeight));
        }

        // Subviews are looked up through ViewHolderUtil on each bind, whether the row is new or
        // recycled.
        TextView tvClass = (TextView) ViewHolderUtil.get(convertView, R.id.tv_class);
        ImageView ivIndicator = (ImageView) ViewHolderUtil.get(convertView, R.id.iv_indicator);

        ClassInfo classInfo = getClassInfo(groupPosition);
        if (classInfo != null) {
            tvClass.setText(classInfo.getName());
        } else {
            tvClass.setText("");
        }

        convertView.setBackgroundColor(context.getResources().getColor(R.color.color_e0f9f8));
        tvClass.setTextColor(context.getResources().getColor(R.color.color_23aaa3));

        // The indicator icon follows the expand state passed in by the list, not the selection.
        if (isExpanded) {
            ivIndicator.setImageResource(R.drawable.ic_slp_expand4);
        } else {
            ivIndicator.setImageResource(R.drawable.ic_slp_collapse4);
        }

        // A header is highlighted when it holds the selected student: selectedGroup 1 highlights
        // the second class header whether it is expanded or not. Other headers get the grey
        // background and darker grey text.
        if (selectedGroup == groupPosition) {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.color_e0f9f8));
            tvClass.setTextColor(context.getResources().getColor(R.color.color_23aaa3));
        } else {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.color_f4f4f7));
            tvClass.setTextColor(context.getResources().getColor(R.color.color_666666));
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        LogUtils.debug(this + "", "getChildView groupPosition=" + groupPosition + ", childPosition=" +
                childPosition + ", isLastChild=" + isLastChild + ", convertView=" + convertView);
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_group_student, null);
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, groupHeight));
        }

        TextView tvStudent = (TextView) ViewHolderUtil.get(convertView, R.id.tv_student);
        ImageView ivMarked = (ImageView) ViewHolderUtil.get(convertView, R.id.iv_marked);

        UserInfo stuInfo = getStudent(groupPosition, childPosition);
        if (stuInfo != null) {
            // Name display is delegated to DisplayHelper with the student's id and the target text
            // view.
            DisplayHelper.showRealName(context, stuInfo.getId(), tvStudent);

            // These tags are what itemClickListener reads back on tap; they are written only when
            // the student exists.
            convertView.setTag(R.id.tag_group_position, groupPosition);
            convertView.setTag(R.id.tag_child_position, childPosition);

            // Both indices must match, so the same child index in another class stays
            // unhighlighted.
            if (selectedGroup == groupPosition && selectedChild == childPosition) {
                convertView.setBackgroundColor(context.getResources().getColor(R.color.color_e0f9f8));
                tvStudent.setTextColor(context.getResources().getColor(R.color.color_23aaa3));
            } else {
                convertView.setBackgroundColor(context.getResources().getColor(R.color.color_f4f4f7));
                tvStudent.setTextColor(context.getResources().getColor(R.color.color_666666));
            }

            // The marked icon is hidden for every bound student.
            ivMarked.setVisibility(View.GONE);
        }

        // The shared listener is reattached on every bind, including rows without a student.
        convertView.setOnClickListener(itemClickListener);
        return convertView;
    }


    /**
     * Child selection through the list is turned off; taps are handled by the per-row
     * itemClickListener instead.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Callback through which the adapter reports a tapped student together with its group and
     * child positions.
     */
    public interface ChildClickListener {
        void onChildClick(View view, int groupPosition, int childPosition, UserInfo student);
    }
}
