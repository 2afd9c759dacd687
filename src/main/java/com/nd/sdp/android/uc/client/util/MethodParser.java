/*
 * Maps an HTTP method name to the integer code passed to calculateMac: GET 0, POST 1, PUT 2,
 * DELETE 3, HEAD 4, OPTIONS 5, TRACE 6, and DEPRECATED_GET_OR_POST -1.
 */
package com.nd.sdp.android.uc.client.util;

public class MethodParser {

    public static int parseMethod(String method) {
        int httpCode = 0;//GET
        switch (method) {
            case "DEPRECATED_GET_OR_POST":
                httpCode = -1;
                break;
            case "GET":
                httpCode = 0;
                break;
            case "POST":
                httpCode = 1;
                break;
            case "PUT":
                httpCode = 2;
                break;
            case "DELETE":
                httpCode = 3;
                break;
            case "HEAD":
                httpCode = 4;
                break;
            case "OPTIONS":
                httpCode = 5;
                break;
            case "TRACE":
                httpCode = 6;
                break;
            // Matching is case-sensitive. Unknown names such as PATCH, or lower-case get, keep the
            // initial 0 and are signed as GET.
            default:
                break;
        }
        return httpCode;
    }
}
