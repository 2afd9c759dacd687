package com.nd.sdp.ele.android.video.engine.mp;

/**
 * Class for the state of the media player.
 * State values: -1 unset, 0 idle, 1 initialized, 2 preparing, 3 prepared, 4 playing,
 * 5 paused, 6 stopped, 7 completed, 8 end, 9 error.
 */
public class PlayerState {
    /**
     * Stays -1 (unset) until setState is called.
     */
    private int state = -1;
    /**
     * Set by any buffering update. canPause and canSeek both require it in addition to the state.
     */
    private boolean startPlayed = false;
    private int currentTime;
    /**
     * Both times default to 0, so a pair never set never counts as an early finish.
     */
    private int totalTime;

    public int getState() {
        return state;
    }

    public void setState(int currentState) {
        this.state = currentState;
    }

    public boolean isUnset() {
        return state == -1;
    }

    public boolean isIdle() {
        return state == 0;
    }

    /**
     * player state include <b>PLAYING</b> or <b>PAUSED</b>
     * 
     * @return whether it is in a valid state
     */
    public boolean isActive() {
        return state == 4 || state == 5;
    }

    /**
     * player state is <b>PLAYING</b> and playback has started
     * 
     * @return whether it can be paused
     */
    public boolean canPause() {
        // Being in the playing state (4) alone is not enough; a buffering update must also have
        // arrived.
        return state == 4 && startPlayed;
    }

    public boolean canStop() {
        return state == 3 || state == 7
                || state == 4 || state == 5;
    }

    /**
     * player state include <b>PLAYING</b>, <b>PAUSED</b>, <b>PREPARED</b>, <b>COMPLETED</b>
     */
    public boolean isPlayable() {
        return state == 4 || state == 5
                || state == 3 || state == 7;
    }

    /**
     * This covers the same states as isPlayable: 3, 4, 5 and 7.
     */
    public boolean isStarted() {
        return state == 3 || state == 4
                || state == 5 || state == 7;
    }

    /**
     * player state include <b>INITIALIZED</b>, <b>STOPPED</b>
     */
    public boolean isInitOrStopped() {
        return state == 1 || state == 6;
    }

    public boolean isValid() {
        return true;
    }

    /**
     * Requires that the player state is <b>PLAYING</b> or <b>PAUSED</b> and playback has started
     * 
     * @return whether it can be seek
     */
    public boolean canSeek() {
        // Playing or paused, and a buffering update must have been seen.
        return (state == 4 || state == 5) && startPlayed;
    }

    public boolean isStartPlayed() {
        return startPlayed;
    }

    public void setStartPlayed(boolean startPlayed) {
        this.startPlayed = startPlayed;
    }

    public int getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(int currentTime) {
        this.currentTime = currentTime;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    @Override
    public String toString() {
        return "当前状态 --> "+getStateDescription();
    }

    public String getStateDescription() {
        String desc = "";
        // Any state outside -1..9 gives an empty description.
        switch (state) {
            case -1:
                desc = "未知";
                break;
            case 0:
                desc = "空闲";
                break;
            case 1:
                desc = "已始化";
                break;
            case 2:
                desc = "准备中";
                break;
            case 3:
                desc = "已准备";
                break;
            case 4:
                desc = "已开始";
                break;
            case 5:
                desc = "已暂停";
                break;
            case 6:
                desc = "已停止";
                break;
            case 7:
                desc = "已播放完成";
                break;
            case 8:
                desc = "结束";
                break;
            case 9:
                desc = "出错";
                break;
        }
        return desc;
    }
}
