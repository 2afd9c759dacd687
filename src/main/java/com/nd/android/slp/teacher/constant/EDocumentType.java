/*
 * Gives each document type a fixed integer code from 0 to 2, with lookups in both directions.
 */
package com.nd.android.slp.teacher.constant;

public enum EDocumentType {
    Document(0),
    ThreeScreen(1),
    ImageGroup(2)
    ;

    private int value;
    private EDocumentType(int value){
        this.value = value;
    }
    public int value(){
        return value;
    }

    /**
     * The reverse of value(). Any code other than 0, 1 or 2 returns null instead of throwing,
     * unlike the name-based valueOf(String).
     */
    public static EDocumentType valueOf(int value) {
        EDocumentType t = null;
        switch (value) {
            case 0:
                t = EDocumentType.Document;
                break;
            case 1:
                t = EDocumentType.ThreeScreen;
                break;
            case 2:
                t = EDocumentType.ImageGroup;
                break;
        }
        return t;
    }
}
