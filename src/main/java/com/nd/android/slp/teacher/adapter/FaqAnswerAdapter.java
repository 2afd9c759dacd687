/*
 * Shows one list row per answer to a question, with its content, author, creation time and two
 * buttons for supporting or opposing it. getView fills each recycled row and calls
 * bindEvaluateButtons to set the buttons' counts, icons, colours and enabled state from the
 * answer's flags. Each button carries its row position as a tag. One shared click listener reads
 * that tag and hands the position and the answer to the AnswerEventListener given to the
 * constructor, so the caller decides what an evaluation does.
 */
package com.nd.android.slp.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.nd.android.slp.teacher.click.GlobalRepeatClickListener;
import com.nd.android.slp.teacher.entity.service.MicroCourseQuestionAnswerInfo;
import com.nd.sdp.android.slp.teacher.res.R;
import com.nd.smartcan.commons.util.helper.DateUtil;

import java.util.List;

/**
 * 问题的答案列表适配器
 */
public class FaqAnswerAdapter extends BaseListAdapter<MicroCourseQuestionAnswerInfo> {

    /**
     * 答案点赞/反对的点击事件通知接口
     */
    public static interface AnswerEventListener {

        /**
         * 答案点赞的点击事件
         *
         * @param position 当前项的索引位置
         * @param data 当前项数据
         */
        public void onSupport(int position, MicroCourseQuestionAnswerInfo data);
        /**
         * 答案反对的点击事件
         *
         * @param position 当前项的索引位置
         * @param data 当前项数据
         */
        public void onOppose(int position, MicroCourseQuestionAnswerInfo data);
    }

    /**
     * 答案点赞/反对的点击事件通知
     */
    private AnswerEventListener eventListener;

    /**
     * 构造方法
     *
     * @param datas 数据列表
     * @param eventNotify 答案点赞/反对的点击事件通知
     */
    public FaqAnswerAdapter(List<MicroCourseQuestionAnswerInfo> datas, AnswerEventListener eventNotify) {
        super(datas);
        this.eventListener = eventNotify;
    }

    /**
     * 绑定答案项中的点赞、反对按钮的显示数据
     *
     * @param context 上下文对象
     * @param convertView 视图项
     * @param position 数据项索引
     */
    public void bindEvaluateButtons(Context context, View convertView, int position) {
        // Expects a non-null answer at position; getView calls this only after its own null check.
        MicroCourseQuestionAnswerInfo answerInfo = getItem(position);

        Button btnSupport = (Button) ViewHolderUtil.findView(convertView, R.id.btn_support);
        Button btnOppose = (Button) ViewHolderUtil.findView(convertView, R.id.btn_oppose);

        // Both labels use the same format resource with the current count, so an answer with
        // support_count 5 and oppose_count 2 shows 5 on one button and 2 on the other.
        btnSupport.setText(context.getString(R.string.slp_splice_faq_answer_evaluate_num, answerInfo.getSupport_count()));
        btnOppose.setText(context.getString(R.string.slp_splice_faq_answer_evaluate_num, answerInfo.getOppose_count()));

        // The supported flag is tested first, so an answer with both flags at 1 is drawn as
        // supported. In either voted state both buttons are disabled, so an answer can be
        // evaluated only once from this list. The zeros leave the top, right and bottom drawables
        // empty.
        if (answerInfo.getIs_supported() == 1) {
            // 点赞按钮-已经点赞, 反对按钮-不可反对
            btnSupport.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_answer_supported, 0, 0, 0);
            btnOppose.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_answer_unableoppose, 0, 0, 0);
            btnSupport.setEnabled(false);
            btnOppose.setEnabled(false);
            btnSupport.setTextColor(context.getResources().getColor(R.color.color_ff6600));
            btnOppose.setTextColor(context.getResources().getColor(R.color.color_999999));
        } else if (answerInfo.getIs_opposed() == 1) {
            // 反对按钮-已经反对, 点赞按钮-不可点赞
            btnSupport.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_answer_unablesupport, 0, 0, 0);
            btnOppose.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_answer_opposed, 0, 0, 0);
            btnSupport.setEnabled(false);
            btnOppose.setEnabled(false);
            btnSupport.setTextColor(context.getResources().getColor(R.color.color_999999));
            btnOppose.setTextColor(context.getResources().getColor(R.color.color_ff6600));
        } else {
            // 未点赞，未反对，均可以操作
            btnSupport.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_answer_cansupport, 0, 0, 0);
            btnOppose.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_answer_canoppose, 0, 0, 0);
            btnSupport.setEnabled(true);
            btnOppose.setEnabled(true);
            btnSupport.setTextColor(context.getResources().getColor(R.color.color_8edad7));
            btnOppose.setTextColor(context.getResources().getColor(R.color.color_8edad7));
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();

        // A null convertView means no recycled row is available, so a fresh layout is inflated.
        // Otherwise the old row is rebound, and each field below must be overwritten so the
        // previous answer does not show.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_faq_answer, null);
        }

        TextView tvAnswerContent = (TextView) ViewHolderUtil.findView(convertView, R.id.tv_answer_content);
        TextView tvUserName = (TextView) ViewHolderUtil.findView(convertView, R.id.tv_answer_user_name);
        TextView tvAnswerTime = (TextView) ViewHolderUtil.findView(convertView, R.id.tv_answer_time);
        Button btnSupport = (Button) ViewHolderUtil.findView(convertView, R.id.btn_support);
        Button btnOppose = (Button) ViewHolderUtil.findView(convertView, R.id.btn_oppose);

        MicroCourseQuestionAnswerInfo answerInfo = getItem(position);

// 设置各个数据
        if (answerInfo != null) {
            tvAnswerContent.setText(answerInfo.getContent());
            tvUserName.setText(answerInfo.getAnswer_user_name());
            // The creation date is formatted by DateUtil with the NOW_TIME_MIN pattern and then
            // inserted into the answer-time format string.
            tvAnswerTime.setText(context.getString(R.string.slp_splice_faq_answer_time, DateUtil.getDateString(answerInfo.getCreate_date(), DateUtil.NOW_TIME_MIN)));

            // Buttons are bound only for a non-null answer; with a null item the row keeps
            // whatever button state it last showed.
            bindEvaluateButtons(context, convertView, position);
        }

        // The position tag is refreshed on every bind, even for a reused row, because the shared
        // listener reads it at click time; this is why attaching the listener once per view is
        // enough.
        btnSupport.setTag(position);
        btnOppose.setTag(position);

// 为了防止多次设置，这里做了判断
        if (!btnSupport.hasOnClickListeners()) {
            btnSupport.setOnClickListener(clickListener);
        }
        if (!btnOppose.hasOnClickListeners()) {
            btnOppose.setOnClickListener(clickListener);
        }
        return convertView;
    }

    /**
     * 答案的点赞、反对按钮的点击事件，内部会触发事件通知接口，由调用者来决定如何处理这些事件
     */
    private GlobalRepeatClickListener clickListener = new GlobalRepeatClickListener() {

        @Override
        public void onNormalClick(View v) {

            int position = (Integer) v.getTag();

            // Buttons are told apart by view id, and the current item at that position is passed
            // along; the listener from the constructor is called without a null check.
            if (v.getId() == R.id.btn_support) {
                eventListener.onSupport(position, getItem(position));
            } else if (v.getId() == R.id.btn_oppose) {
                eventListener.onOppose(position, getItem(position));
            }
        };
    };
}
