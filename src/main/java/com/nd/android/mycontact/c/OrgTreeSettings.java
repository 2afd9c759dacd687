/*
 * Wraps the private SharedPreferences file "org_tree_setting" for storing and reading long values.
 * The first getInstance call builds the single instance from its context and later contexts are
 * ignored; the preferences handle is static and is set in the constructor.
 */
package com.nd.android.mycontact.c;

import android.content.Context;
import android.content.SharedPreferences;

public class OrgTreeSettings
{
    private static OrgTreeSettings instance = null;
    
    private static SharedPreferences preferences;  
    
    public static OrgTreeSettings getInstance(Context context)
    {
        // The check and the assignment are not synchronized, so the first call should come from
        // one thread.
        if (instance == null)
        {
            instance = new OrgTreeSettings(context);
        }
        
        return instance;
    }
    
    private OrgTreeSettings(Context context)
    {
        preferences = context.getSharedPreferences("org_tree_setting",
                    Context.MODE_PRIVATE);
    }
    
    public void saveLong(String key, long value)
    {
        // commit writes synchronously and blocks the caller until the write finishes.
        preferences.edit().putLong(key, value).commit();
    }
    
    public long getLong(String key, long defaultValue)
    {
        return preferences.getLong(key, defaultValue);
    }
}
