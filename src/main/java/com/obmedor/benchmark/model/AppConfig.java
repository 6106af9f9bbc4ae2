package com.obmedor.benchmark.model;

import android.text.TextUtils;

import java.util.List;
import java.util.Locale;

/**
 * Global session and user state, and the address of the app's servers.
 * <p>
 * The code names its hosts (the member API at {@link #DEFAULT_SERVER}, and others in their own
 * classes). {@link #server} is the one setting that points all of them at another address: it is
 * read once from the system property {@code abenchmark.server} (for example
 * {@code http://127.0.0.1:8080}) and may also be assigned directly. While it is empty the code's
 * own hosts are used.
 */
public class AppConfig {

    /** Host of the member API (/i/api/member/*, /i/api/sdk/*) when no other server is set. */
    public static final String DEFAULT_SERVER = "http://certinfo.example";

    /** The replacement server for every host of the app; null or empty keeps the code's hosts. */
    public static String server = System.getProperty("abenchmark.server");

    /** Session token of the logged-in account. */
    public static String token;
    /** The logged-in account (the e-mail it registered with; key of the account tables). */
    public static String account;
    /** True while an account is logged in (the default account of the account table). */
    public static boolean isDefault;
    public static String nickname;
    /** null while unknown. */
    public static Integer gender;
    /** Local file path of the user's avatar. */
    public static String headUrl;
    /** The region picked in the profile (one of R.array.location_names); null while unset. */
    public static String region;
    /** The user's level; 0 or less when unknown. */
    public static int level;
    public static List<MedalItem> medals;
    /** Contact (phone or e-mail) offered in the feedback form. */
    public static String contact;
    /** Platform and method sent with a password revision. */
    public static String platform = "android";
    public static String method = "";
    public static String language = Locale.getDefault().getLanguage();
    public static String country = Locale.getDefault().getCountry();

    /** Base URL of the member API, without a trailing '/'. */
    public static String getServerUrl() {
        String url = TextUtils.isEmpty(server) ? DEFAULT_SERVER : server;
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }

    /** Joins base and path with exactly one '/' between them. */
    public static String buildUrl(String base, String path) {
        if (TextUtils.isEmpty(path)) {
            return base;
        }
        if (TextUtils.isEmpty(base)) {
            return path;
        }
        boolean slashEnd = base.endsWith("/");
        boolean slashStart = path.startsWith("/");
        if (slashEnd && slashStart) {
            return base + path.substring(1);
        }
        return slashEnd || slashStart ? base + path : base + "/" + path;
    }

    /**
     * Points a URL of one of the code's hosts at {@link #server}, e.g.
     * "http://stats.example/a?b=1" becomes "http://127.0.0.1:8080/a?b=1". Without a server set,
     * or for a URL without a scheme, the URL is returned unchanged.
     */
    public static String mapHost(String url) {
        if (TextUtils.isEmpty(server) || url == null) {
            return url;
        }
        int scheme = url.indexOf("://");
        if (scheme < 0) {
            return url;
        }
        int pathStart = url.indexOf('/', scheme + 3);
        return getServerUrl() + (pathStart < 0 ? "" : url.substring(pathStart));
    }
}
