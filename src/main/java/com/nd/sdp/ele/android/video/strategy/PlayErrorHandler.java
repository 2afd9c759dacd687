/*
 * Decides how playback recovers from a PlayError, and the ErrorStrategy callbacks carry the
 * decision out. The error type picks one of three outcomes: retry the same video, reload with
 * fewer candidates, or finish with the error. The removal paths change the caller's checkedVideos
 * in place and pass that same list on, while the unsupported-type path passes the list returned by
 * VideoTypeManager.
 */
package com.nd.sdp.ele.android.video.strategy;

import android.content.Context;

import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.engine.VideoEngineFactory;
import com.nd.sdp.ele.android.video.engine.model.PlayError;
import com.nd.sdp.ele.android.video.support.VideoLog;
import com.nd.sdp.ele.android.video.support.VideoTypeManager;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 视频播放失败时的处理器
 *
 */
public class PlayErrorHandler {
	/**
	 * the interface to retry or reload video when an error occurs
	 *
	 */
	public interface ErrorStrategy {
		/**
		 * reload videos when an error occurs
		 * @param lastError
		 * @param checkedVideos
		 */
		void reloadPlay(PlayError lastError,
						List<Video> checkedVideos);

		/**
		 * retry play video when an error occurs
		 * @param lastError
		 */
		void retryPlay(PlayError lastError);

		/**
		 *  finish play video when an error occurs
		 * @param lastError
		 */
		void errorFinish(PlayError lastError);
	}

	/**
	 * Held weakly so the handler does not keep the Context alive; after it is collected, VideoLog
	 * receives null.
	 */
	private WeakReference<Context> contextRef;

	private VideoTypeManager monitor;

	public PlayErrorHandler(Context context) {
		contextRef = new WeakReference<>(context);
		monitor = new VideoTypeManager(context, VideoEngineFactory.getEngineType());
	}

	/**
	 * 视频播放失败时的处理
	 * @param lastError
	 * @param currentVideo
	 * @param checkedVideos
	 * @param playStrategy
	 */
	public void handleError(PlayError lastError,
							Video currentVideo,
							List<Video> checkedVideos,
							ErrorStrategy playStrategy) {
		// Without a strategy the error is dropped, and nothing is logged.
		if (playStrategy == null) {
			return;
		}
		switch (lastError.getType()) {
			// These types count as transient, so the same video is retried and the list stays
			// untouched.
			case NETWORK_ERROR:
			case IO_ERROR:
			case MEDIA_PLAYER_DEATH:
			case HW_ACC_ERROR:
				playStrategy.retryPlay(lastError);
				VideoLog.logPlayErrorRetry(contextRef.get(), currentVideo);
				break;
			case SYSTEM_ERROR:
				handleSystemError(lastError, currentVideo, checkedVideos, playStrategy);
				break;
			case UNSUPPORTED_MEDIA:
				handleUnsupportedMedia(lastError, currentVideo, checkedVideos, playStrategy);
				VideoLog.logUnsupportedType(contextRef.get(), currentVideo);
				break;
			case UNDECODE_MEDIA:
				handleUndecodableMedia(lastError, currentVideo, checkedVideos, playStrategy);
				VideoLog.logUndecodable(contextRef.get(), currentVideo);
				break;
			case EARLY_COMPLETE:
				// The extra info must hold a decimal long; otherwise NumberFormatException escapes
				// handleError.
				long currentTime = Long.parseLong(lastError.getExtraInfo());
				// 提前结束，刷新播放时间
				for (Video video : checkedVideos) {
					video.setLastPositionType(Video.LastPositionType.Manual);
					video.setLastPosition(currentTime);
				}
				handleUnsupportedMedia(lastError, currentVideo, checkedVideos, playStrategy);
				VideoLog.logUnsupportedType(contextRef.get(), currentVideo);
				break;
			default:
				playStrategy.errorFinish(lastError);
				VideoLog.logUnknownError(contextRef.get(), currentVideo);
				break;
		}
	}

	/**
	 * 播放器内部错误，移除当前视频并重新刷新列表
	 */
	private void handleSystemError(PlayError lastError,
									Video currentVideo,
									List<Video> checkedVideos,
									ErrorStrategy playStrategy) {
		for (Video video : checkedVideos) {
			// Breaking right after the removal stops the for-each before its iterator sees the
			// structural change, which would throw ConcurrentModificationException; only the first
			// equal entry goes.
			if (video.equals(currentVideo)) {
				checkedVideos.remove(video);
				VideoLog.logRemoveVideo(contextRef.get(), currentVideo);
				break;
			}
		}
		// Example: with three candidates including the current one, two remain and reloadPlay gets
		// that same, shorter list; with one candidate, the list empties and errorFinish is called.
		if (checkedVideos.size() > 0) {
			//刷新播放列表，重新预加载视频
			VideoLog.logReloadAfterRemove(contextRef.get(), currentVideo);
			playStrategy.reloadPlay(lastError, checkedVideos);
		} else {
			playStrategy.errorFinish(lastError);
		}
	}

	/**
	 * 不支持的视频类型，筛选出可用的视频后重新播放
	 */
	private void handleUnsupportedMedia(PlayError lastError,
										Video currentVideo,
										List<Video> checkedVideos,
										ErrorStrategy playStrategy) {

        // Only the current video's type name is given to filterOutType, so currentVideo and its
        // type must be non-null, and reloadPlay receives the returned list, not checkedVideos.
        List<Video> ableVideos = monitor.filterOutType(currentVideo.getType().getTypeName(), checkedVideos);
		if (ableVideos.size() > 0) {
			playStrategy.reloadPlay(lastError, ableVideos);
		} else {
			playStrategy.errorFinish(lastError);
		}
	}

	/**
	 * 不可解码的视频编码格式，移除该视频，并重新刷新视频列表
	 */
	private void handleUndecodableMedia(PlayError lastError,
										Video currentVideo,
										List<Video> checkedVideos,
										ErrorStrategy playStrategy) {
		// This uses the same rule as handleSystemError: only the first equal entry is removed, and
		// the break ends iteration at once.
		for (Video video : checkedVideos) {
			if (video.equals(currentVideo)) {
				checkedVideos.remove(video);
				VideoLog.logRemoveVideo(contextRef.get(), currentVideo);
				break;
			}
		}
		if (checkedVideos.size() > 0) {
			//刷新播放列表，重新预加载视频
			VideoLog.logReloadAfterRemove(contextRef.get(), currentVideo);
			playStrategy.reloadPlay(lastError, checkedVideos);
		} else {
			playStrategy.errorFinish(lastError);
		}
	}

}
