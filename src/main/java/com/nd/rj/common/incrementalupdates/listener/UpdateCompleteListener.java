/*
 * Declares one no-argument callback that signals an update has completed.
 */
package com.nd.rj.common.incrementalupdates.listener;

public interface UpdateCompleteListener {
	public void onComplete();
}
