package com.alvavia.sunmax.installer.widgets;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.support.v4.util.Pair;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads the countries of an XML resource: each child of the element named by the tag gives its
 * text as the name and its "code" attribute as the number.
 */
public class CountryCodeParser {

    /**
     * With tag "countries", <countries><c code="49"> Germany </c></countries> gives ("Germany",
     * 49). A missing code gives 0, and an absent tag gives an empty list.
     */
    public ArrayList<Pair<String, Integer>> loadCountryCodes(Resources res, int xmlResId, String tag) {
        ArrayList<Pair<String, Integer>> codes = new ArrayList<>();
        XmlResourceParser parser = res.getXml(xmlResId);
        try {
            boolean inside = false;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && tag.equals(parser.getName())) {
                    inside = true;
                } else if (event == XmlPullParser.END_TAG && tag.equals(parser.getName())) {
                    inside = false;
                } else if (event == XmlPullParser.START_TAG && inside) {
                    int code = parser.getAttributeIntValue(null, "code", 0);
                    // nextText moves to the child's end tag, so the loop never sees it. A child
                    // with nested elements makes it throw.
                    codes.add(new Pair<>(parser.nextText().trim(), code));
                }
            }
        } catch (XmlPullParserException | IOException e) {
            // Read failures surface unchecked, and the finally still closes the parser.
            throw new IllegalStateException(e);
        } finally {
            parser.close();
        }
        return codes;
    }
}
