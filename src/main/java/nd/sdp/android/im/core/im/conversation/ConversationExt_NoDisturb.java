/*
 * Holds the no-disturb flag with the conversation id, uri and update time it belongs to; Gson
 * fills and writes the public fields when ConversationExtManager stores it for NoDisturbExt.
 */
package nd.sdp.android.im.core.im.conversation;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import nd.sdp.android.im.sdk.im.conversation.NoDisturbExt;

/** The stored no-disturb extension of a conversation. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConversationExt_NoDisturb extends NoDisturbExt {
    public String conversationId;
    public String uri;
    public long updateTime;
    public boolean noDisturb;

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public void setNoDisturbState(boolean noDisturb) {
        this.noDisturb = noDisturb;
    }

    @Override
    public boolean isNoDisturbSet() {
        return noDisturb;
    }

    /**
     * Reads the same field as isNoDisturbSet, so both always agree.
     */
    public boolean isNoDisturbEnabled() {
        return noDisturb;
    }
}
