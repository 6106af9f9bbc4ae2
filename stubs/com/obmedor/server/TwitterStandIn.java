/*
 * Unlike Twitter, every token and status is kept only in this handler's maps, so they are lost
 * when the handler is discarded, and every call acts for the same single fixed user.
 */
package com.obmedor.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for Twitter's API (a sign-in service, not rebuilt), under /twitter/ of the replacement
 * server, answering as Twitter does for one signed-in user: the OAuth 1.0a steps
 * (oauth/request_token, the oauth/authorize page with its "Authorize app" form, oauth/access_token)
 * and 1.1/account/verify_credentials.json, 1.1/statuses/update.json (Twitter's errors 186 too long,
 * 187 duplicate) and 1.1/statuses/user_timeline.json. Tokens are checked by value from the OAuth
 * header; signatures are not checked.
 */
public class TwitterStandIn implements HttpHandler {
    private static final Pattern OAUTH_PARAM = Pattern.compile("(\\w+)=\"([^\"]*)\"");
    private static final String SCREEN_NAME = "abench_user";
    private static final long USER_ID = 1155338866L;

    private final String prefix;
    /** Request token -> {secret, callback, verifier}. */
    private final Map<String, String[]> requestTokens = new HashMap<String, String[]>();
    private final Map<String, String> accessTokens = new HashMap<String, String>();
    /** The user's statuses, oldest first, as JSON. */
    private final List<String> timeline = new ArrayList<String>();
    private final List<String> texts = new ArrayList<String>();

