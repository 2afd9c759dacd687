package com.nd.hy.android.reader.biz;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.reader.biz.cmp.Params;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.reader.core.model.Page;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReaderDevTest {
    @Test
    public void opensImages() {
        Document doc = new Document("t");
        doc.setDocType(Document.Type.IMAGE);
        for (int i = 0; i < 3; i++) { Page p = new Page(); p.setNumber(i); p.setPageUrl("http://127.0.0.1:1/" + i + ".png"); doc.addPage(p); }
        Intent intent = new Intent().putExtra("params", new Params(doc));
        ActivityController<ReaderActivity> c = Robolectric.buildActivity(ReaderActivity.class, intent).setup();
        for (int i = 0; i < 5; i++) ShadowLooper.idleMainLooper();
        ViewGroup fr = c.get().findViewById(R.id.fr_reader);
        dump(fr, "");
    }
    static void dump(View v, String ind) {
        System.out.println(ind + v.getClass().getSimpleName() + " " + (v.getId() > 0 ? Integer.toHexString(v.getId()) : "") + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }
}
