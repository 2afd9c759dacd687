/*
 * Feeds raw touch events both to an Android GestureDetector and straight to the GestureController
 * found by app id. Down and up events mark a gesture's start and end. Single taps and scrolls are
 * forwarded with their arguments, while show-press, long presses and flings are dropped.
 */
package com.nd.sdp.ele.android.video.plugins.entry;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.nd.sdp.ele.android.video.core.GestureController;

public class VideoGestureDetector implements GestureDetector.OnGestureListener {
    private Context context;
    private GestureDetector gestureDetector;
    private String appId;

    public VideoGestureDetector(Context context, String appId){
        this.context = context;
        this.appId = appId;
        gestureDetector = new GestureDetector(this.context, this);
    }



    public boolean handleTouch(MotionEvent event){
        // These checks run before the detector sees the event, so on ACTION_UP the end is reported
        // before any onSingleTapUp for that same event.
        if(event.getAction() == MotionEvent.ACTION_UP){
            GestureController.get(appId).onGestureEnd(event);
        }
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            GestureController.get(appId).onGestureStart(event);
        }
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        // Returning true here lets GestureDetector keep reporting tap and scroll callbacks for the
        // gesture.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return GestureController.get(appId).onGestureSingleTab(motionEvent);
    }

    @Override
    public boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY) {
        return GestureController.get(appId).onGestureProgress(downEvent, moveEvent, distanceX, distanceY);
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onFling(MotionEvent downEvent, MotionEvent upEvent, float velocityX, float velocityY) {
        // Returning false leaves flings unconsumed.
        return false;
    }
}
