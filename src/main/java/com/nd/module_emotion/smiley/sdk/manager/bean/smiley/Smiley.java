/*
 * Holds one smiley parsed from JSON, with its id, file name, thumbnail name, shortcut string and
 * localized tips, and carries it between Android components as a Parcel. writeToParcel and the
 * Parcel constructor handle the fields in the same order. The tips list nests Tip parcels through
 * Tip.CREATOR.
 */
package com.nd.module_emotion.smiley.sdk.manager.bean.smiley;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 表情
 * 字段："id", "filename", "thumbnail", "shortcuts", "tips"（多语言提示，见 {@link Tip}）
 */
@JsonIgnoreProperties (ignoreUnknown = true)
@JsonInclude (JsonInclude.Include.NON_NULL)
public class Smiley implements Parcelable {
    // SmileyResolver.findSmiley compares this against the requested id and skips entries whose id
    // is null or empty.
    @JsonProperty ("id")
    private String id;
    // Base name of the full-size image; SmileyResolver adds the package's smiley extension and
    // looks for it under the package's res folder.
    @JsonProperty ("filename")
    private String filename;
    @JsonProperty ("thumbnail")
    private String thumbnail;
    @JsonProperty ("shortcuts")
    private String shortcuts;

    @JsonProperty ("tips")
    private List <Tip> tips;

    public String getId() {
        return id;
    }

    public String getFilename() {
        return filename;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // The write order id, filename, thumbnail, shortcuts, tips must match the read order in the
    // Parcel constructor, so a new field goes at the same position in both.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.filename);
        dest.writeString(this.thumbnail);
        dest.writeString(this.shortcuts);
        dest.writeTypedList(this.tips);
    }

    public Smiley() {
    }

    protected Smiley(Parcel in) {
        this.id = in.readString();
        this.filename = in.readString();
        this.thumbnail = in.readString();
        this.shortcuts = in.readString();
        this.tips = in.createTypedArrayList(Tip.CREATOR);
    }

    public static final Creator <Smiley> CREATOR = new Creator <Smiley>() {
        @Override
        public Smiley createFromParcel(Parcel source) {
            return new Smiley(source);
        }

        @Override
        public Smiley[] newArray(int size) {
            return new Smiley[size];
        }
    };
}
