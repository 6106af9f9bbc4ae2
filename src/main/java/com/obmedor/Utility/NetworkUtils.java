package com.obmedor.Utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.obmedor.ABenchMark.ABenchmarkApplication;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.ParseException;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.CharArrayBuffer;
import org.apache.http.util.EntityUtils;

/**
 * <b> Utility class to collect basic network utils </b>
 *
 */
public final class NetworkUtils {

  /**
   * <b>Check if proxy is enable?</b><br>
   * The proxy host is derived from the APN name of the mobile network.
   *
   * @param ctx
   *        Application context
   *
   * @return The proxy IP for a known WAP APN, otherwise an empty string
   */
  public static String getProxyHost(Context ctx) {
    final ConnectivityManager cm = (ConnectivityManager)
      ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo info = cm.getActiveNetworkInfo();
    if (info == null) return "";

    int nType = info.getType();
    // Wi-Fi never uses the APN proxy.
    if (nType == ConnectivityManager.TYPE_WIFI) return "";

    // Only a mobile network whose extra info names one of these APNs gets a proxy; any other type
    // or APN yields an empty string.
    if (nType == ConnectivityManager.TYPE_MOBILE) {
      String extraInfo = info.getExtraInfo();
      if (extraInfo != null) {
        // Lower-casing makes the match case-insensitive, so "CMWAP" matches as well.
        extraInfo = extraInfo.toLowerCase();
        if (extraInfo.contains("cmwap") ||
          extraInfo.contains("3gwap") ||
          extraInfo.contains("uniwap")) {
          return "10.0.0.172";
        } else if (extraInfo.contains("ctwap")) {
          return "10.0.0.200";
        }
      }
    }

    return "";
  }

  /**
   * convert entity to string
   * @param entity The entity to get content from
   * @param defaultEncoding The default encoding method
   */
  public static String entityToString(HttpEntity entity, String defaultEncoding)
    throws IOException, ParseException {
    // A null entity gives null and a null stream gives an empty string.
    if (entity == null) return null;
    InputStream inputStream = entity.getContent();
    if (inputStream == null) return "";
    // Keeps the int cast lossless; a length above Integer.MAX_VALUE returns null without reading.
    if (entity.getContentLength() <= Integer.MAX_VALUE) {
      int contentLen = (int) entity.getContentLength();
      // An unknown length is negative. 4096 and the byte count only set the buffer's starting
      // size, which grows as needed.
      if (contentLen < 0) contentLen = 4096;

      String charSet;

      // The charset comes from Content-Type, then defaultEncoding, then
      // HTTP.DEFAULT_CONTENT_CHARSET (ISO-8859-1).
      charSet = EntityUtils.getContentCharSet(entity) ;
      if (charSet == null) charSet = defaultEncoding;

      if (charSet == null) charSet = HTTP.DEFAULT_CONTENT_CHARSET;

      // Check the content encoding
      Header contentEncoding = entity.getContentEncoding();

      if (contentEncoding != null) {
        String contentEncodingValue = contentEncoding.getValue();
        if (!TextUtils.isEmpty(contentEncodingValue)) {
          // Any value containing "gzip" is unwrapped; other encodings are read unchanged.
          if (contentEncodingValue.contains("gzip")) {
            inputStream = new GZIPInputStream(inputStream);
          }
        }
      }

      // The gzip wrapper must come first so characters are decoded from decompressed bytes.
      Reader reader = new InputStreamReader(inputStream, charSet);

      CharArrayBuffer buffer = new CharArrayBuffer(contentLen);
      try {
        char[] tmp = new char[1024];
        int l;
        while((l = reader.read(tmp)) != -1) {
          buffer.append(tmp, 0, l);
        }
      } finally {
        // Closes the wrapped entity stream as well, even when read throws.
        reader.close();
      }

      return buffer.toString();
    }

    return null;
  }

    /**
     * Detect if any network is available.
     * 
     * @return true if the active network is connected
     */
    public static boolean isNetworkAvailable() {
        boolean nRet = false;
        // Any exception while querying reports false instead of propagating.
        try {
            Context ctx = ABenchmarkApplication.getContext();
            ConnectivityManager cm = (ConnectivityManager)ctx
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                nRet = true;
            }
        } catch (Exception exp) {
            nRet = false;
        }
        return nRet;
    }

    /**
     * Check if the wifi connected.
     */
    public static boolean isWifiConnected() {
        Context ctx = ABenchmarkApplication.getContext();
        ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Compares the state's name, so only CONNECTED counts. Exceptions here propagate, unlike
        // in isNetworkAvailable.
        return (info == null) ? false : "CONNECTED".equalsIgnoreCase(info.getState().toString());
    }
}
