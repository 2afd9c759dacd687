/*
 * Chooses playable video addresses from candidates grouped by quality or held in a list, and
 * returns each choice as an RxJava Observable that does its checking on the io scheduler. The
 * Func0, Func1 and Action1 classes in this package call back into the package-private helpers here
 * to build those chains. A candidate is playable when its URL is non-empty and the URL either is
 * an http or https address that passes the remote check or names an existing local file.
 */
package com.nd.sdp.ele.android.video.strategy;

import android.content.Context;
import android.text.TextUtils;

import com.nd.hy.android.error.log.model.UploadErrorMessage;
import com.nd.sdp.ele.android.video.common.ErrorLogging.ErrorReporter;
import com.nd.sdp.ele.android.video.core.GestureController;
import com.nd.sdp.ele.android.video.core.model.Quality;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.exception.ErrorLogException;
import com.nd.sdp.ele.android.video.support.QualityGrouper;
import com.nd.sdp.ele.android.video.support.VideoLog;
import com.nd.sdp.ele.android.video.support.VideoUrlChecker;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 视频源选择器，从视频地址列表中选择当前可播放的视频地址
 * 
 */
public class VideoSourceSelector {

	private WeakReference<Context> contextRef;

	/**
	 * Bit 1 marks strict mode, and bit 2 makes selectAvailable keep only the first playable video
	 * of each quality; the two-argument constructor sets 3, so both bits are on.
	 */
	private int selectionFlags;

	private String appId;

	public VideoSourceSelector(Context context, String appId, int selectionFlags) {
		this.contextRef = new WeakReference<>(context);
		this.appId = appId;
		this.selectionFlags = selectionFlags;
	}

	public VideoSourceSelector(Context context, String appId) {
		this.contextRef = new WeakReference<>(context);
		this.appId = appId;
		selectionFlags = 3;
	}

	public boolean isStrictMode() {
		return (selectionFlags & 1) > 0;
	}

	/**
	 * 选择可用的视频地址
	 * 
	 * @param quality2Videos
	 *            视频的清晰度map表
	 * 
	 * @return
	 */
	public Observable<Video> selectVideos(Map<Quality, List<Video>> quality2Videos) {
		// defer builds the source only on subscription, and subscribeOn moves the URL checks,
		// which may use the network, onto the io scheduler; the emitted item is null when no
		// quality has a playable video.
		return Observable
				.defer(MapDeferral.of(quality2Videos))
				.map(AvailableVideoMapper.of(this, quality2Videos))
				.subscribeOn(Schedulers.io());
	}

    static Observable justMap(Map quality2Videos) {
        return Observable.just(quality2Videos);
    }

    Video selectFirstAvailable(Map quality2Videos, Map map) {
        return firstAvailableVideo(quality2Videos);
    }

	/**
	 * 选择可用的下一个视频源
	 * 
	 * @param lastVideo
	 *            上一次尝试播放的失败的视频
	 * @param quality2Videos
	 *            视频的清晰度map表
	 * @return
	 */
	public Observable<List<Video>> selectForRetry(final Video lastVideo, Map<Quality, List<Video>> quality2Videos) {
        // The failed video leaves the caller's map before selection runs, so it cannot be chosen
        // again.
        return Observable.defer(QualityMapDeferral.of(quality2Videos))
					.doOnNext(RemoveFailedVideoAction.of(this, lastVideo))
					.map(AvailableVideosMapper.of(this))
					.subscribeOn(Schedulers.io());
	}

    static Observable justMapValue(Map quality2VideosMap) {
        return Observable.just(quality2VideosMap);
    }

    final void removeVideoFromMap(Video lastVideo, Map quality2VideosMap) {
        removeFromQuality(lastVideo, quality2VideosMap);
    }

    // 标志位 2：每个清晰度只取第一个可用视频
    final List selectAvailable(Map mapValue) {
        // Example with bit 2 set and {HD: [a, b], SD: [c]}, where a fails and b and c pass: the
        // result is [b, c]; without bit 2 the list comes from QualityGrouper.flattenVideos and is
        // not checked here.
        return ((selectionFlags & 2) > 0) ? collectAvailable(mapValue) : QualityGrouper.flattenVideos(mapValue);
    }

    public Observable<Video> selectFromList(List<Video> videoList) {
        // subscribeOn applies to the whole chain wherever it is placed, so the map step that
        // checks each URL also runs on the io scheduler.
        return Observable
				.defer(ListDeferral.of(videoList))
				.subscribeOn(Schedulers.io())
				.map(VideoListMapper.of(this));
	}

