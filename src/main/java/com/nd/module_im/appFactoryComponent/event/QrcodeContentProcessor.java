/*
 * Takes a scan result passed in as a map. When its "result" flag is true, it hands the "content"
 * string and the context to the QR code operation. The handler always returns null, so it sends
 * nothing back to the caller.
 */
package com.nd.module_im.appFactoryComponent.event;

import android.content.Context;

import com.nd.module_im.qrcode.QrcodeOperation;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class QrcodeContentProcessor extends BaseEventReceiver {

	public QrcodeContentProcessor() {
		super("qrcode_processcontent", "disposeQrcodeContent", true);
	}

	private MapScriptable handleParams(final Context context, final MapScriptable pars){
		if(pars==null || pars.isEmpty()){
		}else{
			boolean result = (Boolean)pars.get("result");
			if (result){
				String content = (String)pars.get("content");
				QrcodeOperation.INSTANCE.getActivityWithQRCodeType(context, content);
			}
		}
		return null;
	}
	
	@Override
	public MapScriptable handle(Context context, MapScriptable param) {
		return handleParams(context, param);
	}
}
