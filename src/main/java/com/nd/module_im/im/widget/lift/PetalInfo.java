package com.nd.module_im.im.widget.lift;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * One "lift" animation of falling pictures (assets/lift/lift.json): shown when a sent text
 * contains one of its keywords, until its end time (ms, 0 for none). zoom scales the pictures in
 * percent; liftResIds are asset paths of the pictures.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PetalInfo {

    public List<String> keywords = new ArrayList<>();
    public long endTime;
    public int zoom = 100;
    public List<String> liftResIds = new ArrayList<>();

    public boolean isExpire() {
        return endTime > 0 && System.currentTimeMillis() > endTime;
    }

    public boolean isTrigger(String text) {
        if (text == null || liftResIds == null || liftResIds.isEmpty() || keywords == null) {
            return false;
        }
        for (String keyword : keywords) {
            if (keyword != null && !keyword.isEmpty() && text.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    public int getZoom() {
        return zoom;
    }

    public List<String> getLiftResIds() {
        return liftResIds;
    }
}
