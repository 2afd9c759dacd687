/*
 * Carries a document and its reader settings from DocumentPageParser to ReaderActivity inside an
 * intent, which is why it is Serializable. Serialization also needs the Document it holds to be
 * serializable at runtime. Fields stay null, 0 and false until they are set.
 */
package com.nd.hy.android.reader.biz.cmp;

import com.nd.sdp.ele.android.reader.core.model.Document;

import java.io.Serializable;

public class Params implements Serializable {

    private static final String DEFAULT_PLUGIN_PATH = "hy_rd_biz_configuration.xml";

    private Document mDocument;
    private String mPluginConfig;
    private int mContainerId;
    private boolean mFitWidth;

    public Params(Document document){
        mDocument = document;
    }

    public Document getDocument() {
        return mDocument;
    }

    public void setDocument(Document document) {
        mDocument = document;
    }

    public String getPluginConfig() {
        return mPluginConfig;
    }

    public void setPluginConfig(String pluginConfig) {
        mPluginConfig = pluginConfig;
    }

    public int getContainerId() {
        return mContainerId;
    }

    public void setContainerId(int containerId) {
        mContainerId = containerId;
    }

    public boolean isFitWidth() {
        return mFitWidth;
    }

    public void setFitWidth(boolean fitWidth) {
        mFitWidth = fitWidth;
    }
}
