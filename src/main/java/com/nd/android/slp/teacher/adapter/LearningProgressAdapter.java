/*
 * Shows each student's learning task as a row with an avatar, a name, a progress bar, a percentage
 * and a button for viewing training records. getView loads the avatar through the shared
 * ImageLoader, converts the task's progress with DisplayHelper.toPercent, and tags the records
 * button with the row position. One shared click listener reads that tag and reports the position
 * to the OnRecordClickListener, which may be null.
 */
package com.nd.android.slp.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.android.slp.teacher.biz.DisplayHelper;
import com.nd.android.slp.teacher.click.ViewRepeatClickListener;
import com.nd.android.slp.teacher.entity.service.LearningTaskInfo;
import com.nd.android.slp.teacher.util.CollectionUtils;
import com.nd.android.slp.teacher.util.LogUtils;
import com.nd.sdp.android.slp.teacher.res.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 学生学习进度列表的适配器
 */
public class LearningProgressAdapter extends BaseAdapter {

    /**
     * 训练记录按钮的点击事件监听
     * 
     */
    public static interface OnRecordClickListener {
        /**
         * 训练记录按钮的点击事件
         * 
         * @param position
         */
        public void onRecordClick(int position);
    }

    private List<LearningTaskInfo> datas;

    /**
     * 学生头像的显示配置
     */
    private DisplayImageOptions imageOptions;

    /**
     * Used both to inflate rows and to format the percentage string.
     */
    private Context context;
    private OnRecordClickListener listener;

    @Override
    public Object getItem(int position) {
        // Returns the task itself; getTask indexes datas directly, so it needs a valid position
        // and a non-null list.
        return getTask(position);
    }

    public LearningTaskInfo getTask(int position) {
        return datas.get(position);
    }

    public LearningProgressAdapter(Context context, List<LearningTaskInfo> datas, OnRecordClickListener listener) {

        // The same default avatar covers a missing URL, loading and failure.
        // resetViewBeforeLoading clears a recycled ImageView before the new load, so the previous
        // student's photo does not linger.
        this.imageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.ic_userphoto_default)
                .showImageOnLoading(R.drawable.ic_userphoto_default).showImageOnFail(R.drawable.ic_userphoto_default)
                .cacheInMemory(true).resetViewBeforeLoading(true).build();

        this.context = context;
        this.datas = datas;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero rows.
        return CollectionUtils.isEmpty(datas) ? 0 : datas.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_learning_progress, null);
        }

        ImageView ivStuIcon = (ImageView) ViewHolderUtil.findView(convertView, R.id.iv_stu_icon);
        TextView tvStuName = (TextView) ViewHolderUtil.findView(convertView, R.id.tv_stu_name);
        ProgressBar pbLearningProgress = (ProgressBar) ViewHolderUtil.findView(convertView, R.id.pb_learning_progress);
        TextView tvProgressPercent = (TextView) ViewHolderUtil.findView(convertView, R.id.tv_progress_percent);
        Button btnViewTraningRecord = (Button) ViewHolderUtil.findView(convertView, R.id.btn_view_training_records);

        // Attached once per row view; the tag set below tells the listener which row was clicked.
        if (!btnViewTraningRecord.hasOnClickListeners()) {
            btnViewTraningRecord.setOnClickListener(recordClickListener);
        }

        LearningTaskInfo stuMarkInfo = datas.get(position);

        // The avatar URL is built by DisplayHelper from the learner id converted to a Long.
        String iconUrl = DisplayHelper.getAvatarUrl(Long.valueOf(stuMarkInfo.getLearner_id()));

        LogUtils.debug("StuMarkAdapter", "iconUrl=" + iconUrl);

        ImageLoader.getInstance().displayImage(iconUrl, ivStuIcon, imageOptions);

        tvStuName.setText(stuMarkInfo.getLearner_name());

        // The same converted value drives both the bar and the label, so the two always agree.
        int progress = DisplayHelper.toPercent(stuMarkInfo.getProgress());
        pbLearningProgress.setProgress(progress);
        tvProgressPercent.setText(context.getString(R.string.str_splice_percent, progress));

        // Refreshed on every bind because a reused row view may now show a different student.
        btnViewTraningRecord.setTag(position);

        return convertView;
    }

    private ViewRepeatClickListener recordClickListener = new ViewRepeatClickListener() {

        @Override
        public void onNormalClick(View v) {
            int position = (Integer) v.getTag();
            // Clicks are ignored when no listener was given.
            if (listener != null) {
                listener.onRecordClick(position);
            }

        }
    };

}
