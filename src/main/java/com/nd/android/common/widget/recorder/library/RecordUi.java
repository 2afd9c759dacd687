/*
 * Callbacks the recording touch listener uses to show the popup, its cancel and recording states,
 * the volume and duration, and the final outcome.
 */
package com.nd.android.common.widget.recorder.library;

import java.util.concurrent.TimeoutException;

public interface RecordUi
{
	void showRecordUi();

	void showCancelState();

	void showRecordingState();

	void onRecordTimeout(String pRecordPath, TimeoutException pException);

	void onRecordFinished(String pRecordPath);

	void onRecordError(Throwable pThrowable);

	void updateVolume(double volume);

	void updateDuration(long now, long total);
}
