/*
 * Backs an expandable list where each group is one class's mark info and its children are that
 * class's student answers. Row appearance comes from the entities: the class or student name is
 * filled in by DisplayHelper, the selected flag picks the highlight colours, and a marked status
 * shows a tick icon. Child clicks go through one shared ViewRepeatClickListener, which reads the
 * group and child positions tagged onto the row during getChildView, fetches the current
 * StudentScoreInfo and hands all of it to the OnChildClickListener given to the constructor. Group
 * and child rows share one fixed height read from resources once.
 */
package com.nd.android.slp.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.slp.teacher.biz.DisplayHelper;
import com.nd.android.slp.teacher.click.ViewRepeatClickListener;
import com.nd.android.slp.teacher.entity.creativework.CreativeworkMarkInfo;
import com.nd.android.slp.teacher.entity.creativework.StudentScoreInfo;
import com.nd.android.slp.teacher.util.CollectionUtils;
import com.nd.android.slp.teacher.util.LogUtils;
import com.nd.sdp.android.slp.teacher.res.R;

import java.util.List;

public class CreativeworkMarkAdapter extends BaseExpandableListAdapter {
	private Context context;
	private List<CreativeworkMarkInfo> marks;
	
	/**
	 * May be null; child clicks are then ignored.
	 */
	private OnChildClickListener childClickListener;
	/**
	 * Read once as a pixel offset in the constructor and applied to both group and child rows.
	 */
	private final int groupHeight;
	private final int childSpacing;
	/**
	 * One handler for every child row; it relies on the position tags written in getChildView and
	 * looks the score up again at click time, so it reflects the list as it is when tapped.
	 */
	private ViewRepeatClickListener childClickHandler = new ViewRepeatClickListener() {
		
		@Override
		public void onNormalClick(View v) {
			int groupPos = (Integer) v.getTag(R.id.tag_group_position);
			int childPos = (Integer) v.getTag(R.id.tag_child_position);
			StudentScoreInfo marked = getStudentScore(groupPos, childPos);
			if(childClickListener != null){
				childClickListener.onChildClick(v, groupPos, childPos, marked);
			}
		}
	};

	public CreativeworkMarkAdapter(Context context, List<CreativeworkMarkInfo> list, OnChildClickListener listener) {
		this.context = context;
		this.marks = list;
		this.childClickListener = listener;
		this.groupHeight = context.getResources().getDimensionPixelOffset(R.dimen.creative_work_mark_item_group_height);
		this.childSpacing = context.getResources().getDimensionPixelOffset(R.dimen.creative_work_mark_item_child_spacing);
	}
	
	@Override
	public int getGroupCount() {
		// A null or empty list gives no groups.
		return CollectionUtils.isEmpty(marks) ? 0 : marks.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		CreativeworkMarkInfo mark = marks.get(groupPosition);
		// A class whose answers list is null or empty has no children.
		return CollectionUtils.isEmpty(mark.getAnswers()) ? 0 : mark.getAnswers().size();
	}

	@Override
	public CreativeworkMarkInfo getGroup(int groupPosition) {
		return marks.get(groupPosition);
	}

	/**
	 * Same lookup as getGroup, typed for callers outside the adapter.
	 */
	public CreativeworkMarkInfo getMark(int groupPosition){
		return marks.get(groupPosition);
	}
	
	public StudentScoreInfo getStudentScore(int groupPosition, int childPosition){
		// No bounds checks; out-of-range positions throw IndexOutOfBoundsException.
		return marks.get(groupPosition).getAnswers().get(childPosition);
	}
	
