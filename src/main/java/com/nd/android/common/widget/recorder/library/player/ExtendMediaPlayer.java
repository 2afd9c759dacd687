/*
 * A MediaPlayer that reports each successful stop to a RecordPlayerCallback and drops the callback
 * on release, so setCallback must run before stop is called.
 */
package com.nd.android.common.widget.recorder.library.player;

import android.media.MediaPlayer;

public class ExtendMediaPlayer extends MediaPlayer {

	public RecordPlayerCallback callback;
	
	public void setCallback(RecordPlayerCallback recordPlayerCallback){
		this.callback = recordPlayerCallback;
	}
	
	@Override
	public void stop() throws IllegalStateException {
		super.stop();
		callback.onStop();
	}

	@Override
	public void release() {
		super.release();
		callback = null;
	}
}
