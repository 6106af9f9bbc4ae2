package com.obmedor.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * STAND-IN for the ad server (ads are not rebuilt), part of the replacement server (see
 * ReplacementServer), under /ads/: a slot's config /ads/config/{slot} ("page|*|version|*|hours",
 * which AutoHeightWebView shows), the More tools page's ads wall /ads/wall, and /ads/page/{name},
 * the page that the one link of each of them opens. All are plain pages of their own.
 */
public class AdsHandler implements HttpHandler {

    /** Version of the slot pages; a new one makes the app load them again. */
    static final String VERSION = "1";
    /** After how many hours the app asks for a slot's config again. */
    static final int HOURS = 6;

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        String link = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/ads/page/";
        String text;
        if (path.startsWith("/ads/config/") && !name.isEmpty()) {
            text = page("Ad slot " + name, link + name) + "|*|" + VERSION + "|*|" + HOURS;
        } else if (path.equals("/ads/wall")) {
            text = page("More tools", link + "wall");
        } else if (path.startsWith("/ads/page/") && !name.isEmpty()) {
            text = page("Ad page " + name, null);
        } else {
            Http.notFound(exchange);
            return;
        }
        Http.send(exchange, 200, "text/html; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    /** A plain page with a heading and, if given, one link. */
    private static String page(String title, String link) {
        return "<html><head><meta name=\"viewport\" content=\"width=device-width\"></head>"
                + "<body style=\"font-family:sans-serif;margin:8px\"><h3>" + title + "</h3>"
                + (link == null ? "<p>A page of the ad server's stand-in.</p>"
                        : "<p><a href=\"" + link + "\">Open</a></p>")
                + "</body></html>";
    }
}
