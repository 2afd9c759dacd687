/*
 * Parcelable description of one downloadable package: URL, MD5 and size in bytes. UpgradeInfo
 * stores and returns it through the copy constructor, and UpgradeDownloader uses the MD5 as the
 * saved file name and, with the size, to validate the file.
 */
package com.nd.rj.common.incrementalupdates.serverinterface;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class PackageInfo implements Parcelable {

	private String url;
	private String md5;
	private int size;

	public PackageInfo() {
	}

	/**
	 * A null source leaves URL and MD5 null and size 0.
	 */
	public PackageInfo(PackageInfo packageInfo) {
		super();

		if (packageInfo != null) {

			setUrl(packageInfo.getUrl());

			setMd5(packageInfo.getMd5());

			setSize(packageInfo.getSize());
		}
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public String getMd5() {
		return md5;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public int getSize() {
		return size;
	}

	/**
	 * Complete needs a URL, an MD5 and a size of at least 1; hasUrl below checks only the URL.
	 */
	public boolean isComplete() {
		return !TextUtils.isEmpty(url) && !TextUtils.isEmpty(md5) && size >= 1;
	}
	
	public boolean hasUrl(){
		return !TextUtils.isEmpty(url);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The order url, md5, size must match the private Parcel constructor.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(url);
		out.writeString(md5);
		out.writeInt(size);
	}

	public static final Creator<PackageInfo> CREATOR = new Creator<PackageInfo>() {
		public PackageInfo createFromParcel(Parcel in) {
			return new PackageInfo(in);
		}

		public PackageInfo[] newArray(int size) {
			return new PackageInfo[size];
		}
	};

	private PackageInfo(Parcel in) {
		url = in.readString();
		md5 = in.readString();
		size = in.readInt();
	}
}
