/*
 * Walks Animate.xml with a pull parser, looking only at start tags. It takes the frame rate from
 * the root element and a frame path from every element with a src attribute, in document order.
 * Example: <Animate frameRate="12"><f src="1.png"/></Animate> in /x gives rate 12 and frames
 * ["/x/1.png"].
 */
package com.nd.player.parser;

import android.util.Xml;

import com.nd.player.bean.InteractionResource;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Reads an unzipped interaction's Animate.xml: the root element's "frameRate" attribute (frames a
 * second) and, in order, every element's "src" attribute (a frame image, relative to the folder).
 */
public class InteractionResourceParser {

    public InteractionResource parse(String dir) {
        InteractionResource resource = new InteractionResource();
        File xml = new File(dir, "Animate.xml");
        // A missing file gives an empty resource: no frames and rate 0.
        if (!xml.exists()) {
            return resource;
        }
        try {
            InputStream in = new FileInputStream(xml);
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, "UTF-8");
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event != XmlPullParser.START_TAG) {
                        continue;
                    }
                    // Depth 1 is the root element, so frameRate on any other element is ignored.
                    if (parser.getDepth() == 1 && parser.getAttributeValue(null, "frameRate") != null) {
                        resource.setSecongFrames(Integer.parseInt(parser.getAttributeValue(null, "frameRate")));
                    }
                    String src = parser.getAttributeValue(null, "src");
                    if (src != null) {
                        // Paths are resolved against the folder and stored absolute.
                        resource.getImgSrc().add(new File(dir, src).getAbsolutePath());
                    }
                }
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // Any failure, a non-numeric frameRate included, leaves no frames. A frame rate
            // already read is kept.
            resource.getImgSrc().clear();
        }
        return resource;
    }
}
