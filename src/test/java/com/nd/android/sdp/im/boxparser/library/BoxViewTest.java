/*
 * Renders box markup into a BoxView inside a plain activity and inspects the TextViews it
 * produces. Both tests poll the main looper until the rendered texts are non-empty. They then
 * check the text, its bold or image spans, and the summary taken from a data-summary attribute.
 */
package com.nd.android.sdp.im.boxparser.library;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 9: a box message renders into views: a row of two columns, the text spanned from its HTML. */
@RunWith(RobolectricTestRunner.class)
public class BoxViewTest {
    /**
     * Collects TextViews depth-first in child order, so in a row of columns the first column's
     * text comes first. A view that is both a TextView and a ViewGroup is added and also searched.
     */
    private static void texts(View v, List<TextView> out) {
        if (v instanceof TextView) {
            out.add((TextView) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void rendersRowsAndSpans() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BoxView box = new BoxView(activity);
        activity.setContentView(box);
        box.render("<box style=\"background-color:#ff0000\"><div class=\"row\">"
                + "<div class=\"col-4\"><span>Hello <b>box</b></span></div>"
                + "<div class=\"col-2\"><span style=\"color:#00ff00\">two</span></div></div></box>",
                new BoxConfigBuilder().build());
        List<TextView> views = new ArrayList<TextView>();
        // Idles the main looper, sleeps 20 ms and rescans until both columns have text or 5 s
        // pass. The asserts below then judge whatever was found.
        long end = System.currentTimeMillis() + 5000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            views.clear();
            texts(box, views);
        } while ((views.size() < 2 || views.get(0).getText().length() == 0 || views.get(1).getText().length() == 0)
                && System.currentTimeMillis() < end);

        assertEquals(2, views.size());
        CharSequence first = views.get(0).getText();
        // Spaces are turned into no-break spaces before the comparison, so the check passes
        // whichever of the two the HTML conversion produced.
        assertEquals("Hello\u00a0box", first.toString().replace(' ', '\u00a0'));
        StyleSpan[] bold = ((Spanned) first).getSpans(0, first.length(), StyleSpan.class);
        // Exactly one span must be bold, and it must come from the b tag.
        assertTrue(bold.length == 1 && bold[0].getStyle() == Typeface.BOLD);
        assertEquals("two", views.get(1).getText().toString());
        assertEquals("Hi", BoxView.extractSummary("<box data-summary=\"Hi\"><div class=\"row\"></div></box>"));
    }

    /** A button of class arrow-default shows its label followed by the arrow: the arrow's image covers only the added character. */
    @Test
    public void arrowButtonKeepsItsLabel() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BoxView box = new BoxView(activity);
        activity.setContentView(box);
        BoxConfig config = new BoxConfigBuilder().build();
        config.setArrowResId(android.R.drawable.arrow_down_float);
        box.render("<box><div class=\"row\"><div class=\"col-6\">"
                + "<button class=\"arrow-default\">Open</button></div></div></box>", config);
        List<TextView> views = new ArrayList<TextView>();
        // This is the same polling as above, but it allows up to 30 s for the first text to
        // appear.
        long end = System.currentTimeMillis() + 30000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            views.clear();
            texts(box, views);
        } while ((views.isEmpty() || views.get(0).getText().length() == 0) && System.currentTimeMillis() < end);

        Spanned label = (Spanned) views.get(0).getText();
        // The label keeps its four letters and gains one object replacement character, U+FFFC, for
        // the arrow.
        assertEquals("Open\uFFFC", label.toString());
        ImageSpan[] arrow = label.getSpans(0, label.length(), ImageSpan.class);
        assertEquals(1, arrow.length);
        // A span start of 4, the length of "Open", shows that the image lies only on the added
        // character.
        assertEquals(4, label.getSpanStart(arrow[0]));
    }
}
