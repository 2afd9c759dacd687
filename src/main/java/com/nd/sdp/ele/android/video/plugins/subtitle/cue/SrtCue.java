/*
 * Plain holder for one subtitle cue: begin and end times as ints and the text to show, with no
 * check that begin comes before end.
 */
package com.nd.sdp.ele.android.video.plugins.subtitle.cue;

public class SrtCue {

    private int beginTime; // 开始时间
    private int endTime; // 结束时间
    private String srtBody; // 字幕内容

    public int getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(int beginTime) {
        this.beginTime = beginTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public String getSrtBody()
    {
        return srtBody;
    }

    public void setSrtBody(String srtBody)
    {
        this.srtBody = srtBody;
    }

    @Override
    public String toString()
    {
        // Joins the fields with colons, e.g. begin 1000, end 2500, body "Hi" gives "1000:2500:Hi".
        return beginTime + ":" + endTime + ":" + srtBody;
    }
}
