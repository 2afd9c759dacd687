/*
 * Turns a page uri into reader Params. isDocumentPage accepts only uris named "document".
 * parseParams builds a PDF or image Document from the decoded title, pdf and images parameters,
 * then applies optional settings from the parameter map. Image lists are JSON arrays of URLs, and
 * each URL becomes a page numbered by its index.
 */
package com.nd.hy.android.reader.biz.cmp;

import android.support.annotation.Nullable;

import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.reader.core.model.Page;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class DocumentPageParser {

    public static boolean isDocumentPage(@Nullable PageUri pageUri) {
        return pageUri != null && "document".equals(pageUri.getPageName());
    }

    /**
     * The pdf parameter wins over images; with neither, or images that are not a JSON list, returns
     * null. These three values are URL-decoded.
     */
    public static Params parseParams(PageUri pageUri) {
        String title = pageUri.getParamHaveURLDecoder("title");
        String pdfPath = pageUri.getParamHaveURLDecoder("pdf");
        String images = pageUri.getParamHaveURLDecoder("images");

        Params params = null;
        if (pdfPath != null) {
            Document pdfDoc = createPdfDocument(title, pdfPath);
            params = new Params(pdfDoc);
        } else if (images != null) {
            Document imageDoc = createImageDocument(title, images);
            if (imageDoc == null)
                return null;
            params = new Params(imageDoc);
        } else
            return null;

        Map<String, String> map = pageUri.getParam();
        // Absent keys leave the Params defaults: a null plugin config, container 0 and fitWidth
        // false.
        if (map.containsKey("pluginPath")) {
            String pluginPath = map.get("pluginPath");
            params.setPluginConfig(pluginPath);

        }
        if (map.containsKey("containerId")) {
            // Integer.valueOf throws NumberFormatException on a non-numeric value, and that
            // exception escapes parseParams.
            int containerId = Integer.valueOf(map.get("containerId"));
            params.setContainerId(containerId);

        }
        if (map.containsKey("fitWidth")) {
            // Boolean.valueOf gives true only for "true", ignoring case; any other text gives
            // false.
            boolean fitWidth = Boolean.valueOf(map.get("fitWidth"));
            params.setFitWidth(fitWidth);
        }
        if (map.containsKey("startPos")) {
            int pos = Integer.valueOf(map.get("startPos"));
            // The starting page is set on the document itself, not on Params.
            params.getDocument().setCurPage(pos);
        }
        return params;
    }

    private static Document createPdfDocument(String title, String pdfPath) {
        Document document = new Document(title);
        document.setDocType(Document.Type.PDF);
        document.setDocUri(pdfPath);
        return document;
    }

    private static Document createImageDocument(String title, String imagesPath) {
        Document document = new Document(title);
        document.setDocType(Document.Type.IMAGE);
        try {
            JSONArray jsonArray = new JSONArray(imagesPath);
            // For ["a.png","b.png"] this adds pages 0 and 1 with those URLs; an empty array gives
            // a document with no pages.
            for (int i = 0; i < jsonArray.length(); i++) {
                Page page = new Page();
                page.setNumber(i);
                String url = jsonArray.getString(i);
                page.setPageUrl(url);
                document.addPage(page);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Any JSON error discards the partly built document, and parseParams then returns
            // null.
            document = null;
        }
        return document;
    }

}
