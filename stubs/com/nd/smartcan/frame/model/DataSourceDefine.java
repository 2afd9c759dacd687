// Stand-in for the maker's data source description (com.nd.smartcan.frame.model.DataSourceDefine), not
// in the repo: the address a CacheDao reads and how many seconds its cached copy stays fresh.
package com.nd.smartcan.frame.model;

public class DataSourceDefine {
    private String mApi;
    private int mExpire = 600;

    public DataSourceDefine withApi(String api) {
        mApi = api;
        return this;
    }

    public String getApi() {
        return mApi;
    }

    public void setExpire(int seconds) {
        mExpire = seconds;
    }

    public int getExpire() {
        return mExpire;
    }
}
