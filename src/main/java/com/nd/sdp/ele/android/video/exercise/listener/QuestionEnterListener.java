package com.nd.sdp.ele.android.video.exercise.listener;

import com.nd.sdp.ele.android.video.exercise.mode.VideoQuestion;

/**
 * 切题监听器，供视频插件使用
 */
public interface QuestionEnterListener {
    /**
     * 进入题目时回调
     *
     * @param question 题目
     * @param isUserSeek 是否是用户当前操作 seek
     * @return true 拦截事件， 自定义处理
     */
    boolean onEnterQuestion(VideoQuestion question, boolean isUserSeek);
}
