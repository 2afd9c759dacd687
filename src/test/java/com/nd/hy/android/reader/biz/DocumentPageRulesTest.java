package com.nd.hy.android.reader.biz;

import com.nd.hy.android.reader.biz.cmp.DocumentPageParser;
import com.nd.hy.android.reader.biz.cmp.Params;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.smartcan.appfactory.vm.PageUri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Rules of the reader's document page address. */
@RunWith(RobolectricTestRunner.class)
public class DocumentPageRulesTest {

    private static final String PAGE = "cmp://com.nd.hy.android.reader/document?";

    @Test
    public void pdfWinsOverImagesAndOptionsApply() {
        // Both pdf and images are given and the PDF wins. Its URI is the decoded path /docs/a.pdf,
        // fitWidth is applied, and startPos=3 gives current page 3.
        Params params = DocumentPageParser.parseParams(new PageUri(PAGE + "title=T&pdf=%2Fdocs%2Fa.pdf&images=%5B%22x.png%22%5D&fitWidth=true&startPos=3"));
        assertEquals(Document.Type.PDF, params.getDocument().getDocType());
        assertEquals("/docs/a.pdf", params.getDocument().getDocUri());
        assertTrue(params.isFitWidth());
        assertEquals(3, params.getDocument().getCurPage());
    }

    @Test
    public void imagePagesKeepTheirOrderAndBadListsGiveNoDocument() {
        // images decodes to the JSON list ["a.png","b.png"], so index 1 is b.png.
        Params params = DocumentPageParser.parseParams(new PageUri(PAGE + "images=%5B%22a.png%22%2C%22b.png%22%5D"));
        assertEquals(2, params.getDocument().getPageList().size());
        assertEquals("b.png", params.getDocument().getPageList().get(1).getPageUrl());
        // A list that does not parse and an address with no document both give null.
        assertNull(DocumentPageParser.parseParams(new PageUri(PAGE + "images=%5Bbroken")));
        assertNull(DocumentPageParser.parseParams(new PageUri(PAGE + "title=T")));
        // A different path on the same host is not a document page.
        assertFalse(DocumentPageParser.isDocumentPage(new PageUri("cmp://com.nd.hy.android.reader/other")));
    }
}
