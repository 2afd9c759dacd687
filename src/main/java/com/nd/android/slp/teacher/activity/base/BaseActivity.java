/*
 * Registers each activity with ActivityStack as soon as it is created and unregisters it on
 * destroy, so the stack only holds live instances.
 */
package com.nd.android.slp.teacher.activity.base;

import android.app.Activity;
import android.os.Bundle;

import com.nd.android.slp.teacher.activity.ActivityStack;

/**
 * 本项目的基类
 *
 */
public class BaseActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ActivityStack.register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		ActivityStack.unregister(this);
	}
}
