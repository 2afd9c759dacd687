package com.nd.player.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An unzipped interaction: its frame images (file paths, in playing order) and its frame rate.
 */
public class InteractionResource implements Serializable {

    private final List<String> imgSrc = new ArrayList<>();
    private int secongFrames;

    public List<String> getImgSrc() {
        return imgSrc;
    }

    /** Frames a second; 0 when the interaction does not say. */
    public int getSecongFrames() {
        return secongFrames;
    }

    public void setSecongFrames(int secongFrames) {
        this.secongFrames = secongFrames;
    }
}
