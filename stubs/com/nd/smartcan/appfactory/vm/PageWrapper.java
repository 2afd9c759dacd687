// Stand-in for the maker's page holder (com.nd.smartcan.appfactory.vm.PageWrapper), not in the repo:
// the Activity class that shows a page, with the params it is opened with.
package com.nd.smartcan.appfactory.vm;

import android.content.Intent;

import java.util.LinkedHashMap;
import java.util.Map;

public class PageWrapper {
    private final String mClassName;
    private final Map<String, String> mParam = new LinkedHashMap<String, String>();

    public PageWrapper(String className) {
        mClassName = className;
    }

    public String getClassName() {
        return mClassName;
    }

    public void setParam(String key, String value) {
        mParam.put(key, value);
    }

    /** An Intent holding the params as extras (the caller sets the component). */
    public Intent getIntent() {
        Intent intent = new Intent();
        for (Map.Entry<String, String> e : mParam.entrySet()) {
            intent.putExtra(e.getKey(), e.getValue());
        }
        return intent;
    }
}
