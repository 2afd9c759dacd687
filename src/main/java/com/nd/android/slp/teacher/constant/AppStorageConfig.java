/*
 * Holds app-wide storage settings: a hidden directory path under external storage that ends in a
 * separator, and one shared Jackson mapper set to ignore unknown JSON properties.
 */
package com.nd.android.slp.teacher.constant;

import android.os.Environment;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;

public class AppStorageConfig {
    public final static String storageDirectory = Environment.getExternalStorageDirectory().getPath() + File.separator + ".slp_teacher" + File.separator;

    public static ObjectMapper jsonMapper = new ObjectMapper();

    static {
        jsonMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
    }
}
