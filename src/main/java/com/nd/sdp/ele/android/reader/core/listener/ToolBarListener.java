/*
 * Toolbar action start and end, plus a change in the toolbar's visibility.
 */
package com.nd.sdp.ele.android.reader.core.listener;

/**
 * 工具条监听
 */

public interface ToolBarListener {

	void onToolBarActionStart();

	void onToolBarStateChanged(boolean enable);

	void onToolBarActionEnd();
}
