/*
 * Renders a quiz text that may embed a video tag of the form {video:id}, with full-width braces
 * also accepted, splitting it into HTML text above, the media view in the middle and HTML text
 * below. When a tag is found, the id is loaded first as a VideoResource and then as its file URLs.
 * Each step reads the local store first and fetches only if needed, running on an IO thread and
 * delivering results on the main thread. The URLs become a MediaResource shown by QuizAudioView or
 * QuizVideoView, while loadSubscription and loadingVideoId let a detach cancel the load and a
 * reattach restart it.
 */
package com.nd.hy.android.ele.exam.media.view;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hy.android.commons.util.Logger;
import com.nd.hy.android.commons.util.net.NetStateManager;
import com.nd.hy.android.ele.exam.media.resource.MediaResource;
import com.nd.hy.android.ele.exam.media.url.MediaUrlConverter;
import com.nd.hy.android.ele.exam.media.view.base.StringSplitUtil;
import com.nd.hy.android.ele.platform.data.model.VideoFileUrl;
import com.nd.hy.android.ele.platform.data.model.VideoResource;
import com.nd.hy.android.ele.platform.data.store.VideoFileUrlStore;
import com.nd.hy.android.ele.platform.data.store.VideoResourceStore;
import com.nd.hy.android.problem.assist.html.HtmlTextHelper;
import com.nd.hy.ele.exam.media.R;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class QuizVideoContentView {

    /**
     * Convenience entry that builds a ViewConfig holding only the activity and the content.
     */
    public static View create(FragmentActivity activity, String content) {

        ViewConfig config = new ViewConfig.Builder()
                .setActivity(activity)
                .setContent(content)
                .build();

        return create(config);
    }


    /**
     * Each call creates a separate QuizVideoContentView, so load state is never shared between
     * returned views.
     */
    public static View create(ViewConfig viewConfig) {
        QuizVideoContentView builder = new QuizVideoContentView(viewConfig);

        return builder.inflateView();

    }


    private FragmentActivity activity;

    public TextView upperText;

    public TextView lowerText;

    public TextView loadingText;

    private VideoResource videoResource;

    private ViewConfig config;

    public FrameLayout videoContainer;

    private Subscription loadSubscription;

    /**
     * Id of the load in progress, copied into interruptedVideoId when the container detaches
     * mid-load.
     */
    private String loadingVideoId;

    /**
     * Set only while a cancelled load waits to resume; cleared before that load is restarted on
     * reattach.
     */
    private String interruptedVideoId;

    private QuizVideoContentView(ViewConfig config) {
        this.activity = config.getActivity();
        this.config = config;
    }

    private View inflateView() {
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.ele_exam_quiz_video_content_view, null);

        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        upperText = (TextView) view.findViewById(R.id.tv_quiz_content_up);
        lowerText = (TextView) view.findViewById(R.id.tv_quiz_content_down);
        videoContainer = (FrameLayout) view.findViewById(R.id.fl_video);
        loadingText = (TextView) view.findViewById(R.id.tv_media_loading);
        // Cancels an unfinished load when the container leaves the window and restarts it from the
        // VideoResource step when the container returns.
        videoContainer.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (interruptedVideoId != null) {
                    String videoId = interruptedVideoId;
                    // Cleared first so that later reattachments do not start the same load again
                    // unless another detach interrupts it.
                    interruptedVideoId = null;
                    loadVideoResource(videoId);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (loadSubscription != null && !loadSubscription.isUnsubscribed()) {
                    loadSubscription.unsubscribe();
                    interruptedVideoId = loadingVideoId;
                }
            }
        });
        bindContent(config);
    }

    private void bindContent(ViewConfig viewConfig) {

        String quizTypeSpace = viewConfig.getQuizTypeSpace();
        String score = viewConfig.getScore();
        String content = viewConfig.getContent();
        final ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener
                = viewConfig.getOnGlobalLayoutListener();

        // The tag needs at least 36 characters after "video:", matched lazily so that the first
        // closing brace after them ends it. Content without such a tag is rendered whole into
        // upperText with both the quiz type label and the score.
        if (content.matches(".*((\\{|｛)\\s*video\\s*:.{36,}?(\\}|｝)).*")) {

            // The code treats parts[0] as the text before the tag, parts[1] as the tag itself and
            // parts[2] as the text after it.
            String[] parts = StringSplitUtil.split(content, "((\\{|｛)\\s*video\\s*:.{36,}?(\\}|｝))", true);

            // Splitting can leave a bare <p> or <span><p> before the tag; such leftovers, when
            // there is no quiz type label, hide the upper text instead of rendering an empty
            // paragraph.
            if (isEmptyContent(parts[0]) && TextUtils.isEmpty(quizTypeSpace)) {
                upperText.setVisibility(View.GONE);
            } else {
                HtmlTextHelper.setHtmlText(
                        upperText,
                        closeTags(parts[0]),
                        activity,
                        quizTypeSpace,
                        "",
                        onGlobalLayoutListener

                );
            }

            if (isEmptyContent(parts[2])) {
                lowerText.setVisibility(View.GONE);
            } else {
                lowerText.setVisibility(View.VISIBLE);
                HtmlTextHelper.setHtmlText(
                        lowerText ,
                        openTags(parts[2]),
                        activity,
                        "",
                        score,
                        onGlobalLayoutListener
                );
            }

            // Splitting on a colon or a closing brace yields the id at index 1; for example
            // "{video: abc }" gives ["{video", " abc "], which is trimmed below to "abc".
            String videoId = parts[1].trim().split(":|(\\}|｝)")[1];
            Logger.log("videoId:%1$s", videoId);

            if (!TextUtils.isEmpty(videoId)) {
                videoId = videoId.trim();
                videoContainer.setVisibility(View.VISIBLE);
                loadVideoResource(videoId);

            } else {
                // A tag with an empty id shows the failure text with no retry, since showError
                // passes no id.
                showError();
            }
        } else {
            HtmlTextHelper.setHtmlText(upperText, content, activity, quizTypeSpace, score, onGlobalLayoutListener);
        }
    }

    /**
     * Called only after loadVideoUrls succeeds, so videoResource already holds the record stored
     * by loadVideoResource.
     */
    private void showVideo(List<VideoFileUrl> videoFileUrls) {
        MediaResource mediaResource = new MediaResource.Builder()
                .setUrlInfoList(MediaUrlConverter.convert(videoFileUrls, videoResource.getVideoType()))
                .setFrontCoverUrl(videoResource.getFrontCoverUrl())
                .build();

        View view;

        // Video type 1 selects the audio view; any other type gets the 16:9 video view.
        if (videoResource.getVideoType() == 1) {
            view = QuizAudioView.create(
                    activity,
                    mediaResource,
                    config.getMediaViewLoadListener());
        } else {
            view = QuizVideoView.create(
                    activity,
                    mediaResource,
                    config.getMediaViewLoadListener());
        }


        if (view != null) {
            // Clears earlier media before adding, so a reload after reattach or retry leaves a
            // single media view in the container.
            videoContainer.removeAllViews();
            videoContainer.addView(view);
        }
    }

    private void loadVideoResource(final String videoId) {

        // First of two chained loads: the resource record here, then loadVideoUrls for the file
        // URLs.
        final VideoResourceStore videoQueryStore = VideoResourceStore.of(videoId);

        loadingVideoId = videoId;
        loadSubscription = videoQueryStore
                .loadVideo()
                .flatMap(new Func1<VideoResource, Observable<VideoResource>>() {
                    @Override
                    public Observable<VideoResource> call(VideoResource videoResource) {
                        return resolveVideo(videoResource);
                    }

                    // A null from the local load falls back to fetchVideo; a non-null cached
                    // record is used without fetching.
                    public Observable<VideoResource> resolveVideo(VideoResource videoResource) {
                        if (videoResource != null) {
                            return Observable.just(videoResource);
                        } else {
                            return videoQueryStore.fetchVideo();
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<VideoResource>() {
                    @Override
                    public void call(VideoResource videoResource) {

                        onVideoLoaded(videoResource);
                    }

                    public void onVideoLoaded(VideoResource videoResource) {
                        // A null result ends the chain silently, leaving the loading text as it
                        // is.
                        if (videoResource != null) {
                            QuizVideoContentView.this.videoResource = videoResource;

                            loadVideoUrls(videoId);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onLoadError(throwable);
                    }

                    public void onLoadError(Throwable throwable) {
                        showLoadError(throwable, videoId);
                    }
                });
    }

    /**
     * Replaces loadSubscription, so a detach during this step cancels the URL load, and the
     * reattach restarts from loadVideoResource.
     */
    private void loadVideoUrls(final String videoId) {

        final VideoFileUrlStore queryUrlStore = VideoFileUrlStore.of(videoId);

        loadingVideoId = videoId;
        loadSubscription = queryUrlStore
                .loadFileUrls()
                .flatMap(new Func1<List<VideoFileUrl>, Observable<List<VideoFileUrl>>>() {
                    @Override
                    public Observable<List<VideoFileUrl>> call(List<VideoFileUrl> videoFileUrls) {
                        return resolveFileUrls(videoFileUrls);
                    }

                    public Observable<List<VideoFileUrl>> resolveFileUrls(List<VideoFileUrl> videoFileUrls) {
                        // An empty local list is treated like a missing one and triggers
                        // fetchFileUrls.
                        if (videoFileUrls != null && videoFileUrls.size() > 0) {
                            return Observable.just(videoFileUrls);
                        } else {
                            return queryUrlStore.fetchFileUrls();
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<VideoFileUrl>>() {
                    @Override
                    public void call(List<VideoFileUrl> videoFileUrls) {
                        onFileUrlsLoaded(videoFileUrls);
                    }

                    public void onFileUrlsLoaded(List<VideoFileUrl> videoFileUrls) {
                        showVideo(videoFileUrls);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onLoadError(throwable);
                    }

                    public void onLoadError(Throwable throwable) {
                        showLoadError(throwable, videoId);
                    }
                });
    }

    private void showError() {
        showLoadError(null, null);
    }

    /**
     * Shows the failure text; when an id is known, the text becomes a retry button that reruns the
     * whole load, and a null id gives a plain message.
     */
    private void showLoadError(final Throwable throwable, final String videoId) {
        loadingText.setText(R.string.ele_exam_media_loading_fail);

        if (!TextUtils.isEmpty(videoId)) {

            loadingText.setEnabled(true);
            loadingText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The loading text appears at once; if the network is down, the toast is shown
                    // and the failure text and listener are set again.
                    loadingText.setText(R.string.ele_exam_media_loading);

                    if (!NetStateManager.isNetworkAvailable()) {
                        Toast.makeText(activity,
                                activity.getString(R.string.ele_exam_media_network_error),
                                Toast.LENGTH_SHORT)
                                .show();
                        showLoadError(throwable, videoId);
                        return;
                    }

                    // Disabled during the retry so repeated taps cannot start parallel loads;
                    // showLoadError enables it again on failure.
                    loadingText.setEnabled(false);
                    loadVideoResource(videoId);
                }
            });
        }

        if (throwable != null) {
            throwable.printStackTrace();
        }
    }


    /**
     * 判断是否为空内容
     * @param content
     * @return
     */
    private boolean isEmptyContent(String content) {
        // Matches only these exact tag fragments, for example when the tag sits right after an
        // opening <p>, leaving "<p>" as parts[0].
        return  TextUtils.isEmpty(content)
                || content.equals("<span><p>")
                || content.equals("<p>")
                || content.equals("</p>")
                || content.equals("</p></span>");
    }

    /**
     * 标签闭合
     * @param content
     * @return
     */
    private String closeTags(String content){

        // Closes the paragraph cut by the split: "<p>Watch this" becomes "<p>Watch this</p>";
        // other text is returned unchanged.
        if(content.startsWith("<p>")) {
            content += "</p>";
        } else if(content.startsWith("<span><p>")){
            content += "</p></span>";
        }

        return  content;
    }

    /**
     * 标签开启
     * @param content
     * @return
     */
    private String openTags(String content){

        // Reopens the paragraph cut by the split: "after</p>" becomes "<p>after</p>"; text ending
        // in </span> reaches the second branch instead.
        if(content.endsWith("</p>")) {
            content = "<p>" + content;
        } else if(content.endsWith("</p></span>")){
            content = "<span><p>" + content;
        }

        return  content;
    }

}
