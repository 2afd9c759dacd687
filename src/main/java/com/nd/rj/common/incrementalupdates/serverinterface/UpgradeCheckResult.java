/*
 * Mutable holder for an update flag, upgrade info, app path and title.
 */
package com.nd.rj.common.incrementalupdates.serverinterface;

public class UpgradeCheckResult{
	public UpgradeInfo upgradeInfo;
	public boolean hasUpdate;
	public String appPath,title;
}
