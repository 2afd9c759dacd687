package com.nd.android.skin;

import android.content.Context;
import android.text.TextUtils;

/**
 * 换肤配置类，自定义换肤时继承此类实现持久化等。
 */
public abstract class SkinConfig {
   /**
     * 默认皮肤使用的皮肤路径
     */
    public static final String DEFAULT_SKIN_PATH = "default_skin_path";

    /**
     * 保存最后一次皮肤指定路径
     *
     * @param context  当前Context
     * @param pkgPath 皮肤包路径
     * @return true 如果保存成功
     */
    public abstract boolean saveSkinPath(Context context, String pkgPath);

    /**
     * 获取存储在本地的皮肤包路径
     *
     * @return 当前皮肤包的用于读取路径
     */
    public abstract String getCustomSkinPath(Context context);

    /**
     * 当前是否使用默认的皮肤包
     *
     * @param context 当前上下文
     * @return true 如果是默认包
     */
    public boolean isDefaultSkin(Context context) {
        // A null or empty saved path counts as the default skin. "" and "default_skin_path" give
        // true; any other non-empty path gives false.
        String path = getCustomSkinPath(context);
        return !TextUtils.isEmpty(path) ? DEFAULT_SKIN_PATH.equals(path) : true;
    }
}
