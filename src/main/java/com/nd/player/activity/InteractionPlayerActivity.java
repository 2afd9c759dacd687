/*
 * Activity that plays one interactive item. start() passes the dentryId in the intent, onCreate
 * hands it to the InteractionPlayerLayout, and the layout's completion callback closes the
 * activity.
 */
package com.nd.player.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.nd.player.PlayerResources;
import com.nd.player.listener.OnPlayingCompleteListener;
import com.nd.player.view.InteractionPlayerLayout;

public class InteractionPlayerActivity extends Activity {
	
    private String dentryId;
	private InteractionPlayerLayout playerLayout;
	
	public static void start(Context context, String dentryId)
	{
		Intent intent = new Intent(context, InteractionPlayerActivity.class);
		intent.putExtra("bundlekey_gifdentryid", dentryId);
		// Lets a non-Activity Context, such as an application context, start this activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(PlayerResources.LayoutRes2.interactionplayer_activity_player);
		playerLayout = (InteractionPlayerLayout) findViewById(PlayerResources.IdRes2.ipl_player);
		
		Bundle bundle = getIntent().getExtras();
		// Without this extra nothing is played and the screen stays open.
		if(bundle.containsKey("bundlekey_gifdentryid"))
		{
			dentryId = bundle.getString("bundlekey_gifdentryid");
			playerLayout.play(dentryId, finishCallback);
		}
	}
	
	@Override
	protected void onDestroy() 
	{
		Log.d("interaction","activity destroy");
		super.onDestroy();
	}
	
	private OnPlayingCompleteListener finishCallback = new OnPlayingCompleteListener() {
		@Override
		public void onPlayingComplete() {
			InteractionPlayerActivity.this.finish();
			// Passing zero for both animation ids suppresses the exit transition when playback
			// ends.
			InteractionPlayerActivity.this.overridePendingTransition(0, 0);
		}
	};
}
