package com.obmedor.server;

import com.obmedor.ABenchMark.WireCipher;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Part of the replacement server (see ReplacementServer): the member API under /i/api/member/.
 * <p>
 * Protocol, as the app's models read it. /secret takes imei and answers plain JSON
 * {"SESSION-ID", "SESSION-STRING"}. The other calls send data = cipher + nonce (8 characters)
 * and SESSION-ID; the cipher (com.obmedor.ABenchMark.WireCipher, the app's JNILIB.getData) is
 * keyed by (nonce + session string).substring(4, 12) and holds a form "a=1&amp;b=2". The reply is
 * cipher + nonce with a new nonce and the same key rule, holding JSON with code (0 = done, a
 * negative code below otherwise) and message. Another member endpoint (e.g. the avatar upload)
 * registers its own path, which wins over this prefix, and uses {@link #open} and {@link #seal}
 * of a MemberApi on the same store.
 * <ul>
 * <li>login (email, password, imei, mac): token.
 * <li>register (email, password, nickname, gender, imei, mac): the account, and a token.
 * <li>getprofile (token): nickname, gender, level, points, avatar_pic, medals[{id,name,pic,description}].
 * <li>medal (token): the medal catalogue in medals[].
 * <li>revise (token; nickname, gender, old_password + new_password, each optional).
 * <li>avatar (token; multipart file avatar_pic): stores the account's avatar.
 * <li>avatarpic?uid=N (plain GET): the account's avatar JPEG.
 * <li>message (any caller): messages[{message_id,title,summary,content,url,is_html}], every
 * message that the server keeps, oldest first.
 * <li>newmessage (plain POST of title, summary, content, url, is_html): keeps a message for the
 * apps under a new message_id, and answers it as JSON.
 * </ul>
 */
public class MemberApi implements HttpHandler {

    public static final int BAD_REQUEST = -1;
    public static final int NO_SESSION = -2;
    public static final int BAD_EMAIL = -3;
    public static final int BAD_PASSWORD_LENGTH = -4;
    public static final int EMAIL_TAKEN = -5;
    public static final int NO_ACCOUNT = -6;
    public static final int WRONG_PASSWORD = -7;
    public static final int NOT_LOGGED_IN = -8;
    public static final int NICKNAME_TOO_LONG = -9;
    public static final int WRONG_OLD_PASSWORD = -10;

    /** The message of each code, as the server says it (the app shows the same texts). */
    static final Map<Integer, String> MESSAGES = new HashMap<>();

    static {
        MESSAGES.put(BAD_REQUEST, "The request could not be read.");
        MESSAGES.put(NO_SESSION, "The session has expired. Please try again.");
        MESSAGES.put(BAD_EMAIL, "This email address is not valid.");
        MESSAGES.put(BAD_PASSWORD_LENGTH, "The password must have 6 to 14 characters.");
        MESSAGES.put(EMAIL_TAKEN, "This email address is already registered.");
        MESSAGES.put(NO_ACCOUNT, "No account has this email address.");
        MESSAGES.put(WRONG_PASSWORD, "The password is wrong.");
        MESSAGES.put(NOT_LOGGED_IN, "Please log in first.");
        MESSAGES.put(NICKNAME_TOO_LONG, "The nickname is too long.");
        MESSAGES.put(WRONG_OLD_PASSWORD, "The current password is wrong.");
    }

    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    private final Store store;

    public MemberApi(Store store) {
        this.store = store;
    }

    /** A decrypted member call: the request, its session string and the fields of its data. */
    public static final class Call {
        public final Http.Request request;
        public final String sessionString;
        public final Map<String, String> fields = new HashMap<>();

        Call(Http.Request request, String sessionString) {
            this.request = request;
            this.sessionString = sessionString;
        }
    }

    /** The key rule of the protocol: (head + sessionString).substring(4, 12). */
    public static String key(String head, String sessionString) {
        String joined = head + sessionString;
        return joined.length() < 12 ? joined.substring(Math.min(4, joined.length())) : joined.substring(4, 12);
    }

    /** Decrypts a call's data; null when its session is unknown or its data is unreadable. */
    public Call open(Http.Request request) {
        String sessionString = store.sessionString(request.get("SESSION-ID"));
        String data = request.get("data");
        if (sessionString == null || data.length() <= 8) {
            return null;
        }
        String nonce = data.substring(data.length() - 8);
        String plain = WireCipher.decrypt(data.substring(0, data.length() - 8), key(nonce, sessionString));
        if (plain == null) {
            return null;
        }
        Call call = new Call(request, sessionString);
        Http.parseForm(plain, call.fields);
        return call;
    }

    /** Encrypts a reply for a session: cipher + nonce. */
    public String seal(String sessionString, String json) {
        String nonce = store.randomText(8);
        return WireCipher.encrypt(json, key(nonce, sessionString == null ? "" : sessionString)) + nonce;
    }

    /** A reply of just code and message. */
    public static Http.Json result(int code, String message) {
        return Http.Json.obj().put("code", code).put("message", message);
    }

    static Http.Json error(int code) {
        return result(code, MESSAGES.get(code));
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Http.Request request = Http.read(exchange);
        String name = request.path.substring(request.path.lastIndexOf('/') + 1);
        if ("secret".equals(name)) {
            String[] session = store.newSession();
            Http.sendText(exchange, Http.Json.obj().put("SESSION-ID", session[0])
                    .put("SESSION-STRING", session[1]).toString());
            return;
        }
        if ("avatarpic".equals(name)) {
            Store.Account account = store.accountById(request.getInt("uid", -1));
            if (account == null || account.avatar == null) {
                Http.notFound(exchange);
            } else {
                Http.send(exchange, 200, "image/jpeg", account.avatar);
            }
            return;
        }
        if ("newmessage".equals(name)) {
            Map<String, String> message = new HashMap<>();
            message.put("message_id", store.randomText(12));
            for (String field : new String[] {"title", "summary", "content", "url", "is_html"}) {
                message.put(field, request.get(field));
            }
            store.add("message", message);
            Http.sendText(exchange, messageJson(message).toString());
            return;
        }
        Call call = open(request);
        Http.Json reply;
        if (call == null) {
            reply = error(store.sessionString(request.get("SESSION-ID")) == null ? NO_SESSION : BAD_REQUEST);
        } else if ("login".equals(name)) {
            reply = login(call);
        } else if ("register".equals(name)) {
            reply = register(call);
        } else if ("getprofile".equals(name)) {
            reply = profile(call);
        } else if ("medal".equals(name)) {
            reply = medals(call);
        } else if ("revise".equals(name)) {
            reply = revise(call);
        } else if ("avatar".equals(name)) {
            reply = avatar(call);
        } else if ("message".equals(name)) {
            List<Http.Json> messages = new ArrayList<>();
            for (Map<String, String> message : store.rows("message")) {
                messages.add(messageJson(message));
            }
            reply = result(0, "OK").put("messages", messages);
        } else {
            Http.notFound(exchange);
            return;
        }
        Http.sendText(exchange, seal(call == null ? null : call.sessionString, reply.toString()));
    }

    private Http.Json login(Call call) {
        Store.Account account = store.account(call.fields.get("email"));
        if (account == null) {
            return error(NO_ACCOUNT);
        }
        if (!store.checkPassword(account, value(call, "password"))) {
            return error(WRONG_PASSWORD);
        }
        account.imei = value(call, "imei");
        return result(0, "Logged in.").put("token", store.newToken(account));
    }

    private Http.Json register(Call call) {
        String email = value(call, "email").trim();
        String password = value(call, "password");
        String nickname = value(call, "nickname").trim();
        if (!EMAIL.matcher(email).matches()) {
            return error(BAD_EMAIL);
        }
        if (password.length() < 6 || password.length() > 14) {
            return error(BAD_PASSWORD_LENGTH);
        }
        if (tooLong(nickname)) {
            return error(NICKNAME_TOO_LONG);
        }
        Store.Account account = store.addAccount(email, password);
        if (account == null) {
            return error(EMAIL_TAKEN);
        }
        account.nickname = nickname;
        account.gender = parseInt(value(call, "gender"));
        account.imei = value(call, "imei");
        account.medals.add(Store.MEDAL_MEMBER);
        return result(0, "Registered.").put("token", store.newToken(account));
    }

    private Http.Json profile(Call call) {
        Store.Account account = store.accountByToken(call.fields.get("token"));
        if (account == null) {
            return error(NOT_LOGGED_IN);
        }
        List<Http.Json> medals = new ArrayList<>();
        for (Store.Medal medal : Store.MEDALS) {
            if (account.medals.contains(medal.id)) {
                medals.add(medalJson(medal));
            }
        }
        return result(0, "OK").put("nickname", account.nickname == null ? "" : account.nickname)
                .put("gender", account.gender).put("level", account.level())
                .put("points", account.points())
                .put("avatar_pic", account.avatar == null ? ""
                        : call.request.base + "/i/api/member/avatarpic?uid=" + account.id)
                .put("medals", medals);
    }

    private Http.Json medals(Call call) {
        if (store.accountByToken(call.fields.get("token")) == null) {
            return error(NOT_LOGGED_IN);
        }
        List<Http.Json> medals = new ArrayList<>();
        for (Store.Medal medal : Store.MEDALS) {
            medals.add(medalJson(medal));
        }
        return result(0, "OK").put("medals", medals);
    }

    private Http.Json revise(Call call) {
        Store.Account account = store.accountByToken(call.fields.get("token"));
        if (account == null) {
            return error(NOT_LOGGED_IN);
        }
        String oldPassword = value(call, "old_password");
        String newPassword = value(call, "new_password");
        String nickname = value(call, "nickname").trim();
        if (!oldPassword.isEmpty() || !newPassword.isEmpty()) {
            if (!store.checkPassword(account, oldPassword)) {
                return error(WRONG_OLD_PASSWORD);
            }
            if (newPassword.length() < 6 || newPassword.length() > 14) {
                return error(BAD_PASSWORD_LENGTH);
            }
        }
        if (tooLong(nickname)) {
            return error(NICKNAME_TOO_LONG);
        }
        if (!newPassword.isEmpty()) {
            store.setPassword(account, newPassword);
        }
        if (!nickname.isEmpty()) {
            account.nickname = nickname;
        }
        if (call.fields.containsKey("gender")) {
            account.gender = parseInt(value(call, "gender"));
        }
        awardProfileMedal(account);
        return result(0, "Your information was changed.");
    }

    /** avatar (token; multipart file avatar_pic): the account's new face, served by avatarpic. */
    private Http.Json avatar(Call call) {
        Store.Account account = store.accountByToken(call.fields.get("token"));
        byte[] picture = call.request.files.get("avatar_pic");
        if (account == null || picture == null || picture.length == 0) {
            return error(account == null ? NOT_LOGGED_IN : BAD_REQUEST);
        }
        account.avatar = picture;
        awardProfileMedal(account);
        return result(0, "Your avatar was changed.");
    }

    /** Gives the Portrait medal once the account has a nickname and an avatar. */
    public static void awardProfileMedal(Store.Account account) {
        if (account.nickname != null && !account.nickname.isEmpty() && account.avatar != null) {
            account.medals.add(Store.MEDAL_PROFILE);
        }
    }

    private static Http.Json messageJson(Map<String, String> message) {
        Http.Json json = Http.Json.obj();
        for (Map.Entry<String, String> field : message.entrySet()) {
            json.put(field.getKey(), field.getValue());
        }
        return json;
    }

    private static Http.Json medalJson(Store.Medal medal) {
        return Http.Json.obj().put("id", medal.id).put("name", medal.name).put("pic", "")
                .put("description", medal.description);
    }

    private static String value(Call call, String name) {
        String value = call.fields.get(name);
        return value == null ? "" : value;
    }

    private static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** More than 20 bytes in GBK, as the app counts. */
    private static boolean tooLong(String nickname) {
        try {
            return nickname.getBytes(Charset.forName("GBK")).length > 20;
        } catch (Exception e) {
            return nickname.length() > 10;
        }
    }
}
