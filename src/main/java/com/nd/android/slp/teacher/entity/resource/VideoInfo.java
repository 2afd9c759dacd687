/*
 * Holds the attributes of one video resource as a mutable bean: each private field has a getter
 * that returns it and a setter that overwrites it, with no checks or conversions in between.
 * Numeric fields read 0 and the strings and lists read null until a setter runs, so code reading a
 * partly filled object must handle null. The two list fields keep whatever list reference is
 * passed in.
 */
package com.nd.android.slp.teacher.entity.resource;

import java.util.List;

public class VideoInfo {
    private int app_id;
    private int default_audio_index;
    private int duration;
    /**
     * Null until setFiles is called and possibly empty afterwards, so check both before reading an
     * element.
     */
    private List<VideoFileInfo> files;//: 视频文件信息,
    private String front_cover_url;
    private int id;
    private int link_document_id;
    private int link_word_id;
    private String resource_guid;
    private int resource_status;
    /**
     * The screenshot_height, screenshot_interval, screenshot_path and screenshot_width values are
     * stored independently of each other and of duration. Nothing here keeps them consistent.
     */
    private int screenshot_height;
    private int screenshot_interval;
    private String screenshot_path;
    private int screenshot_width;
    private List<VideoSubTitleInfo> subtitles;
    private String title;
    private int video_type;

    public int getApp_id() {
        return app_id;
    }

    public void setApp_id(int app_id) {
        this.app_id = app_id;
    }

    public int getDefault_audio_index() {
        return default_audio_index;
    }

    public void setDefault_audio_index(int default_audio_index) {
        this.default_audio_index = default_audio_index;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through the result changes
     * this object.
     */
    public List<VideoFileInfo> getFiles() {
        return files;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here.
     */
    public void setFiles(List<VideoFileInfo> files) {
        this.files = files;
    }

    public String getFront_cover_url() {
        return front_cover_url;
    }

    public void setFront_cover_url(String front_cover_url) {
        this.front_cover_url = front_cover_url;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLink_document_id() {
        return link_document_id;
    }

    public void setLink_document_id(int link_document_id) {
        this.link_document_id = link_document_id;
    }

    public int getLink_word_id() {
        return link_word_id;
    }

    public void setLink_word_id(int link_word_id) {
        this.link_word_id = link_word_id;
    }

    public String getResource_guid() {
        return resource_guid;
    }

    public void setResource_guid(String resource_guid) {
        this.resource_guid = resource_guid;
    }

    public int getResource_status() {
        return resource_status;
    }

    public void setResource_status(int resource_status) {
        this.resource_status = resource_status;
    }

    public int getScreenshot_height() {
        return screenshot_height;
    }

    public void setScreenshot_height(int screenshot_height) {
        this.screenshot_height = screenshot_height;
    }

    public int getScreenshot_interval() {
        return screenshot_interval;
    }

    public void setScreenshot_interval(int screenshot_interval) {
        this.screenshot_interval = screenshot_interval;
    }

    public String getScreenshot_path() {
        return screenshot_path;
    }

    public void setScreenshot_path(String screenshot_path) {
        this.screenshot_path = screenshot_path;
    }

    public int getScreenshot_width() {
        return screenshot_width;
    }

    public void setScreenshot_width(int screenshot_width) {
        this.screenshot_width = screenshot_width;
    }

    /**
     * Like getFiles, this returns the stored subtitle list itself rather than a copy.
     */
    public List<VideoSubTitleInfo> getSubtitles() {
        return subtitles;
    }

    /**
     * Stores the given reference as is. Passing null clears the subtitles, and a later
     * getSubtitles returns null.
     */
    public void setSubtitles(List<VideoSubTitleInfo> subtitles) {
        this.subtitles = subtitles;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getVideo_type() {
        return video_type;
    }

    public void setVideo_type(int video_type) {
        this.video_type = video_type;
    }
}
