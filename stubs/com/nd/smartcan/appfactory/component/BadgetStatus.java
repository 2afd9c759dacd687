// Stand-in for the maker's badge state (com.nd.smartcan.appfactory.component.BadgetStatus), not in
// the repo: text, type and visibility of a tab badge, and its own style when IsWork() is true.
package com.nd.smartcan.appfactory.component;

import android.os.Parcel;
import android.os.Parcelable;

public class BadgetStatus implements Parcelable {
    private String message;
    private String type;
    private boolean isVisible;
    private boolean openAnimation;
    private boolean isWork;
    private int bgOvalWidth;
    private int bgOvalHeight;
    private int bgMarginTop;
    private int bgMarginRight;
    private int bgColor;
    private float textSize;

    public BadgetStatus() {
    }

    protected BadgetStatus(Parcel in) {
        message = in.readString();
        type = in.readString();
        isVisible = in.readByte() != 0;
        openAnimation = in.readByte() != 0;
        isWork = in.readByte() != 0;
        bgOvalWidth = in.readInt();
        bgOvalHeight = in.readInt();
        bgMarginTop = in.readInt();
        bgMarginRight = in.readInt();
        bgColor = in.readInt();
        textSize = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        dest.writeString(type);
        dest.writeByte((byte) (isVisible ? 1 : 0));
        dest.writeByte((byte) (openAnimation ? 1 : 0));
        dest.writeByte((byte) (isWork ? 1 : 0));
        dest.writeInt(bgOvalWidth);
        dest.writeInt(bgOvalHeight);
        dest.writeInt(bgMarginTop);
        dest.writeInt(bgMarginRight);
        dest.writeInt(bgColor);
        dest.writeFloat(textSize);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BadgetStatus> CREATOR = new Creator<BadgetStatus>() {
        @Override
        public BadgetStatus createFromParcel(Parcel in) {
            return new BadgetStatus(in);
        }

        @Override
        public BadgetStatus[] newArray(int size) {
            return new BadgetStatus[size];
        }
    };

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setIsVisible(boolean visible) {
        this.isVisible = visible;
    }

    public boolean isOpenAnimation() {
        return openAnimation;
    }

    public boolean IsWork() {
        return isWork;
    }

    public int getBgOvalWidth() {
        return bgOvalWidth;
    }

    public int getBgOvalHeight() {
        return bgOvalHeight;
    }

    public int getBgMarginTop() {
        return bgMarginTop;
    }

    public int getBgMarginRight() {
        return bgMarginRight;
    }

    public int getBgColor() {
        return bgColor;
    }

    public float getTextSize() {
        return textSize;
    }

    @Override
    public String toString() {
        return "BadgetStatus{message=" + message + ", type=" + type + ", visible=" + isVisible + "}";
    }
}
