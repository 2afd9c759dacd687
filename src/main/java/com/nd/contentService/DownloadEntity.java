/*
 * Mutable holder of one download's identifiers, target file, size and session. ContentDownloader
 * reads it and overwrites session during refresh; sessionState 1 skips refresh.
 */
package com.nd.contentService;

import java.io.File;

import org.json.JSONObject;

public class DownloadEntity{
	public String url ;
	public String localName ;
	public String dentryId ;
	public String path ;
	public String checksum ;
	public String session ;
	public int fileSize ;
	public int retryCount = 0 ;
	public File saveFile  = null ;
	public int sessionState = 1 ;
	public int flags = 0 ;
	public boolean checkLocalFirst = true;
	public JSONObject metaJson ;
	public JSONObject extraJson ;


}
