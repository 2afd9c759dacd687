/*
 * Shows training question records. Each row holds the ask date formatted as yyyy-MM-dd, the
 * question title and description, and the answer text. The answer block and its divider appear
 * only when the record has answer content. The recommendation block, its divider and the answer
 * button are hidden on every row. Both visibility branches set every block explicitly because row
 * views are recycled.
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

import com.nd.android.slp.teacher.entity.service.TrainingRecordInfo;
import com.nd.android.slp.teacher.util.CollectionUtils;
import com.nd.sdp.android.slp.teacher.res.AppResources;
import com.nd.smartcan.commons.util.helper.DateUtil;

import java.util.List;

public class TrainingRecordAdapter extends BaseAdapter {
    /**
     * May be null; getCount then reports 0.
     */
    private List<TrainingRecordInfo> records;
    protected Context context;

    public TrainingRecordAdapter(Context context, List<TrainingRecordInfo> list) {
        this.records = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return records != null ? records.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return records != null ? records.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(AppResources.layout.item_online_guide, parent, false);
        }
        TextView tv_ask_date = ViewHolderUtil.get(convertView, AppResources.id.tv_ask_date);
        TextView tv_question_title = ViewHolderUtil.get(convertView, AppResources.id.tv_question_title);
        TextView tv_question_description = ViewHolderUtil.get(convertView, AppResources.id.tv_question_description);
        TextView tv_answer = ViewHolderUtil.get(convertView, AppResources.id.tv_answer);
        Button btn_answer = ViewHolderUtil.get(convertView, AppResources.id.btn_answer);
        LinearLayout llyt_question_answer = ViewHolderUtil.get(convertView, AppResources.id.llyt_question_answer);
        LinearLayout llyt_question_recommend = ViewHolderUtil.get(convertView, AppResources.id.llyt_question_recommend);
        View view_question_answer = ViewHolderUtil.get(convertView, AppResources.id.view_question_answer);
        View view_question_recommend = ViewHolderUtil.get(convertView, AppResources.id.view_question_recommend);

        TrainingRecordInfo record = records.get(position);

        // The ask time is formatted through DateUtil with a date-only pattern, so the time of day
        // is dropped.
        tv_ask_date.setText(DateUtil.getDateFormatString(record.getAsk_time(), "yyyy-MM-dd"));
        tv_question_title.setText(record.getTitle());
        tv_question_description.setText(record.getDescription());
        tv_answer.setText(record.getAnswer_content());
        // The answer button is hidden on every row.
        btn_answer.setVisibility(View.GONE);

        // Records with empty answer content, as judged by CollectionUtils.isEmpty, hide the whole
        // answer area.
        if (CollectionUtils.isEmpty(record.getAnswer_content())) {
            llyt_question_answer.setVisibility(View.GONE);
            view_question_answer.setVisibility(View.GONE);
            llyt_question_recommend.setVisibility(View.GONE);
            view_question_recommend.setVisibility(View.GONE);
        } else {
            // Visibility must be set back to VISIBLE because a recycled row may have been hidden
            // by an earlier unanswered record.
            llyt_question_answer.setVisibility(View.VISIBLE);
            view_question_answer.setVisibility(View.VISIBLE);
            // The recommendation block is hidden in both branches.
            llyt_question_recommend.setVisibility(View.GONE);
            view_question_recommend.setVisibility(View.GONE);
        }

        return convertView;
    }
}
