/*
 * Queries the inbox by sending a start inbox id and a page limit in a bundle for code 10030.
 */
package nd.sdp.android.im.core.crossprocess.sender;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 收件箱查询
 *
 */
public class InboxQuerySender extends BaseSender {

  private long startInboxId = 0;
  /**
   * The defaults of 0 and 50 are always overwritten by the constructor, which takes both values
   * without checking them.
   */
  private int limit = 50;

  public InboxQuerySender(Context pContext, long pStartInboxID, int pLimit) {
    super(pContext);
    this.startInboxId = pStartInboxID;
    this.limit = pLimit;
  }

  public void send() {
    Intent in = createIntent();
    Bundle bundle = createBundle(10030);
    bundle.putLong("START_INBOX_ID", startInboxId);
    bundle.putInt("LIMIT", limit);
    in.putExtras(bundle);
    getContext().startService(in);
  }
}
