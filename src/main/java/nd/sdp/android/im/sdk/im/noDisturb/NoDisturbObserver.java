package nd.sdp.android.im.sdk.im.noDisturb;

/**
 * 免打扰回调
 */

public interface NoDisturbObserver
{
    /**
     * 免打扰字段发生变化时回调
     * @param pConversationId 会话 id
     * @param pIsNoDisturb 是否免打扰
     */
    void onNoDisturbChanged(String pConversationId, boolean pIsNoDisturb);
}
