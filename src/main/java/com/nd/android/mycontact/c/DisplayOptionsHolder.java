/*
 * Keeps one static image display options slot, which clearDisplayOptions resets to null.
 */
package com.nd.android.mycontact.c;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

@Deprecated
public class DisplayOptionsHolder
{
    private static DisplayImageOptions displayOptions;

    /**
     * 清空图片配置
     */
    public static void clearDisplayOptions()
    {
        displayOptions = null;
    }
}
