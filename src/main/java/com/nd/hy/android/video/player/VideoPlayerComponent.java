/*
 * Connects the app-factory framework to the video player. onInit configures the environment, and
 * afterInit subscribes to four events. receiveEvent turns each event into an action: parse and
 * start a player, stop it, leave fullscreen, or refresh the error-log user after login. goPage
 * handles the "play" page by parsing URI parameters and opening VideoPlayerActivity instead of an
 * embedded player. Event-driven actions share one lazily created VideoPlayerController, so a stop
 * or fullscreen event reaches the player that an earlier play event started.
 */
package com.nd.hy.android.video.player;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.nd.hy.android.video.player.converter.EventPlayDataParser;
import com.nd.hy.android.video.player.converter.PageUriPlayDataParser;
import com.nd.hy.android.video.player.exception.ConvertEventException;
import com.nd.hy.android.video.player.model.PlayData;
import com.nd.hy.android.video.player.view.VideoPlayerActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class VideoPlayerComponent extends ComponentBase {
    // 视频播放器控制
    private VideoPlayerController mVideoPlayerCtrl;

    @Override
    public void onInit() {
        PlayerEnvironment.configure(getEnvironment());
    }

    @Override
    public void afterInit() {
        // The login event lets receiveEvent re-run PlayerEnvironment.configure() so error logs
        // carry the signed-in user's id and name.
        AppFactory.instance().registerEvent(getContext(), "uc_on_login_success",
                getId(),
                "uc_on_login_success");
        AppFactory.instance().registerEvent(getContext(), "sdp_event_play_video",
                getId(),
                "sdp_event_play_video", false);
        AppFactory.instance().registerEvent(getContext(), "sdp_event_stop_video",
                getId(),
                "sdp_event_stop_video", false);
        AppFactory.instance().registerEvent(getContext(), "sdp_event_fullscreen_close",
                getId(),
                "sdp_event_fullscreen_close", false);
    }


    @Override
    public void onDestroy() {

    }

    @Override
    public MapScriptable receiveEvent(Context context, String strEventName, MapScriptable mapScriptable) {
        // Event names match case-insensitively. For a play event, a parse failure is only logged
        // and data that fails isValid is dropped, so the event map is returned without starting
        // anything.
        if ("sdp_event_play_video".equalsIgnoreCase(strEventName)) {
            try {
                PlayData data = EventPlayDataParser.parse(mapScriptable);
                if (data.isValid()) {
                    handleVideoEvent(context, data);
                }
            } catch (ConvertEventException e) {
                e.printStackTrace();
            }
        } else if ("sdp_event_stop_video".equalsIgnoreCase(strEventName)) {
            // On a controller that has not started a player yet, stop and fullscreen do nothing,
            // apart from the loading-dialog step in stopPlayer when its finish flag is set.
            getVideoPlayerCtrl().stopPlayer();
        } else if ("sdp_event_fullscreen_close".equalsIgnoreCase(strEventName)) {
            getVideoPlayerCtrl().setFullScreen(false);
        } else if ("uc_on_login_success".equalsIgnoreCase(strEventName)) {
            PlayerEnvironment.configure();
        }
        // The incoming map is returned as the result in every branch.
        return mapScriptable;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        // Only the page named "play" is handled; other page names are ignored. A bad parameter is
        // logged and no activity starts.
        if (pageUri.getPageName().equals("play")) {
            try {
                PlayData data = PageUriPlayDataParser.parse(pageUri.getParam());
                startVideoPlayer(context, data);
            } catch (ConvertEventException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {
    }


    /**
     * 打开播放器页面
     */
    private void startVideoPlayer(Context context, PlayData playData) {
        // The parsed PlayData travels to the activity as an extra under the key "event".
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra("event", playData);
        context.startActivity(intent);
    }

    /**
     * 事件播放处理
     */
    private void handleVideoEvent(final Context context, final PlayData data) {
        // Observable.just(null) is used only to move the start onto the Android main thread, where
        // the controller builds views. A context that is not a FragmentActivity is silently
        // skipped. Any current player is stopped before the new one starts.
        Observable.just(null)
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new Action1<Object>() {
                      @Override
                      public void call(Object o) {
                          if (context instanceof FragmentActivity) {
                              getVideoPlayerCtrl().stopPlayer();
                              getVideoPlayerCtrl().startPlayer((FragmentActivity) context, data);
                          }
                      }
                  }, new Action1() {
                      // The error callback is a raw Action1, so the argument is cast to Throwable
                      // before printing.
                      @Override
                      public void call(Object o) {
                          printError((Throwable) o);
                      }

                      public void printError(Throwable throwable) {
                          throwable.printStackTrace();
                      }
                  });

    }

    /**
     * Created on first use and then reused, so every event handled by this component goes to the
     * same controller.
     */
    public VideoPlayerController getVideoPlayerCtrl() {
        if (mVideoPlayerCtrl == null) {
            mVideoPlayerCtrl = new VideoPlayerController();
        }
        return mVideoPlayerCtrl;
    }
}