    /** prefix: the path this handler is registered under, e.g. "/twitter". */
    public TwitterStandIn(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(prefix.length());
            Map<String, String> params = Http.read(exchange).params;
            Map<String, String> oauth = oauthHeader(exchange);
            // OAuth parameters may come in the header or with the others.
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (param.getKey().startsWith("oauth_") && !oauth.containsKey(param.getKey())) {
                    oauth.put(param.getKey(), param.getValue());
                }
            }
            boolean post = "POST".equals(exchange.getRequestMethod());
            if (path.equals("/oauth/request_token") && post) {
                String token = "req" + random();
                String secret = random();
                requestTokens.put(token, new String[]{secret, oauth.get("oauth_callback"), null});
                send(exchange, 200, "text/plain", "oauth_token=" + token + "&oauth_token_secret=" + secret
                        + "&oauth_callback_confirmed=true");
            } else if (path.equals("/oauth/authorize")) {
                authorize(exchange, params.get("oauth_token"), post);
            } else if (path.equals("/oauth/access_token") && post) {
                String[] request = requestTokens.get(oauth.get("oauth_token"));
                String verifier = oauth.get("oauth_verifier");
                if (request == null || request[2] == null || !request[2].equals(verifier)) {
                    send(exchange, 401, "text/plain", "Invalid request token.");
                    return;
                }
                requestTokens.remove(oauth.get("oauth_token"));
                String token = USER_ID + "-" + random();
                String secret = random();
                accessTokens.put(token, secret);
                send(exchange, 200, "text/plain", "oauth_token=" + token + "&oauth_token_secret=" + secret
                        + "&user_id=" + USER_ID + "&screen_name=" + SCREEN_NAME);
            } else if (!path.startsWith("/1.1/")) {
                error(exchange, 404, 34, "Sorry, that page does not exist.");
            } else if (!accessTokens.containsKey(oauth.get("oauth_token"))) {
                error(exchange, 401, 89, "Invalid or expired token.");
            } else if (path.equals("/1.1/account/verify_credentials.json")) {
                send(exchange, 200, "application/json", user());
            } else if (path.equals("/1.1/statuses/update.json") && post) {
                update(exchange, params.get("status"));
            } else if (path.equals("/1.1/statuses/user_timeline.json")) {
                // Returns every stored status, newest first, and ignores count, since_id and the
                // other paging parameters, unlike Twitter, which answers with a limited page of
                // the timeline.
                StringBuilder statuses = new StringBuilder("[");
                for (int i = timeline.size() - 1; i >= 0; i--) {
                    statuses.append(timeline.get(i)).append(i > 0 ? "," : "");
                }
                send(exchange, 200, "application/json", statuses.append(']').toString());
            } else {
                error(exchange, 404, 34, "Sorry, that page does not exist.");
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    /** GET: the signed-in user's "Authorize app" page; POST (its form): back to the app. */
    private void authorize(HttpExchange exchange, String token, boolean post) throws IOException {
        String[] request = requestTokens.get(token);
        if (request == null) {
            send(exchange, 200, "text/html", "<html><body><h2>Whoa there!</h2>"
                    + "<p>The request token for this page is invalid.</p></body></html>");
            return;
        }
        String callback = request[1] == null || request[1].equals("oob") ? null : request[1];
        if (!post) {
            String action = prefix + "/oauth/authorize";
            send(exchange, 200, "text/html", "<html><head><title>Twitter / Authorize an application</title></head><body>"
                    + "<h2>Authorize ABenchMark to use your account?</h2><p>Signed in as @" + SCREEN_NAME + "</p>"
                    + "<form method=\"post\" action=\"" + action + "\">"
                    + "<input type=\"hidden\" name=\"oauth_token\" value=\"" + token + "\"/>"
                    + "<input type=\"submit\" id=\"allow\" value=\"Authorize app\"/></form>"
                    + (callback == null ? "" : "<a id=\"cancel\" href=\"" + callback + "?denied=" + token + "\">Cancel</a>")
                    + "</body></html>");
            return;
        }
        request[2] = random().substring(0, 20);
        if (callback == null) {
            send(exchange, 200, "text/html", "<html><body><p>PIN: <code>" + request[2] + "</code></p></body></html>");
            return;
        }
        String target = callback + (callback.contains("?") ? "&" : "?") + "oauth_token=" + token
                + "&oauth_verifier=" + request[2];
        send(exchange, 200, "text/html", "<html><head><meta http-equiv=\"refresh\" content=\"0;url=" + target + "\"/></head>"
                + "<body><p>Redirecting you back to the application.</p><a href=\"" + target + "\">click here to continue</a></body></html>");
    }

    private void update(HttpExchange exchange, String status) throws Exception {
        if (status == null || status.trim().isEmpty()) {
            error(exchange, 403, 170, "Missing required parameter: status.");
            return;
        }
        // Twitter counts a link as 23 characters (t.co).
        if (status.replaceAll("https?://\\S+", "12345678901234567890123").length() > 140) {
            error(exchange, 403, 186, "Status is over 140 characters.");
            return;
        }
        for (String posted : texts) {
            if (posted.equals(status)) {
                error(exchange, 403, 187, "Status is a duplicate.");
                return;
            }
        }
        // Ids are a fixed base plus the timeline position, so they run 400000000000000001,
        // 400000000000000002 and so on, and start over with a new handler; Twitter's status ids do
        // not follow one another like this.
        long id = 400000000000000000L + timeline.size() + 1;
        String tweet = "{\"id\":" + id + ",\"id_str\":\"" + id + "\",\"text\":" + Http.Json.quote(status)
                + ",\"created_at\":\"" + date() + "\",\"source\":\"ABenchMark\",\"user\":" + user() + "}";
        texts.add(status);
        timeline.add(tweet);
        send(exchange, 200, "application/json", tweet);
    }

    private String user() {
        // Gives a small user object whose created_at is the time of this call, unlike Twitter,
        // whose user object carries many more fields and a fixed account creation date.
        return "{\"id\":" + USER_ID + ",\"id_str\":\"" + USER_ID + "\",\"name\":\"ABench User\",\"screen_name\":\""
                + SCREEN_NAME + "\",\"created_at\":\"" + date() + "\",\"statuses_count\":" + timeline.size() + "}";
    }

    private static String date() {
        // Formats in the JVM's default time zone, so the offset can differ from the +0000 that
        // Twitter sends in created_at.
        return new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US).format(new Date());
    }

    private static String random() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static Map<String, String> oauthHeader(HttpExchange exchange) throws IOException {
        Map<String, String> values = new HashMap<String, String>();
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header != null && header.startsWith("OAuth ")) {
            Matcher m = OAUTH_PARAM.matcher(header);
            while (m.find()) {
                values.put(m.group(1), URLDecoder.decode(m.group(2), "UTF-8"));
            }
        }
        return values;
    }

    private static void error(HttpExchange exchange, int status, int code, String message) throws IOException {
        send(exchange, status, "application/json", "{\"errors\":[{\"code\":" + code + ",\"message\":\""
                + message + "\"}]}");
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        Http.send(exchange, status, type + ";charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }
}
