/*
 * Sends a list of conversation ids through startService, in the "CONV_IDS" entry of a bundle for
 * code 10029.
 */
package nd.sdp.android.im.core.crossprocess.sender;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * 向服务器请求多会话数据的发送器
 *
 */
public class ConvIdsSender extends BaseSender {

  private ArrayList<String> convIds;

  public ConvIdsSender(Context pContext, ArrayList<String> pList) {
    super(pContext);
    // A null or empty list is rejected at construction, so a sender is never built around an empty
    // list.
    if (pList == null || pList.size() <= 0) {
      throw new IllegalArgumentException("");
    }
    this.convIds = pList;
  }

  public void send() {
    Intent in = createIntent();
    Bundle bundle = createBundle(10029);
    bundle.putStringArrayList("CONV_IDS", convIds);
    in.putExtras(bundle);
    getContext().startService(in);
  }
}
