/*
 * Reports the free bytes on the primary external storage volume, or 0 when that volume is not
 * mounted.
 */
package com.nd.android.sdp.module_file_explorer.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class StorageInfo {

    private Context context;

    public StorageInfo(Context context){
        this.context = context;
    }

    protected boolean isMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    protected File getExternalDir() {
        return Environment.getExternalStorageDirectory();
    }

    protected long getAvailableBytes(){
        long result = 0;
        if (!isMounted())
            return 0;

        String path = getExternalDir().getPath();
        StatFs statfs = new StatFs(path);
        // The cast to long comes before the multiply to avoid int overflow: 1,000,000 blocks ×
        // 4096 bytes is 4,096,000,000, beyond the int range.
        result = (long) statfs.getAvailableBlocks() * statfs.getBlockSize();

        return result;
    }

}
