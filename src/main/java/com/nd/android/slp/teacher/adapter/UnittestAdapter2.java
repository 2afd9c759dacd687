/*
 * Lists unit tests for one course. Each row shows the course icon and title, the test title, a
 * status title looked up in the exam_status dictionary, a score, and a view-report button. The
 * button is enabled only when the test has a report session id. All buttons share one
 * ViewRepeatClickListener. It reads the row position from the button's tag and forwards the
 * position and the current item to OnUnittestActionListener.
 */
package com.nd.android.slp.teacher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.slp.teacher.biz.DisplayHelper;
import com.nd.android.slp.teacher.click.ViewRepeatClickListener;
import com.nd.android.slp.teacher.entity.service.UnittestInfo;
import com.nd.sdp.android.slp.teacher.res.AppResources;

import java.util.List;

public class UnittestAdapter2 extends BaseListAdapter<UnittestInfo> {

    private String course;
    /**
     * May be null; report clicks are then ignored.
     */
    private OnUnittestActionListener eventNotify;

    public UnittestAdapter2(String course, List<UnittestInfo> datas, OnUnittestActionListener eventNotify) {
        super(datas);
        this.eventNotify = eventNotify;
        this.course = course;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(AppResources.layout.item_unittest, parent, false);
        }
        ImageView iv_course = ViewHolderUtil.get(convertView, AppResources.id.iv_course);
        TextView tv_course = ViewHolderUtil.get(convertView, AppResources.id.tv_course);
        TextView tv_unittest_name_item = ViewHolderUtil.get(convertView, AppResources.id.tv_unittest_name);
        TextView tv_report_status = ViewHolderUtil.get(convertView, AppResources.id.tv_report_status);
        TextView tv_score = ViewHolderUtil.get(convertView, AppResources.id.tv_score);
        Button btn_view_report_item = ViewHolderUtil.get(convertView, AppResources.id.btn_view_report);

        UnittestInfo unittest = getItem(position);
        // The course title and icon depend only on the adapter's course, so they are the same on
        // every row.
        DisplayHelper.showDictTitle("course", course, 0, tv_course);
        DisplayHelper.showDictTitle("exam_status", unittest.getStatus(), 0, tv_report_status);

        iv_course.setImageResource(DisplayHelper.getCourseIconRes(course));
        tv_unittest_name_item.setText(unittest.getTitle());

        // The status must be non-null; the case-sensitive match against "Ready" shows slp_none in
        // place of a score.
        if (unittest.getStatus().equals("Ready")) {
            tv_score.setText(AppResources.string.slp_none);
        } else {
            tv_score.setText(context.getString(AppResources.string.slp_splice_score, unittest.getScore()));
        }

        // The tag is rewritten on every bind so that a recycled button reports its current
        // position, not the one it was first bound to.
        btn_view_report_item.setTag(position);
        // The listener reads the position from the tag rather than capturing it, so one attachment
        // per button is enough.
        if (!btn_view_report_item.hasOnClickListeners()) {
            btn_view_report_item.setOnClickListener(clickListener);
        }

        // Tests without a report session id get a disabled button and can never fire onViewReport.
        if (TextUtils.isEmpty(unittest.getReport_session_id())) {
            btn_view_report_item.setEnabled(false);
        } else {
            btn_view_report_item.setEnabled(true);
        }

        return convertView;
    }

    /**
     * A single instance is shared by all rows.
     */
    private ViewRepeatClickListener clickListener = new ViewRepeatClickListener() {
        @Override
        public void onNormalClick(View view) {
            // The tag holds the Integer boxed from setTag(position) in getView; the cast unboxes
            // it.
            int pos = (int) view.getTag();
            // The item is looked up at click time, so it reflects the adapter's data when the
            // click happens.
            UnittestInfo unittest = getItem(pos);
            if (null != eventNotify) {
                eventNotify.onViewReport(pos, unittest);
            }
        }
    };


    /**
     * Callback through which the host receives report-view requests; it is optional, since a null
     * listener is skipped.
     */
    public static interface OnUnittestActionListener {
        /**
         * 查看测验报告
         *
         * @param pos 当前position
         * @param ui  当前测验
         */
        public void onViewReport(int pos, UnittestInfo ui);
    }
}
