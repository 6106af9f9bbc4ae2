/*
 * Under Robolectric, runs android.util.Xml's three parse overloads on the JDK's SAX parser, so
 * code that hands a ContentHandler to Xml.parse still gets its callbacks. The String and Reader
 * forms wrap their input in an InputSource, and the InputStream form also sets the encoding. All
 * three then go through one private method, which builds a new namespace-aware XMLReader on every
 * call, so no parser state is shared between parses.
 */
package com.obmedor.ABenchMark;

import android.util.Xml;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

/**
 * Host stand-in (registered in robolectric.properties): android.util.Xml.parse runs the device's
 * native Expat parser, which Robolectric lacks; here the JDK's SAX parser does the same work
 * (namespace-aware, as Expat is for Xml.parse), so the app's android.sax parsers run.
 */
@Implements(Xml.class)
public class ShadowXmlParse {

    @Implementation
    protected static void parse(String xml, ContentHandler handler) throws SAXException {
        try {
            parse(new InputSource(new StringReader(xml)), handler);
        } catch (IOException e) {
            // Reading a StringReader does not raise IOException, so it is rethrown unchecked to
            // keep this overload's throws clause to SAXException, matching Xml.parse(String,
            // ContentHandler).
            throw new AssertionError(e);
        }
    }

    @Implementation
    protected static void parse(Reader in, ContentHandler handler) throws IOException, SAXException {
        parse(new InputSource(in), handler);
    }

    @Implementation
    protected static void parse(InputStream in, Xml.Encoding encoding, ContentHandler handler)
            throws IOException, SAXException {
        InputSource source = new InputSource(in);
        // Xml.Encoding constants are named with underscores while SAX expects charset names with
        // hyphens, e.g. UTF_8 becomes UTF-8.
        source.setEncoding(encoding.name().replace('_', '-'));
        parse(source, handler);
    }

    private static void parse(InputSource source, ContentHandler handler) throws IOException, SAXException {
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // Without namespace awareness the JDK parser may report an empty localName, so
            // handlers that match elements by URI and local name would see nothing.
            factory.setNamespaceAware(true);
            XMLReader reader = factory.newSAXParser().getXMLReader();
            reader.setContentHandler(handler);
            reader.parse(source);
        } catch (javax.xml.parsers.ParserConfigurationException e) {
            // Wrapped so callers only see the exception types that Xml.parse declares.
            throw new SAXException(e);
        }
    }
}
