/*
 * Turns a configuration file in the assets into PluginEntry objects in document order. Each
 * attribute string is mapped to resource ids, flags, pixel sizes and gravity bits. Read errors and
 * unparsable numbers propagate to the caller.
 */
package com.nd.hy.android.plugin.frame.core;

import android.content.Context;
import android.util.TypedValue;
import android.util.Xml;
import android.view.Gravity;
import android.view.ViewGroup;

import com.nd.hy.android.plugin.frame.core.model.PluginEntry;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a plugin configuration from the assets: one &lt;plugin&gt; element a plugin, in display order,
 * with the attributes id ("@+id/name"), name (class), layout (layout resource name), indicator
 * (class), visible, width/height ("match_parent", "wrap_content", "NNdp" or pixels), left, top,
 * gravity ("center", "bottom", "right", "top", "left", joined by '|'), modal and container (the id
 * name of a view of an earlier plugin to put the view in).
 */
public class PluginConfigParser {

    public static List<PluginEntry> parse(Context context, String fileName) throws Exception {
        List<PluginEntry> entries = new ArrayList<>();
        // A missing asset throws here; once it is open, the stream is closed in the finally block
        // whatever happens.
        InputStream in = context.getAssets().open(fileName);
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                // Only start tags named "plugin" count, at any depth; all other elements are
                // passed over.
                if (event == XmlPullParser.START_TAG && "plugin".equals(parser.getName())) {
                    entries.add(readEntry(context, parser));
                }
            }
        } finally {
            in.close();
        }
        return entries;
    }

    private static PluginEntry readEntry(Context context, XmlPullParser parser) {
        PluginEntry entry = new PluginEntry();
        // The id is kept as the raw attribute text.
        entry.id = parser.getAttributeValue(null, "id");
        entry.name = parser.getAttributeValue(null, "name");
        entry.indicator = parser.getAttributeValue(null, "indicator");
        String layout = parser.getAttributeValue(null, "layout");
        if (layout != null) {
            layout = layout.replace("@layout/", "");
            // getIdentifier returns 0 for an unknown name, and a layout of 0 means the plugin has
            // no view.
            entry.layout = context.getResources().getIdentifier(layout, "layout", context.getPackageName());
        }
        String container = parser.getAttributeValue(null, "container");
        if (container != null) {
            // The "@id/" prefix is stripped; an unknown name gives 0, and the plugin view then
            // goes straight into the root.
            entry.container = context.getResources().getIdentifier(container.replace("@id/", ""), "id", context.getPackageName());
        }
        // visible is true unless the attribute is exactly "false"; modal is true only for exactly
        // "true".
        entry.visible = !"false".equals(parser.getAttributeValue(null, "visible"));
        entry.modal = "true".equals(parser.getAttributeValue(null, "modal"));
        // Width and height default to match_parent; left and top default to 0 pixels.
        entry.width = size(context, parser.getAttributeValue(null, "width"), ViewGroup.LayoutParams.MATCH_PARENT);
        entry.height = size(context, parser.getAttributeValue(null, "height"), ViewGroup.LayoutParams.MATCH_PARENT);
        entry.left = size(context, parser.getAttributeValue(null, "left"), 0);
        entry.top = size(context, parser.getAttributeValue(null, "top"), 0);
        String gravity = parser.getAttributeValue(null, "gravity");
        if (gravity != null) {
            int g = 0;
            for (String part : gravity.split("\\|")) {
                // Each part is OR'd in, and any word not listed falls back to LEFT. Example:
                // "center|bottom" gives Gravity.CENTER | Gravity.BOTTOM.
                g |= "center".equals(part) ? Gravity.CENTER : "bottom".equals(part) ? Gravity.BOTTOM
                        : "right".equals(part) ? Gravity.RIGHT : "top".equals(part) ? Gravity.TOP : Gravity.LEFT;
            }
            // Without a gravity attribute the entry keeps its initial gravity.
            entry.gravity = g;
        }
        return entry;
    }

    private static int size(Context context, String value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        if ("match_parent".equals(value)) {
            return ViewGroup.LayoutParams.MATCH_PARENT;
        }
        if ("wrap_content".equals(value)) {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        if (value.endsWith("dp")) {
            // The dp number is scaled by the display density and truncated. Example: "16dp" at
            // density 1.5 gives 24.0, so 24.
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    Float.parseFloat(value.substring(0, value.length() - 2)), context.getResources().getDisplayMetrics());
        }
        // Anything else is read as whole pixels after any "px" is removed, so "12px" gives 12;
        // other text throws NumberFormatException out of parse.
        return Integer.parseInt(value.replace("px", ""));
    }
}
