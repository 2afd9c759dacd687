// Stand-in for the maker's request body helper (com.nd.android.smartcan.network.mime.TypedString), not
// in the repo: the UTF-8 bytes of a text.
package com.nd.android.smartcan.network.mime;

import java.nio.charset.Charset;

public class TypedString {
    public static byte[] convertToBytes(String s) {
        return s.getBytes(Charset.forName("UTF-8"));
    }
}
