package com.nd.android.appbox.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One app of the app box. type: 1 web page, 2 event or component page, 3 nothing to launch,
 * 4 an installed (or to be installed) app. address is the page, event or package download url;
 * version is the app's version code; msg_url answers its unread count.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppCategoryItem implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("id")
    private String id;
    @JsonProperty("name")
    private String name;
    @JsonProperty("icon")
    private String icon;
    @JsonProperty("type")
    private int type;
    @JsonProperty("address")
    private String address;
    @JsonProperty("version")
    private int version;
    @JsonProperty("msg_url")
    private String msgUrl;
    @JsonProperty("ver_info")
    private AppVerInfo appVerInfo;
    @JsonProperty("platform_cfg")
    private PlatformCfg platformCfg;
    @JsonIgnore
    private AppMsg appMsg;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public int getType() {
        return type;
    }

    public String getAddress() {
        return address;
    }

    public int getVersion() {
        return version;
    }

    public String getMsgUrl() {
        return msgUrl;
    }

    public AppVerInfo getAppVerInfo() {
        return appVerInfo;
    }

    public PlatformCfg getPlatformCfg() {
        return platformCfg;
    }

    public AppMsg getAppMsg() {
        return appMsg;
    }

    public void setAppMsg(AppMsg appMsg) {
        this.appMsg = appMsg;
    }
}
