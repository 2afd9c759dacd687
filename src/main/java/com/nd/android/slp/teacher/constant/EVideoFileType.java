/*
 * Gives each video file format a fixed integer code from 1 to 3, with lookups in both directions;
 * there is no code 0.
 */
package com.nd.android.slp.teacher.constant;

public enum EVideoFileType {
    FlashFile(1),
    MP4File(2),
    MP3File(3);

    private int value;

    private EVideoFileType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /**
     * Unmatched codes, including 0 and negative values, return null, so callers must check the
     * result for null.
     */
    public static EVideoFileType valueOf(int value) {
        EVideoFileType t = null;
        switch (value) {
            case 1:
                t = EVideoFileType.FlashFile;
                break;
            case 2:
                t = EVideoFileType.MP4File;
                break;
            case 3:
                t = EVideoFileType.MP3File;
                break;
        }
        return t;
    }
}
