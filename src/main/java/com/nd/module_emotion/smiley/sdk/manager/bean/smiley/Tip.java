/*
 * Pairs a language with tip text for a smiley, parsed from the JSON keys language and content and
 * carried inside Smiley's parcel. Unknown JSON keys are ignored, and null fields are left out when
 * written back.
 */
package com.nd.module_emotion.smiley.sdk.manager.bean.smiley;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties (ignoreUnknown = true)
@JsonInclude (JsonInclude.Include.NON_NULL)
public class Tip implements Parcelable {
    @JsonProperty ("language")
    private String language;
    @JsonProperty ("content")
    private String content;

    @Override
    public int describeContents() {
        return 0;
    }

    // language is written before content, matching the Parcel constructor; Smiley's writeTypedList
    // uses this layout for every tip.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.language);
        dest.writeString(this.content);
    }

    public Tip() {
    }

    protected Tip(Parcel in) {
        this.language = in.readString();
        this.content = in.readString();
    }

    public static final Creator <Tip> CREATOR = new Creator <Tip>() {
        @Override
        public Tip createFromParcel(Parcel source) {
            return new Tip(source);
        }

        @Override
        public Tip[] newArray(int size) {
            return new Tip[size];
        }
    };
}
