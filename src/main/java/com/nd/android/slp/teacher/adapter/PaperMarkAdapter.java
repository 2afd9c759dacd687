/*
 * Binds paper-marking entries to list rows, each showing the course name and icon, the class name,
 * the test title, a marked/submitted count and a marking-state label. getView gets the state from
 * DisplayHelper.getPaperMarkType and chooses the label and both text colors from it.
 */
package com.nd.android.slp.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.slp.teacher.biz.DisplayHelper;
import com.nd.android.slp.teacher.constant.PaperMarkType;
import com.nd.android.slp.teacher.entity.PaperInfo;
import com.nd.sdp.android.slp.teacher.res.AppResources;

import java.util.List;

/**
 * 批阅试卷列表适配器
 * 
 */
public class PaperMarkAdapter extends BaseAdapter {
	protected Context context;
	/**
	 * A null list gives zero rows through getCount.
	 */
	List<PaperInfo> papers;

	public PaperMarkAdapter(Context context, List<PaperInfo> list) {
		this.papers = list;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return papers != null ? papers.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return papers != null ? papers.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating with the parent but without attaching gives the row the parent's layout
			// params.
			convertView = LayoutInflater.from(context).inflate(
					AppResources.layout.item_paper_mark, parent, false);
		}
		TextView tvCourse = ViewHolderUtil.get(convertView,AppResources.id.tv_course);
		TextView tvClass = ViewHolderUtil.get(convertView, AppResources.id.tv_class);
		TextView tvTermTitle = ViewHolderUtil.get(convertView, AppResources.id.tv_unittest_name);
		TextView tvReadState = ViewHolderUtil.get(convertView, AppResources.id.tv_read_state);
		TextView tvEndTime = ViewHolderUtil.get(convertView, AppResources.id.tv_end_time);
		ImageView iv_course = ViewHolderUtil.get(convertView, AppResources.id.iv_course);
		
		PaperInfo info = papers.get(position);
		DisplayHelper.showDictTitle("course", info.getCourse(), 0, tvCourse);
		iv_course.setImageResource(DisplayHelper.getCourseIconRes(info.getCourse()));
		DisplayHelper.showClassName(info.getClass_id(), tvClass);
		tvTermTitle.setText(info.getTitle());
		// For example, 3 marked of 10 submitted shows "3/10 已阅".
		tvReadState.setText(info.getMark_count() + "/" + info.getSubmit_count() +" 已阅");
		
		/* 阅卷状态颜色显示 */
		String endText = "";
		// The black colors and the empty end text remain only when the state matches none of the
		// three cases below.
		int stateTextColor = context.getResources().getColor(AppResources.color.color_black);
        int endTextColor = context.getResources().getColor(AppResources.color.color_black);
		PaperMarkType state = DisplayHelper.getPaperMarkType(info);
		// Unmarked and marked papers grey out both texts. While marking, only the count gets the
		// highlight color.
		switch(state){
		case UNMARK:
			endText = context.getResources().getString(AppResources.string.str_paper_unmarked);
			stateTextColor = context.getResources().getColor(AppResources.color.color_999999);
			endTextColor = context.getResources().getColor(AppResources.color.color_999999);
			break;
		case MARKING:
			stateTextColor =context.getResources().getColor(AppResources.color.color_23aaa3);
			endTextColor = context.getResources().getColor(AppResources.color.color_999999);
			endText = context.getResources().getString(AppResources.string.str_stu_marking);
			break;
		case MARKED:
			endText = context.getResources().getString(AppResources.string.str_paper_marked);
			stateTextColor = context.getResources().getColor(AppResources.color.color_999999);
			endTextColor = context.getResources().getColor(AppResources.color.color_999999);
			break;
		}
		// Both colors and the end text are set on each bind, so a recycled row does not keep the
		// previous paper's state.
		tvEndTime.setText(endText);
		tvReadState.setTextColor(stateTextColor);
		tvEndTime.setTextColor(endTextColor);
		return convertView;
	}

}
