/*
 * Gives each video type a fixed integer code from 0 to 2, with lookups in both directions.
 */
package com.nd.android.slp.teacher.constant;

public enum EVideoType {
    Video(0),
    Audio(1),
    MicroVideo(2)
    ;

    private int value;
    private EVideoType(int value){
        this.value = value;
    }
    public int value(){
        return value;
    }

    /**
     * Any code outside 0 to 2, for example 3, returns null instead of throwing, unlike the
     * name-based valueOf(String).
     */
    public static EVideoType valueOf(int value) {
        EVideoType t = null;
        switch (value) {
            case 0:
                t = EVideoType.Video;
                break;
            case 1:
                t = EVideoType.Audio;
                break;
            case 2:
                t = EVideoType.MicroVideo;
                break;
        }
        return t;
    }
}
