/*
 * A message holding display text and a list of article entries.
 */
package nd.sdp.android.im.sdk.im.message;

import java.util.ArrayList;

public interface ArticleMessage extends ISDPMessage {
    String getDisplayText();

    ArrayList<ArticleItem> getItems();
}
