/*
 * Fetches the release description over HTTP and turns it into an UpdateInfo. fetchUpdateInfo opens
 * the connection, accepts only a 200 reply and hands the body to parse, which walks the XML start
 * tags and fills the fields. Every failure, from a timeout to a malformed number, ends as null, so
 * callers need only test for null.
 */
package com.obmedor.Utility.update;

import android.util.Xml;

import com.obmedor.benchmark.model.AppConfig;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads the update host's description of a product's newest release, e.g.
 * &lt;update&gt;&lt;versionCode&gt;2&lt;/versionCode&gt;&lt;versionName&gt;1.1&lt;/versionName&gt;
 * &lt;url&gt;...&lt;/url&gt;&lt;size&gt;...&lt;/size&gt;&lt;info&gt;...&lt;/info&gt;&lt;/update&gt;.
 * Blocking: call it off the main thread.
 */
public class UpdateFetcher {

    /**
     * Applied to both connecting and reading, so a stalled host gives null after about 15 s in
     * either phase.
     */
    private static final int TIMEOUT_MS = 15000;
    private final String xmlUrl;

    public UpdateFetcher(String xmlUrl) {
        this.xmlUrl = xmlUrl;
    }

    /** The release, or null when the host can't be reached or its answer can't be read. */
    public UpdateInfo fetchUpdateInfo() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(AppConfig.mapHost(xmlUrl)).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // Any other status, such as a redirect or a 404, means no release; its body is not
            // read.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            try {
                return parse(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // Also catches what parse throws: NumberFormatException for a non-numeric versionCode
            // or size, and XML errors.
            return null;
        } finally {
            // Null when building the URL or opening the connection threw.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static UpdateInfo parse(InputStream in) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, "UTF-8");
        UpdateInfo info = new UpdateInfo();
        boolean inUpdate = false;
        // Children count only after an update start tag has been seen; the same tags before it are
        // skipped. A tag that is missing leaves its field at UpdateInfo's default.
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            String tag = parser.getName();
            if ("update".equals(tag)) {
                inUpdate = true;
            } else if (inUpdate && "versionCode".equals(tag)) {
                info.versionCode = Integer.parseInt(parser.nextText().trim());
            } else if (inUpdate && "versionName".equals(tag)) {
                info.versionName = parser.nextText().trim();
            } else if (inUpdate && "url".equals(tag)) {
                info.downloadUrl = parser.nextText().trim();
            } else if (inUpdate && "size".equals(tag)) {
                info.size = Long.parseLong(parser.nextText().trim());
            } else if (inUpdate && "info".equals(tag)) {
                info.info = parser.nextText().trim();
            }
        }
        // Without an update element or a non-empty url there is nothing to download, so a reply
        // with versionCode 5 but no url still gives null.
        return inUpdate && info.downloadUrl.length() > 0 ? info : null;
    }
}
