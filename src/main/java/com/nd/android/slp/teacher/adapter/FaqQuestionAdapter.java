/*
 * Binds a list of FAQ entries to list rows, each showing the ask date, title, description, answer
 * and referenced micro course title. getView reuses rows, finds the child views through
 * ViewHolderUtil and sets visibility from the entry's content. An unanswered entry shows only the
 * answer button. An answered entry shows the answer block, plus the recommendation block when a
 * referenced course title exists. One shared click listener reads the row position stored in the
 * button's tag and passes it to the OnAnswerClickListener given to the constructor.
 */
package com.nd.android.slp.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.slp.teacher.click.ViewRepeatClickListener;
import com.nd.android.slp.teacher.entity.service.FaqQuestionInfo;
import com.nd.android.slp.teacher.util.CollectionUtils;
import com.nd.sdp.android.slp.teacher.res.AppResources;
import com.nd.smartcan.commons.util.helper.DateUtil;

import java.util.List;

/**
 * FAQ列表适配器
 * 
 */
public class FaqQuestionAdapter extends BaseAdapter {

	private List<FaqQuestionInfo> questions;
	private OnAnswerClickListener listener;
	protected Context context;
	/**
	 * Every row's answer button shares this one listener, so the row is identified only by the
	 * position tag set in getView. Clicks on any other view id are ignored.
	 */
	private ViewRepeatClickListener clickListener = new ViewRepeatClickListener() {

		@Override
		public void onNormalClick(View v) {
			int id = v.getId();
			if (id == AppResources.id.btn_answer) {
				// The tag holds the position as an Integer, stored by setTag on each bind.
				int position = (Integer) v.getTag();
				if (listener != null) {
					listener.onAnswerClick(position);
				}
			}
		}
	};

	public FaqQuestionAdapter(Context context, List<FaqQuestionInfo> list,
			OnAnswerClickListener listener) {
		this.questions = list;
		this.context = context;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list shows nothing and getView is never asked
		// for a row.
		return questions != null ? questions.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// getView reads the list directly, without this null check, because it is only called
		// while getCount is positive.
		return questions != null ? questions.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflating with the parent but without attaching gives the row the parent's layout
		// params; the list view attaches the row itself.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					AppResources.layout.item_online_guide, parent, false);
		}
		TextView tv_ask_date = (TextView) ViewHolderUtil.get(convertView,
				AppResources.id.tv_ask_date);
		TextView tv_question_title = (TextView) ViewHolderUtil.get(convertView,
				AppResources.id.tv_question_title);
		TextView tv_question_description = (TextView) ViewHolderUtil.get(
				convertView, AppResources.id.tv_question_description);
		TextView tv_answer = (TextView) ViewHolderUtil.get(convertView,
				AppResources.id.tv_answer);
		TextView tv_recommend = (TextView) ViewHolderUtil.get(convertView,
				AppResources.id.tv_recommend);
		Button btn_answer = (Button) ViewHolderUtil.get(convertView,
				AppResources.id.btn_answer);
		LinearLayout llyt_question_answer = (LinearLayout) ViewHolderUtil
				.get(convertView, AppResources.id.llyt_question_answer);
		LinearLayout llyt_question_recommend = (LinearLayout) ViewHolderUtil
				.get(convertView, AppResources.id.llyt_question_recommend);
		View view_question_answer = ViewHolderUtil.get(convertView,
				AppResources.id.view_question_answer);
		View view_question_recommend = ViewHolderUtil.get(convertView,
				AppResources.id.view_question_recommend);
		// Rows are recycled, so every text, tag and visibility below is set on each bind. A
		// skipped field would keep the previous entry's value.
		FaqQuestionInfo info = questions.get(position);
		tv_ask_date.setText(DateUtil.getDateFormatString(info.getAsk_time(),
				"yyyy-MM-dd"));
		tv_question_title.setText(info.getTitle());
		tv_question_description.setText(info.getDescription());
		tv_answer.setText(info.getAnswer_content());
		tv_recommend.setText(info.getRefer_micro_course_title());
		// The tag is refreshed on each bind because a recycled button still carries the position
		// of the row it showed before.
		btn_answer.setTag(position);
		btn_answer.setOnClickListener(clickListener);
		// When the answer content is empty, the entry counts as unanswered and only the answer
		// button is visible.
		if (CollectionUtils.isEmpty(info.getAnswer_content())) {
			btn_answer.setVisibility(View.VISIBLE);
			llyt_question_answer.setVisibility(View.GONE);
			view_question_answer.setVisibility(View.GONE);
			llyt_question_recommend.setVisibility(View.GONE);
			view_question_recommend.setVisibility(View.GONE);
		} else {
			btn_answer.setVisibility(View.GONE);
			llyt_question_answer.setVisibility(View.VISIBLE);
			view_question_answer.setVisibility(View.VISIBLE);
			// The recommendation block appears only for answered entries that also have a
			// referenced course title.
			if (CollectionUtils.isEmpty(info.getRefer_micro_course_title())) {
				llyt_question_recommend.setVisibility(View.GONE);
				view_question_recommend.setVisibility(View.GONE);
			} else {
				llyt_question_recommend.setVisibility(View.VISIBLE);
				view_question_recommend.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}

	public interface OnAnswerClickListener {
		public void onAnswerClick(int position);
	}

}
