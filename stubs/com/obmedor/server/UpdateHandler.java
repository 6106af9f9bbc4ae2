package com.obmedor.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The update host (update.vendor.example/newversion/): for each product (the app "ABenchMark" and
 * its 3D plugins "ABenchMark.GL2", "ABenchMark.GL3") it tells the newest version and serves its
 * package.
 * <ul>
 * <li>GET /newversion/update_&lt;product&gt;.xml: &lt;update&gt; with versionCode, versionName, url,
 * size and info of the newest release;</li>
 * <li>GET /newversion/apk/&lt;product&gt;_&lt;versionName&gt;.apk: that release's package (stand-in
 * bytes of the given size).</li>
 * </ul>
 * Each product starts at version 1 "1.0", the app's own; {@link #publish} makes a newer one.
 */
public class UpdateHandler implements HttpHandler {

    static final String PREFIX = "/newversion/";
    private static final String HOST = "https://com.update.vendor.example";
    private static final Map<String, Release> RELEASES = new HashMap<String, Release>();

    static {
        reset();
    }

    static final class Release {
        final int versionCode;
        final String versionName;
        final String info;
        final int size;

        Release(int versionCode, String versionName, String info, int size) {
            this.versionCode = versionCode;
            this.versionName = versionName;
            this.info = info;
            this.size = size;
        }

        String apkName(String product) {
            return product + "_" + versionName + ".apk";
        }
    }

    /** Makes (versionCode, versionName) the newest release of product, with a package of size bytes. */
    public static void publish(String product, int versionCode, String versionName, String info, int size) {
        synchronized (RELEASES) {
            RELEASES.put(product, new Release(versionCode, versionName, info, size));
        }
    }

    /** Back to version 1 "1.0" for every product. */
    public static void reset() {
        synchronized (RELEASES) {
            RELEASES.clear();
            for (String product : new String[] { "ABenchMark", "ABenchMark.GL2", "ABenchMark.GL3" }) {
                RELEASES.put(product, new Release(1, "1.0", "First release.", 64 * 1024));
            }
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String name = exchange.getRequestURI().getPath().substring(PREFIX.length());
            if (name.startsWith("update_") && name.endsWith(".xml")) {
                Release release = find(name.substring(7, name.length() - 4));
                if (release == null) {
                    send(exchange, 404, "text/plain", "no such product".getBytes("UTF-8"));
                } else {
                    send(exchange, 200, "text/xml; charset=utf-8", describe(name.substring(7, name.length() - 4), release));
                }
            } else if (name.startsWith("apk/") && name.endsWith(".apk")) {
                String file = name.substring(4);
                int cut = file.lastIndexOf('_');
                Release release = cut < 0 ? null : find(file.substring(0, cut));
                if (release == null || !release.apkName(file.substring(0, cut)).equals(file)) {
                    send(exchange, 404, "text/plain", "no such package".getBytes("UTF-8"));
                } else {
                    send(exchange, 200, "application/vnd.android.package-archive", content(file, release.size));
                }
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes("UTF-8"));
            }
        } finally {
            exchange.close();
        }
    }

    private static Release find(String product) {
        synchronized (RELEASES) {
            return RELEASES.get(product);
        }
    }

    private static byte[] describe(String product, Release release) throws IOException {
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<update>\n"
                + "<versionCode>" + release.versionCode + "</versionCode>\n"
                + "<versionName>" + escape(release.versionName) + "</versionName>\n"
                + "<url>" + HOST + PREFIX + "apk/" + escape(release.apkName(product)) + "</url>\n"
                + "<size>" + release.size + "</size>\n"
                + "<info>" + escape(release.info) + "</info>\n</update>\n";
        return xml.getBytes("UTF-8");
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** The same bytes for the same package name. */
    private static byte[] content(String name, int size) {
        // The package is filled with pseudo-random bytes seeded only by the file name's hash, not
        // with a built Android package, though it is served under the Android package content
        // type.
        byte[] bytes = new byte[size];
        int seed = name.hashCode();
        for (int i = 0; i < size; i++) {
            seed = seed * 1103515245 + 12345;
            bytes[i] = (byte) (seed >>> 16);
        }
        return bytes;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
