/*
 * Parcelable description of an available version: version code, name and history, beta and forced
 * flags, plus full and incremental package descriptions. Packages are held as private copies:
 * setters and getters go through the PackageInfo copy constructor, so changing a returned package
 * leaves this object unchanged. UpgradeDownloader relies on isValid and hasValidIncrementalPackage
 * before choosing which package to fetch.
 */
package com.nd.rj.common.incrementalupdates.serverinterface;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class UpgradeInfo implements Parcelable {

	/**
	 * A new instance counts as beta and not forced until set otherwise.
	 */
	private boolean isBeta = true, isForce = false;

	private int versionCode;
	private String versionName;
	private String versionHistory;

	private PackageInfo fullPackage;
	private PackageInfo incrementalPackage;

	public UpgradeInfo() {
	}

	/**
	 * A null source leaves every field at its default. Packages are taken through the getters, so
	 * this object gets copies.
	 */
	public UpgradeInfo(UpgradeInfo upgradeInfo) {
		super();

		if (upgradeInfo != null) {
			
			setVersionCode(upgradeInfo.getVersionCode());
			
			setVersionName(upgradeInfo.getVersionName());
			
			setVersionHistory(upgradeInfo.getVersionHistory());
			
			setBeta(upgradeInfo.isBeta());
			
			setForce(upgradeInfo.isForce());
			
			fullPackage = upgradeInfo.getFullPackage();
			
			incrementalPackage = upgradeInfo.getIncrementalPackage();
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The field order here must match the Parcel constructor below, which reads the fields back in
	 * the same sequence.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(versionCode);
		out.writeString(versionName);
		out.writeString(versionHistory);
		out.writeByte((byte) (isBeta ? 1 : 0));
		out.writeByte((byte) (isForce ? 1 : 0));

		out.writeParcelable(fullPackage, flags);
		out.writeParcelable(incrementalPackage, flags);
	}

	public static final Creator<UpgradeInfo> CREATOR = new Creator<UpgradeInfo>() {
		public UpgradeInfo createFromParcel(Parcel in) {
			return new UpgradeInfo(in);
		}

		public UpgradeInfo[] newArray(int size) {
			return new UpgradeInfo[size];
		}
	};

	private UpgradeInfo(Parcel in) {

		versionCode = in.readInt();
		versionName = in.readString();
		versionHistory = in.readString();
		// Any nonzero byte reads as true.
		isBeta = in.readByte() == 0 ? false : true;
		isForce = in.readByte() == 0 ? false : true;
		fullPackage = in.readParcelable(PackageInfo.class.getClassLoader());
		incrementalPackage = in.readParcelable(PackageInfo.class.getClassLoader());
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionHistory(String versionHistory) {
		this.versionHistory = versionHistory;
	}

	public String getVersionHistory() {
		return versionHistory;
	}

	public void setBeta(boolean isBeta) {
		this.isBeta = isBeta;
	}

	public boolean isBeta() {
		return isBeta;
	}

	public void setForce(boolean isForce) {
		this.isForce = isForce;
	}

	public boolean isForce() {
		return isForce;
	}

	/**
	 * Stores a copy; a null argument stores an empty PackageInfo rather than null, so isValid then
	 * returns false.
	 */
	public void setFullPackage(PackageInfo fullPackage) {
		this.fullPackage = new PackageInfo(fullPackage);
	}

	public PackageInfo getFullPackage() {
		return copyPackage(fullPackage);
	}

	/**
	 * Copies the same way; a null argument stores an empty package that is not complete, so
	 * isValid then returns false.
	 */
	public void setIncrementalPackage(PackageInfo incrementalPackage) {
		this.incrementalPackage = new PackageInfo(incrementalPackage);
	}

	public PackageInfo getIncrementalPackage() {
		return copyPackage(incrementalPackage);
	}
	
	private PackageInfo copyPackage(PackageInfo packageInfo){
		return packageInfo == null ? null : new PackageInfo(packageInfo);
	}

	public boolean hasValidIncrementalPackage() {
		return incrementalPackage != null && incrementalPackage.isComplete();
	}
	
	/**
	 * Requires a version code of at least 1, a version name, a full package with a URL, and an
	 * incremental package that is absent or complete; the full package may lack an MD5 or size.
	 */
	public boolean isValid(){
		return versionCode >= 1 && !TextUtils.isEmpty(versionName) && fullPackage != null && fullPackage.hasUrl() && (incrementalPackage == null || incrementalPackage.isComplete());
	}
}
