/*
 * SAX handler that reads text from a small XML reply: the majorName element, and the MDN element
 * when an earlier Result element reads 0. Values are kept in static fields, so parseMajorName and
 * parseMdn return what the last parse left there, and calls on separate threads share them.
 * Loading of external entities is turned off where the parser supports it.
 */
package com.cn21.android.utils;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class VersionXmlParser extends DefaultHandler {
    private static String majorName = "";
    private static String mdn = null;
    private static String result = null;
    /**
     * Name of the element whose text is being read; null between elements.
     */
    private String currentTag = null;

    public static String getMdn() {
        return VersionXmlParser.mdn;
    }

    public static String parseMajorName(InputSource source) {
        try {
            SAXParserFactory sax = SAXParserFactory.newInstance();
            SAXParser parse = sax.newSAXParser();
            XMLReader reader = parse.getXMLReader();
            try {
                reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (SAXException ignored) {
                // parser does not support these features
            }
            reader.setContentHandler(new VersionXmlParser());
            // The parse runs the callbacks on this thread, which fill the static fields before it
            // returns.
            reader.parse(source);
            return majorName;
        } catch (Throwable e) {
            // The throw lets the compiler see that no value is returned here.
            throw rethrow(e);
        }
    }

    /**
     * Parses a phone-number answer: the MDN when Result is 0, otherwise null.
     */
    public static String parseMdn(InputSource source) {
        // Clears earlier values so a reply without Result or MDN yields null; majorName is not
        // cleared.
        result = null;
        mdn = null;
        parseMajorName(source);
        return mdn;
    }

    @Override
    public void characters(char[] ch, int start, int len) {
        if (this.currentTag != null) {
            String info = new String(ch, start, len);

            if ("majorName".equals(this.currentTag)) {
                majorName = info;
            } else if (this.currentTag.equals("Result")) {
                result = info;
            } else if ((this.currentTag.equals("MDN")) && ("0".equals(result))) {
                mdn = info;
            }
        }
    }

    @Override
    public void endDocument() throws SAXException {
        super.endDocument();
    }

    @Override
    public void endElement(String uri, String localName, String name) {
        if ("res".equals(localName)) {
        }
        // Clearing the tag keeps whitespace between elements from overwriting stored values.
        this.currentTag = null;
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
    }

    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes) {
        if ("res".equals(name)) {
        }
        // Matches on the qualified name, while endElement only clears the tag.
        this.currentTag = name;
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged while
        // callers infer T as an unchecked type.
        throw (T) thrown;
    }
}
