package com.obmedor.ABenchMark;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.preference.PreferenceManager;

import com.obmedor.Utility.Logger;

import org.xmlpull.v1.XmlPullParser;

/**
 * Part of the native library's stand-in (see JNILIB): loadDefaultSettings. Each attribute of each
 * &lt;setting&gt; of the XML resource (R.xml.default_settings: the distribution channel, oemid)
 * becomes a default preference of the same name, unless it is set already.
 */
final class DefaultSettings {
    private DefaultSettings() {
    }

    static void load(Context context, int xmlRes) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        XmlResourceParser parser = null;
        try {
            parser = context.getResources().getXml(xmlRes);
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "setting".equals(parser.getName())) {
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        String name = parser.getAttributeName(i);
                        if (!prefs.contains(name)) {
                            editor.putString(name, parser.getAttributeValue(i));
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.error("JNILIB", "loadDefaultSettings: " + e);
        } finally {
            if (parser != null) {
                parser.close();
            }
        }
        editor.commit();
    }
}
