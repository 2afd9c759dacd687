package com.nd.sdp.android.nickname;

import static org.junit.Assert.assertEquals;

import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.nd.testsupport.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BusinessNickNameTest {

    /** A name with "[asset picture]" marks (as the me header shows nicknames) gets one picture per mark; a missing picture stays text. */
    @Test
    public void picturesReplaceMarks() {
        SpannableString name = BusinessNickNameHelper.toImageSpannable(AppStart.app(),
                "Li[app_factory/zh-CN/images/tab_perform.png][no/such.png]", 2, 16);

        ImageSpan[] spans = name.getSpans(0, name.length(), ImageSpan.class);
        assertEquals(1, spans.length);
        assertEquals(2, name.getSpanStart(spans[0]));
        assertEquals("", BusinessNickNameHelper.getNickName("nick"));
    }
}
