/*
 * Expands placeholders in a launch URL with the signed-in user's id and nickname and with MAC
 * credentials from UCManager. replaceAll runs the steps in a fixed order, and each step takes and
 * returns the whole URL. The two credential steps ask UCManager for MAC content scoped to the
 * URL's host, which extractHost supplies. A step whose placeholder is absent, or whose credentials
 * cannot be fetched, returns its input unchanged, so that placeholder stays in the URL.
 */
package com.nd.android.sdp.extend.appbox_ui.launch;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.android.appbox.model.MACContent;
import com.nd.android.sdp.extend.appbox_ui.util.AppUtils;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.security.IRequestDelegate;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

public class UriReplacer {
	/**
	 * 对传进来的url进行替换规则
	 */
	public static String replaceAll(String pUrl) {
		// Null or empty input is returned as is, so the steps below can call contains without a
		// null check.
		if (TextUtils.isEmpty(pUrl)) {
			return pUrl;
		}
		String url = pUrl;
		url = replaceUid(url);
		url = replaceUcKey(url);
		url = replaceAuth(url);
		url = replaceNickname(url);
		return url;
	}

	/**
	 * Replaces every ${auth} with a URL-encoded MAC header value of the form MAC
	 * id="token",nonce="n",mac="m".
	 */
	private static String replaceAuth(String pUrl) {
		String url = null;
		String key = "${auth}";
		boolean isContain = pUrl.contains(key);
		if (isContain) {
			MACContent macContent = fetchMacContent(pUrl);
			if (macContent != null) {
				/*
				 * build Auth
				 */
				StringBuilder sb = new StringBuilder();
				sb.append("MAC id=\"" + macContent.access_token + "\"");
				sb.append(",");
				sb.append("nonce=\"" + macContent.nonce + "\"");
				sb.append(",");
				sb.append("mac=\"" + macContent.mac + "\"");

				String auth = sb.toString();
				auth = Uri.encode(auth);
				url = pUrl.replace(key, auth);
			}
		}

		if (TextUtils.isEmpty(url)) {
			url = pUrl;
		}
		return url;
	}

	/**
	 * Only one form is replaced: if #uid# is present, ${uid} is left alone. With no signed-in user
	 * the id written is 0.
	 */
	private static String replaceUid(String pUrl) {
		String key = "#uid#";
		boolean isContain = pUrl.contains(key);
		if (!isContain) {
			key = "${uid}";
			isContain = pUrl.contains(key);
		}

		String url = null;
		if (isContain) {
			url = pUrl.replace(key, Long.toString(AppUtils.getCurrentUid()));
		} else {
			url = pUrl;
		}
		return url;
	}

	/**
	 * The #uckey# value extends the ${auth} header with request_uri="/" and the URL's host and
	 * prefixes it with "Authorization:". It Base64-encodes the UTF-8 bytes on a single line, then
	 * URL-encodes the result because Base64 output can hold +, / and =.
	 */
	public static String replaceUcKey(String pUrl) {
		String url = null;
		String key = "#uckey#";
		boolean isContain = pUrl.contains(key);
		if (isContain) {
			MACContent macContent = fetchMacContent(pUrl);
			if (macContent != null) {
				/*
				 * build Auth
				 */
				StringBuilder sb = new StringBuilder();
				sb.append("MAC id=\"" + macContent.access_token + "\"");
				sb.append(",");
				sb.append("nonce=\"" + macContent.nonce + "\"");
				sb.append(",");
				sb.append("mac=\"" + macContent.mac + "\"");

				/*
				 * append request uri
				 */
				sb.append(",");
				sb.append("request_uri=" + "\"" + "/" + "\"");

				/*
				 * append host
				 */
				sb.append(",");
				sb.append("host=\"" + extractHost(pUrl) + "\"");

				String source = "Authorization:" + sb.toString();
				String encoded = Base64.encodeToString(source.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
				url = pUrl.replace(key, Uri.encode(encoded));
			}
		}

		if (TextUtils.isEmpty(url)) {
			url = pUrl;
		}
		return url;
	}

	private static String extractHost(String pUrl) {
		int beginIndex = pUrl.indexOf("://") + 3;
		int endIndex = pUrl.indexOf("/", beginIndex);
		if (endIndex == -1) {
			endIndex = pUrl.length();
		}

		String host;
		if (beginIndex > endIndex) {
			host = "";
		} else {
			host = pUrl.substring(beginIndex, endIndex);
			Logger.i("UriReplaceHelper", pUrl + " host is : " + host);
		}
		return host;
	}

	private static String replaceNickname(String pUrl) {
		String key = "${nickname}";
		boolean isContain = pUrl.contains(key);
		String url = null;
		if (isContain) {
			url = pUrl.replace(key, AppUtils.getCurrentNickname());
		} else {
			url = pUrl;
		}
		return url;
	}

	public static MACContent fetchMacContent(String pUrl) {
		UCManager ucManager = UCManager.getInstance();
		// Method 0 and this URL's host scope the MAC request, and each credential placeholder
		// triggers its own fetch.
		IRequestDelegate delegate = new HostRequestDelegate(0, extractHost(pUrl));
		String jsonString = ucManager.getMACContent(delegate, false);
		MACContent macContent = null;
		// An empty reply, or JSON that Jackson cannot map to MACContent, yields null, which
		// callers treat as leave-unchanged.
		if (!TextUtils.isEmpty(jsonString)) {
			ObjectMapper mapper = new ObjectMapper();
			try {
				macContent = mapper.readValue(jsonString, MACContent.class);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return macContent;
	}

	private static class HostRequestDelegate implements IRequestDelegate {
		private String host;
		private int method;

		public HostRequestDelegate(int method, String host) {
			this.host = host;
			this.method = method;
		}

		@Override
		public int getMethod() {
			return method;
		}

		@Override
		public String getHost() {
			return host;
		}

		/**
		 * File.separator is "/" on Android, which matches the request_uri="/" written into the
		 * uckey header.
		 */
		@Override
		public String getURI() {
			return File.separator;
		}

		@Override
		public void setRequestHead(String name, String value) {
		}
	}

}