	@Override
	public StudentScoreInfo getChild(int groupPosition, int childPosition) {
		return getStudentScore(groupPosition, childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Every group and child reports id 0, consistent with hasStableIds returning false.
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
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		// The adapter's own toString serves as the log tag.
		LogUtils.debug("" + this, "getGroupView groupPosition="+groupPosition+", convertView="+convertView);
		if(convertView == null){
			convertView = View.inflate(context, R.layout.item_group_class, null);
			// Inflated without a parent, so the row is given AbsListView layout params with the
			// fixed group height here.
			convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, groupHeight));
		}
		TextView tvClass = (TextView) ViewHolderUtil.findView(convertView, R.id.tv_class);
		ImageView ivIndicator = (ImageView) ViewHolderUtil.findView(convertView, R.id.iv_indicator);
		
		CreativeworkMarkInfo  markInfo = marks.get(groupPosition);
		if(markInfo != null){
			// The class id and the TextView go to DisplayHelper, which fills in the shown name; a
			// null group clears the text instead.
			DisplayHelper.showClassName(markInfo.getClass_id(), tvClass);
		}else{
			tvClass.setText("");
		}
		// The indicator follows the expanded state passed in by the list on every bind.
		if(isExpanded){
			ivIndicator.setImageResource(R.drawable.ic_slp_expand4);
		}else{
			ivIndicator.setImageResource(R.drawable.ic_slp_collapse4);
		}
		
		// Selected groups get the teal-on-light scheme; null or unselected groups get the grey
		// scheme.
		if(markInfo != null && markInfo.isSelected()){
			convertView.setBackgroundColor(context.getResources().getColor(R.color.color_e0f9f8));
			tvClass.setTextColor(context.getResources().getColor(R.color.color_23aaa3));
		}else{
			convertView.setBackgroundColor(context.getResources().getColor(R.color.color_f4f4f7));
			tvClass.setTextColor(context.getResources().getColor(R.color.color_666666));
		}
		
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		LogUtils.debug("" + this, "getChildView groupPosition="+groupPosition+", childPosition="+childPosition+", isLastChild="+isLastChild+", convertView="+convertView);
		if(convertView == null){
			convertView = View.inflate(context, R.layout.item_group_student, null);
			// Child rows use the same height as group rows.
			convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, groupHeight));
		}
		TextView tvStudent = (TextView) ViewHolderUtil.findView(convertView, R.id.tv_student);
		ImageView ivMarked = (ImageView) ViewHolderUtil.findView(convertView, R.id.iv_marked);
		
		// Taken from the same marks list as getStudentScore, by group then child position.
		StudentScoreInfo student = marks.get(groupPosition).getAnswers().get(childPosition);
		// Position tags are written for every row; the click handler
		// reads them back.
		convertView.setTag(R.id.tag_group_position, groupPosition);
		convertView.setTag(R.id.tag_child_position, childPosition);
		if(student != null){
			// The student's user id and the TextView go to DisplayHelper, which fills in the shown
			// name.
			DisplayHelper.showRealName(context, student.getUser_id(), tvStudent);
			
			if(student.isSelected()){
				convertView.setBackgroundColor(context.getResources().getColor(R.color.color_e0f9f8));
				tvStudent.setTextColor(context.getResources().getColor(R.color.color_23aaa3));
			}else{
				convertView.setBackgroundColor(context.getResources().getColor(R.color.color_f4f4f7));
				tvStudent.setTextColor(context.getResources().getColor(R.color.color_666666));
			}
			// The tick icon shows only when the status is exactly "marked".
			ivMarked.setVisibility(student.getStatus().equals("marked") ? View.VISIBLE : View.GONE);
		}

		// Set on every bind with the same shared handler, so recycled rows need no cleanup.
		convertView.setOnClickListener(childClickHandler);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children report as not selectable; taps reach the outside listener through the row
		// listener set in getChildView.
		return false;
	}

	/**
	 * 班级学生列表子成员的点击监听器
	 * 
	 * 
	 */
	public interface OnChildClickListener{
		/**
		 * 班级的学生项点击
		 * 
		 * @param view
		 * @param groupPos
		 * @param childPos
		 * @param scoreInfo
		 */
		public void onChildClick(View view, int groupPos, int childPos, StudentScoreInfo scoreInfo);
	}
}
