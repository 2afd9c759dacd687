/*
 * Opens an organization picker and returns null at once. The selected organization reaches the
 * caller only later, as an app event that carries its id, name and organization object once the
 * user clicks an entry.
 */
package com.nd.module_im.appFactoryComponent.event;

import android.content.Context;

import com.nd.android.mycontact.OrgPicker;
import com.nd.android.mycontact.listener.OrgClickListener;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class SelectOrgFunction extends BaseEventReceiver {

	public SelectOrgFunction() {
		super("im_select_org", "selectOrg", true);
	}
	
	private MapScriptable handleParams(final Context context, final MapScriptable pars){
		OrgPicker.getInstance().showOrgSelectWithData(context, 2, new OrgClickListener() {
			
			@Override
			public void onOrgClicked(long id, String name, Organization org) {
				MapScriptable result = new MapScriptable();
				result.put("orgId", id);
				result.put("orgName", name);
				result.put("org", org);
				//return (H5 event name)
				AppFactory.instance().triggerEvent(context, "im_return_select_org", result);
				
				// Runs only after the return event has been triggered, so the picker is cleared
				// only once the selection has been sent.
				OrgPicker.getInstance().clear();
			}
		});
		return null;
	}
	
	@Override
	public MapScriptable handle(Context context, MapScriptable param) {
		return handleParams(context, param);
	}

}
