/*
 * Callback that receives the new summed score and the option just chosen.
 */
package com.nd.slp.com.score;

import com.nd.slp.com.score.bean.MarkScoreItem;

public interface OnScoreChangeListener {
    void onScoreChanged(float score, MarkScoreItem scoreItem);
}
