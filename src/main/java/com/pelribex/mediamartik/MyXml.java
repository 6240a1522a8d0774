package com.pelribex.mediamartik;

import android.content.Context;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The track list of routs.xml: one destinationSound element per track, holding its asset name.
 */
public class MyXml {

    public ArrayList<String> destinationSound = new ArrayList<>();

    public MyXml(Context context) {
    }

    /**
     * Reads the parser to the end of the document, adding each destinationSound's text in order.
     */
    public void MyParseXML(XmlPullParser parser) throws XmlPullParserException, IOException {
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG && parser.getName().equals("destinationSound")) {
                destinationSound.add(parser.nextText().trim());
            }
        }
    }
}
