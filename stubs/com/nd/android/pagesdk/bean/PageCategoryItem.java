/*
 * Stand-in for the maker's page SDK (com.nd.android.pagesdk), outside code that is not in this repo and no
 * registry serves. The page server (a stand-in in stubs/com/nd/standin/social) answers these beans as JSON.
 */
package com.nd.android.pagesdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A menu item of a page. type names how target_uri opens ("web", "cmp" or "event"); addition is a JSON text
 * with extras such as need_login and msg_url. Level, target type, message number and badge are set by the app.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PageCategoryItem implements Serializable {

    private static final long serialVersionUID = 1L;

    public enum ItemLevel {
        SEPARATOR, GROUP, SINGLE, FIRST, CENTER, END
    }

    public enum TargetType {
        WEB, CMP, EVENT;

        /** The target type that an item's type names, CMP when it names none. */
        public static TargetType getTargetType(String type) {
            for (TargetType t : values()) {
                if (t.name().equalsIgnoreCase(type)) {
                    return t;
                }
            }
            return CMP;
        }
    }

    @JsonProperty("item_name")
    private String itemName;
    @JsonProperty("item_icon")
    private String itemIcon;
    @JsonProperty("type")
    private String type;
    @JsonProperty("target_uri")
    private String targetUri;
    @JsonProperty("remark")
    private String remark;
    @JsonProperty("jump")
    private int jump;
    @JsonProperty("addition")
    private String addition;
    @JsonIgnore
    private ItemLevel itemLevel;
    @JsonIgnore
    private TargetType targetType;
    @JsonIgnore
    private int what;
    @JsonIgnore
    private int msgCount;
    @JsonIgnore
    private int showTip;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemIcon() {
        return itemIcon;
    }

    public String getType() {
        return type;
    }

    public String getTargetUri() {
        return targetUri;
    }

    public void setTargetUri(String targetUri) {
        this.targetUri = targetUri;
    }

    public String getRemark() {
        return remark;
    }

    public int getJump() {
        return jump;
    }

    public String getAddition() {
        return addition;
    }

    public ItemLevel getItemLevel() {
        return itemLevel;
    }

    public void setItemLevel(ItemLevel itemLevel) {
        this.itemLevel = itemLevel;
    }

    public TargetType getTargetType() {
        return targetType;
    }

    public void setTargetType(TargetType targetType) {
        this.targetType = targetType;
    }

    public int getWhat() {
        return what;
    }

    public void setWhat(int what) {
        this.what = what;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }

    public int isShowTip() {
        return showTip;
    }

    public void setShowTip(int showTip) {
        this.showTip = showTip;
    }
}
