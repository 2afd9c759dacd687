/*
 * Answers the query with a map holding one entry, "time", set to the server time as a long from
 * the IM manager; the parameters are ignored.
 */
package com.nd.module_im.appFactoryComponent.event;

import android.content.Context;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import nd.sdp.android.im.sdk._IMManager;

public class ServerTimeQuery extends BaseEventReceiver {

	public ServerTimeQuery() {
		super("query_im_server_time", "queryIMServerTime", true);
	}
	
	private MapScriptable handleParams(final Context context, final MapScriptable pars){
		MapScriptable data = new MapScriptable();

		long time = _IMManager.instance.getServerTime();

		data.put("time", time);
		return data;
	}
	
	@Override
	public MapScriptable handle(Context context, MapScriptable param) {
		return handleParams(context, param);
	}
}
