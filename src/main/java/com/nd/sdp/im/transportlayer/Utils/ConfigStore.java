/*
 * Persists transport settings and the signed-in user's session in the private SharedPreferences
 * file "crossproc_config", writing each group synchronously with commit. The access token and MAC
 * key are AES-encrypted with a key derived from the user id. saveUserSession stores USER_ID in the
 * same commit as the encrypted values. getAccessToken and getMacKey read USER_ID back to rebuild
 * that key. Server address and port, device info, the shutdown and encryption flags and the
 * verify-server IP are stored as plain values and read with fixed defaults. getInstance hands out
 * one shared instance, though the public constructor can create others.
 */
package com.nd.sdp.im.transportlayer.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ConfigStore implements SessionConfig {

    /**
     * The first context passed to getInstance creates the instance, and contexts passed later are
     * ignored.
     */
    private static ConfigStore instance = null;
    private Context context = null;

    public ConfigStore(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context can not be null");
        }
        // The application context is kept, so a long-lived instance never holds an Activity.
        this.context = context.getApplicationContext();
    }
	
	public static synchronized ConfigStore getInstance(Context context) {
		if (instance == null) {
			instance  = new ConfigStore(context);
		}
		return instance;
	}
	
	
	private SharedPreferences.Editor getEditor() {
        SharedPreferences spf = getPreferences();
        return spf.edit();
    }
	
	private SharedPreferences getPreferences() {
		return context.getSharedPreferences("crossproc_config", Context.MODE_PRIVATE);
	}
	
	public void saveServer(String pAddr, int pPort) {
		SharedPreferences.Editor editor = getEditor(); 
		editor.putString("SERVER_ADDR", pAddr);
		// SERVER_PORT is the same key written by setServerPort and read by getServerPortFromPrefs.
		editor.putInt("SERVER_PORT", pPort);
		editor.commit();
	}

	public String getServerAddr() {
		return getPreferences().getString("SERVER_ADDR", "");
	}
	
	public int getServerPort() {
		return getPreferences().getInt("SERVER_PORT", 0);
	}
	
	@Override
	public void saveDeviceInfo(String pAppVersion,
			String pDeviceName, String pNetworkType) {
	    SharedPreferences.Editor editor = getEditor(); 
        editor.putString("DEVICE_NAME", pDeviceName);
        editor.putString("APP_VERSION", pAppVersion);
        editor.putString("NETWORK_TYPE", pNetworkType);
		editor.commit();
	}
    
	@Override
    public void saveUserSession(long pUID, String pAccessToken, long pLoginTime,
	        long pCurrentTime, String pMacKey) {
        
	    SharedPreferences.Editor editor = getEditor(); 
        // USER_ID is written in both branches, so a zero or negative id replaces the previous
        // user's id as well as clearing the session.
        editor.putLong("USER_ID", pUID);
        
        // No valid user: clear the stored session data
        if (pUID <= 0) {
            editor.putString("ACCESS_TOKEN", "");
            editor.putLong("USER_LOGIN_TIME", 0);
            editor.putLong("USER_CURRENT_TIME", 0);
            editor.putString("USER_MAC_KEY", "");
            editor.commit();
        } else {
            // The values are encrypted under the key of the uid stored in this same commit, which
            // is the uid the getters later read to decrypt them.
            String key = buildUserKey(pUID);
            // A null or empty token is stored as "", and an encryption failure also stores "".
            String strEncryAccessToken = AesCipher.encryptString(pAccessToken, key);         
            editor.putString("ACCESS_TOKEN", strEncryAccessToken);
            editor.putLong("USER_LOGIN_TIME", pLoginTime);
            editor.putLong("USER_CURRENT_TIME", pCurrentTime);
            String strMacKey = AesCipher.encryptString(pMacKey, key);
            editor.putString("USER_MAC_KEY", strMacKey);
            editor.commit();
        }
    }	
    
	
    private String md5(String str) {
        String reStr = "";
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(str.getBytes());
            StringBuffer stringBuffer = new StringBuffer();
            for (byte b : bytes) {
                // The mask gives the unsigned value 0–255. The zero for values below 16 makes
                // every byte two hex digits (0x0a becomes "0a"), so the result is 32 characters,
                // the key length AesCipher pads to.
                int bt = b & 0xff;
                if (bt < 16) {
                    stringBuffer.append(0);
                }
                stringBuffer.append(Integer.toHexString(bt));
            }
            reStr = stringBuffer.toString();
        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable, the method returns an empty string.
            e.printStackTrace();
        }
        return reStr;
    }

    // The encryption key is the hex MD5 of the user id
    private String buildUserKey(long pUid) {      
        String strDefaultKey = "" + pUid;
        return md5(strDefaultKey);
    }
	
	@Override
    public long getLoginTime() {
        return getPreferences().getLong("USER_LOGIN_TIME", 0);
    }
	
	
	@Override
    public long getCurrentTime() {
        return getPreferences().getLong("USER_CURRENT_TIME", 0);
    }
    
	
	@Override
    public String getMacKey() {
        String macKey = getPreferences().getString("USER_MAC_KEY", "");
        // An empty stored value is returned as-is without decryption. A value that fails to
        // decrypt also comes back as "".
        if (TextUtils.isEmpty(macKey)) {
            return macKey;
        }
        long uid = getUserId();
        String key = buildUserKey(uid);       
        return AesCipher.decryptString(macKey, key);
    }
	
	
	@Override
    public String getDeviceName() {
        // Device fields fall back to "android", "1.0" and "wifi" until saveDeviceInfo has run.
        return getPreferences().getString("DEVICE_NAME", "android");
    }

	
	@Override
    public String getAppVersion() {
        return getPreferences().getString("APP_VERSION", "1.0");
    }
    
	
    @Override
    public String getNetworkType() {
        return getPreferences().getString("NETWORK_TYPE", "wifi");
    }
    
	
	public void saveNormalShutdown(boolean bNormal) {
	    // This is logged under the tag "CoreService".
	    TransportLogger.logDebug("CoreService", "saveNormalShutdown:" + bNormal);
        SharedPreferences.Editor editor = getEditor(); 
        editor.putBoolean("IS_NORMAL_SHUTDOWN", bNormal);
        editor.commit();
	}
	public boolean isNormalShutdown() {
	    // An absent flag reads as false, so before the first save the last shutdown counts as not
	    // normal.
	    return getPreferences().getBoolean("IS_NORMAL_SHUTDOWN", false);
	}
	
	@Override
	public long getUserId() {
		return getPreferences().getLong("USER_ID", 0);
	}
	
	@Override
    public String getAccessToken() {
        String accessToken = getPreferences().getString("ACCESS_TOKEN", "");
        if (TextUtils.isEmpty(accessToken)) {
            return accessToken;
        }
        long uid = getUserId();
        String key = buildUserKey(uid);
        return AesCipher.decryptString(accessToken, key);
    }
	
	@Override
    public boolean isEncrypt() {
        // Encryption defaults to on until setEncrypt stores a value.
        return getPreferences().getBoolean("IS_ENCRYPT", true);
	}
	
	@Override
	public void setEncrypt(boolean pEncrypt) {
		SharedPreferences.Editor editor = getEditor(); 
	    editor.putBoolean("IS_ENCRYPT", pEncrypt);
	    editor.commit();
	}
	
	
	public String getVerifyServerIp()
    {
        return getPreferences().getString("VERIFY_SERVER_IP", "");
    }
	
	public void setVerifyServerIp(String pIP) {
		SharedPreferences.Editor editor = getEditor(); 
        editor.putString("VERIFY_SERVER_IP", pIP);
        editor.commit();
	}
	
  
    /**
     * This reads the same SERVER_PORT key as getServerPort.
     */
    public int getServerPortFromPrefs()
    {
        return getPreferences().getInt("SERVER_PORT", 0);
    }
	
	public void setServerPort(int nPort) {
	    SharedPreferences.Editor editor = getEditor();
        editor.putInt("SERVER_PORT", nPort);
        editor.commit();
	}
}
