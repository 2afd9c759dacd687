/*
 * Routes app-factory page requests. goPage opens ReaderActivity for "document" pages and passes
 * the Params parsed from the uri as an intent extra; it logs any exception instead of propagating
 * it. Other pages, getPage and goPageForResult produce nothing, and events go to the base class.
 */
package com.nd.hy.android.reader.biz;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.nd.hy.android.reader.biz.cmp.DocumentPageParser;
import com.nd.hy.android.reader.biz.cmp.Params;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import org.json.JSONException;

public class ReaderComponent extends ComponentBase {

    private static final String TAG = "ReaderComponent";

    @Override public void onInit() {
        Log.d(TAG, "ReaderComponent onInit");
    }

    @Override public void onDestroy() {
        Log.d(TAG, "ReaderComponent onDestroy");
    }

    @Override public void goPage(Context context, PageUri pageUri) {
        try {
            // A non-numeric containerId or startPos, or a failing startActivity, lands in the
            // catch below and only prints a stack trace.
            goPageProcess(context, pageUri);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void goPageProcess(Context context, PageUri pageUri) throws JSONException {
        // 打开文档页面
        if (DocumentPageParser.isDocumentPage(pageUri)) {
            // Null when the uri has neither pdf nor images (or bad images); ReaderActivity then
            // finishes with a message.
            Params params = DocumentPageParser.parseParams(pageUri);
            Intent intent = new Intent(context, ReaderActivity.class);
            // Params must stay Serializable for this extra, and ReaderActivity reads it back under
            // the same key.
            intent.putExtra("params", params);
            context.startActivity(intent);
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // No embeddable page is offered, so callers always get null.
        return null;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {

    }

    @Override protected MapScriptable receiveEvent(
            Context context,
            String action,
            MapScriptable params) {
        return super.receiveEvent(context, action, params);
    }
}
