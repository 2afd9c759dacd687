/*
 * Jackson binds this model of one official account from the service JSON, and fields it doesn't
 * know are ignored. MyOfficialAccounts keys its cache by psp_id, filters pages on type "SUB", and
 * finds accounts by uri or conv_id. It is Serializable together with its nested
 * OfficialAccountFollowInfo.
 */
package nd.sdp.android.im.contact.psp.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/** An official account ("psp"): type "ENT" (company) or "SUB" (subscription). */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OfficialAccountDetail implements Serializable {
    /** Values of is_followed. */
    public static final class IS_FOLLOWED {
        /**
         * These are the values of is_followed, held in isFollowed.
         */
        public static final int UN_FOLLOWED = 0;
        public static final int FOLLOWED = 1;

        private IS_FOLLOWED() {
        }
    }

    /**
     * This is the key of MyOfficialAccounts' map. subscribe and unsubscribe store the account
     * under the requested id, not this one.
     */
    @JsonProperty("psp_id")
    private long psp_id;
    @JsonProperty("uri")
    private String uri;
    @JsonProperty("psp_name")
    private String psp_name;
    /**
     * Only the exact text "SUB" passes the subscription filter in getSubscribeListByPage.
     */
    @JsonProperty("type")
    private String type;
    /**
     * getDetail in OfficialAccountHelper tries this first and falls back to uri.
     */
    @JsonProperty("conv_id")
    private String conv_id;
    @JsonProperty("description")
    private String description;
    @JsonProperty("notice")
    private String notice;
    @JsonProperty("is_auth")
    private int is_auth;
    @JsonProperty("app_id")
    private String app_id;
    /**
     * This defaults to 1, so an answer without is_visible yields a visible account.
     */
    @JsonProperty("is_visible")
    private int is_visible = 1;
    /**
     * It stays 0 (UN_FOLLOWED) when the JSON lacks is_followed. setIsFollowed changes only this
     * object.
     */
    @JsonProperty("is_followed")
    private int isFollowed;
    @JsonProperty("status")
    private int status;
    /**
     * This is null when the JSON has no follow_info.
     */
    @JsonProperty("follow_info")
    private OfficialAccountFollowInfo followInfo;
    /**
     * This field, spell and spell_idx carry no JSON name. Of the three, only nameFullSequencer has
     * a setter here.
     */
    private String nameFullSequencer;
    private String spell;
    private String spell_idx;

    public long getPsp_id() {
        return psp_id;
    }

    public String getUri() {
        return uri;
    }

    public String getPsp_name() {
        return psp_name;
    }

    public String getType() {
        return type;
    }

    public String getConv_id() {
        return conv_id;
    }

    public String getDescription() {
        return description;
    }

    public String getNotice() {
        return notice;
    }

    public int getIs_auth() {
        return is_auth;
    }

    public String getApp_id() {
        return app_id;
    }

    public int getIs_visible() {
        return is_visible;
    }

    public int getIsFollowed() {
        return isFollowed;
    }

    public void setIsFollowed(int followed) {
        this.isFollowed = followed;
    }

    public int getStatus() {
        return status;
    }

    public OfficialAccountFollowInfo getFollowInfo() {
        return followInfo;
    }

    public String getNameFullSequencer() {
        return nameFullSequencer;
    }

    public void setNameFullSequencer(String nameFullSequencer) {
        this.nameFullSequencer = nameFullSequencer;
    }

    public String getSpell() {
        return spell;
    }

    public String getSpell_idx() {
        return spell_idx;
    }
}
