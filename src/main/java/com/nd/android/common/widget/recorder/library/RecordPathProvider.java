/*
 * Supplies the output file path for each new recording.
 */
package com.nd.android.common.widget.recorder.library;

public interface RecordPathProvider
{
	String getRecordPath();
}