    static Observable justList(List videoList) {
        return Observable.just(videoList);
    }

    /**
	 * 获取可用的视频
	 * @param quality2Videos
	 * @return
	 */
	private Video firstAvailableVideo(Map<Quality, List<Video>> quality2Videos) {
		Video result = null;
        // Qualities are visited in the map's iteration order, so the map implementation decides
        // which quality is preferred, and checking stops at the first quality that yields a video.
        Set<Quality> qualitySet = quality2Videos.keySet();
		for (Quality quality : qualitySet) {
			List<Video> videos = quality2Videos.get(quality);
			result = firstPlayableVideo(videos);
			if (result != null) {
				break;
			}
		}
		return result;
	}

	private void removeFromQuality(Video removeVideo, Map<Quality, List<Video>> quality2Videos) {
        Set<Quality> qualitySet = quality2Videos.keySet();
        for (Quality quality : qualitySet) {
            // Keys are matched to the video's quality by identity; if none matches, the map stays
            // unchanged, and a list that is found must support remove.
            if (removeVideo.getQuality() == quality) {
                List<Video> videoList = quality2Videos.get(quality);
                videoList.remove(removeVideo);
                break;
            }
        }

    }

	/**
	 * 获取可用的视频
	 * @param quality2Videos
	 * @return
	 */
	private List<Video> collectAvailable(Map<Quality, List<Video>> quality2Videos) {
		List<Video> result = new ArrayList<>();
        Set<Quality> qualitySet = quality2Videos.keySet();
		for (Quality quality : qualitySet) {
			List<Video> videos = quality2Videos.get(quality);
			// Qualities without a playable video add nothing, so the result can be empty but is
			// never null.
			Video firstPlayable = firstPlayableVideo(videos);
			if (firstPlayable != null) {
                result.add(firstPlayable);
			}
		}
		return result;
	}

	/**
	 * 从给定的视频列表中筛选可用的的一个视频地址
	 *
	 * @param videos
     * @return
     */
	final Video firstPlayableVideo(List<Video> videos) {
		Video result = null;
        // A null list throws here; candidates are checked in order and the loop stops at the first
        // that passes, so later ones are never checked.
        for (Video playTryVideo : videos) {
            String url = playTryVideo.getVideoUrl();
            if (!TextUtils.isEmpty(url) && isVideoValid(playTryVideo)) {
                result = playTryVideo;
                break;
            }
        }
        return result;

    }

    private boolean isVideoValid(Video video) {
		boolean isValidity = false;
		VideoLog.logCheckStart(contextRef.get(), video);

		String url = video.getVideoUrl();
		if (!TextUtils.isEmpty(url)) {
			VideoLog.logTagged(this, "video checking : " + url);
			// Only these two prefixes count as remote; any other string, including other schemes,
			// is treated as a local path.
			if (url.startsWith("http://") || url.startsWith("https://")) {
				isValidity = checkRemoteUrl(video);
			} else {
				File videoFile = new File(url);
				isValidity = isLocalFileValid(videoFile);
			}
		}

		VideoLog.logCheckEnd(contextRef.get(), video, isValidity);
		return isValidity;
	}

	/**
	 * 验证本地地址是否有效,如果文件存在的话
	 * @param localFile
	 * @return
	 */
	private boolean isLocalFileValid(File localFile) {
		return localFile.exists();
	}

	/**
	 * 验证网络地址是否有效
	 * @param video
	 * @return
	 */
	private boolean checkRemoteUrl(Video video) {
		boolean isValidity = false;
		// Both of these failure kinds are reported and leave the result false, so a checker error
		// does not stop the selection loop.
		try {
			isValidity = VideoUrlChecker.checkVideoUrl(video.getVideoUrl());
		} catch (ErrorLogException e) {
			reportVideoError(video, e);
		} catch (NullPointerException e) {
			ErrorReporter.report(e);
		}
		return isValidity;
	}

	/**
	 * 发送视频播放的失败日志
	 * @param video
	 * @param error
	 */
	private void reportVideoError(Video video, ErrorLogException error) {
		// Any exception while building or sending the report goes to ErrorReporter, so reporting
		// cannot break the URL check; a null message sends nothing.
		try {
			UploadErrorMessage message = error.getErrorMessage(contextRef.get(), video);
			if (message != null) {
				GestureController.forApp(appId).onVideoError(message);
			}
		} catch (Exception e) {
			ErrorReporter.report(e);
		}
	}

}
