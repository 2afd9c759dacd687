/*
 * Loads the petal configuration from the asset lift/lift.json into a single shared PetalInfoList
 * using Jackson. It returns the first entry that has not expired and whose trigger matches a given
 * text. The configuration is loaded on the first lookup if loadPetalInfo has not run yet.
 */
package com.nd.module_im.im.widget.lift;

import android.text.TextUtils;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.module_im.ImGlobals;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.InputStream;
import java.util.Iterator;

/**
 * 飘花信息工厂
 *
 */
public enum  PetalInfoFactory {
    /**
     * Enum with one constant, so every caller shares the same loaded list.
     */
    instance;

    // 花瓣信息信息
    private PetalInfoList petalInfoList;

    /**
     * 加载花瓣配置
     */
    public void loadPetalInfo() {
        try {
            // 加载花瓣配置
            InputStream is = ImGlobals.getAppContext().getAssets().open("lift/lift.json");
            // Uses available() as the size of the whole asset. A short read is only logged, and
            // parsing still uses the full buffer.
            int size = is.available();
            byte[] buffer = new byte[size];
            int readCount = is.read(buffer);
            if (readCount != size) {
                Logger.e("loadPetalInfo", " read size != available size");
            }
            is.close();
            String text = new String(buffer, "utf-8");
            ObjectMapper mapper = new ObjectMapper();
            petalInfoList = mapper.readValue(text, PetalInfoList.class);
        } catch (Exception e) {
            // On any failure petalInfoList keeps its previous value, which is null before the
            // first successful load.
            e.printStackTrace();
        }
    }

    /**
     *  查找匹配符合触发条件的飘花信息
     */
    public PetalInfo getTriggerPetalInfo(String text) {
        PetalInfo petalInfo = null;
        // Empty or null text returns null without loading the configuration.
        if (!TextUtils.isEmpty(text)) {
            if (petalInfoList == null) {
                // Lazy load. While loading keeps failing, every call with non-empty text tries
                // again.
                loadPetalInfo();
                if (petalInfoList == null) {
                    return null;
                }
            }
            // Entries are checked in file order, and the first match wins.
            for (PetalInfo pic : petalInfoList.petalInfos) {
                // 若当前没有过期，且符合触发条件，则返回
                if (pic.isExpire() == false && pic.isTrigger(text)) {
                    petalInfo = pic;
                    break;
                }
            }
        }
        return petalInfo;
    }

    /**
     * 清除记录
     */
    public void clear(){
        // Empties the list but keeps the object, so later lookups find nothing and never reload.
        petalInfoList.petalInfos.clear();
    }
}
