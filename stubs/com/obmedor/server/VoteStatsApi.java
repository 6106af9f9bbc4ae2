package com.obmedor.server;

import com.obmedor.ABenchMark.WireCipher;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the replacement server (see ReplacementServer): the stats and vote hosts' module,
 * /proMoudule/index.php, by its "action":
 * <ul>
 * <li>returnHwPercnetStatus_V3 (stats): the device verification. The report names a model (brand,
 * model) and carries what the device read of its own hardware (devdata: JNILIB.getDeviceData,
 * sealed with the wire cipher under the empty key). Those facts are held against the model's spec
 * sheet (the store's table "model_specs"; a few real models are put there at the start): every
 * fact on both sides agrees and at least two were compared: real (1); one disagrees: fake (0); no
 * sheet for the model, no facts, or too few to compare: unknown (-1). The report is kept in
 * table "verify_reports", the device id in the store's device (verifiedImeis when real). Reply,
 * sealed: "code|verdict|reason" (TranslationModel reads what is between the first and the last
 * '|').
 * <li>feedback, act=send: the brand's 3.15 notice for the verify feedback form. gpv (sealed
 * "brand=...") names the brand; reply, sealed and URL-encoded JSON: notice1 (the consumer
 * complaint hotline), notice2 (help with the brand's counts of reports), showreport (1 when the
 * brand has verify reports, whose page the app then offers).
 * <li>feedback, act=feedback: a feedback form (gpv, sealed "fbemail=&feedback=&..."); one with
 * an e-mail/contact and a text is kept in table "feedback" and answered "1", else "0".
 * </ul>
 */
public class VoteStatsApi implements HttpHandler {

    static final String SPECS = "model_specs";
    static final String REPORTS = "verify_reports";
    static final String FEEDBACK = "feedback";
    /** China's consumer complaint hotline (the "3.15" line). */
    static final String HOTLINE = "12315";
    /** The facts a spec sheet may hold, and how each is compared. */
    private static final List<String> FACTS = Arrays.asList("cores", "screen", "ram_mb", "gpu", "chip");

    private final Store store;

    public VoteStatsApi(Store store) {
        this.store = store;
        if (store.rows(SPECS).isEmpty()) {
            spec("samsung", "GT-I9300", "4", "720x1280", "1024", "Mali-400 MP");
            spec("google", "Nexus 5", "4", "1080x1920", "2048", "Adreno (TM) 330");
            spec("htc", "HTC One", "4", "1080x1920", "2048", "Adreno (TM) 320");
        }
    }

    private void spec(String brand, String model, String cores, String screen, String ramMb, String gpu) {
        Map<String, String> row = new LinkedHashMap<>();
        row.put("brand", brand);
        row.put("model", model);
        row.put("cores", cores);
        row.put("screen", screen);
        row.put("ram_mb", ramMb);
        row.put("gpu", gpu);
        store.add(SPECS, row);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Http.Request request = Http.read(exchange);
        String action = request.get("action");
        if ("returnHwPercnetStatus_V3".equals(action)) {
            Http.sendText(exchange, WireCipher.encrypt(verify(request), ""));
        } else if ("feedback".equals(action) && "send".equals(request.get("act"))) {
            Http.sendText(exchange, WireCipher.encrypt(URLEncoder.encode(notice(opened(request)), "UTF-8"), ""));
        } else if ("feedback".equals(action) && "feedback".equals(request.get("act"))) {
            Http.sendText(exchange, feedback(opened(request)) ? "1" : "0");
        } else {
            Http.notFound(exchange);
        }
    }

    /** The fields of the sealed "gpv" parameter; empty when it is missing or not sealed. */
    private static Map<String, String> opened(Http.Request request) {
        return unseal(request.get("gpv"));
    }

    static Map<String, String> unseal(String sealed) {
        Map<String, String> fields = new HashMap<>();
        String plain = sealed.isEmpty() ? null : WireCipher.decrypt(sealed, "");
        if (plain != null) {
            Http.parseForm(plain, fields);
        }
        return fields;
    }

    // ------------------------------------------------------------------ verification

    private String verify(Http.Request request) {
        String brand = request.get("brand").trim();
        String model = request.get("model").trim();
        String code = request.get("int5").trim();
        String imei = request.get("imei").trim();
        Map<String, String> facts = unseal(request.get("devdata"));
        List<String> reasons = new ArrayList<>();
        int verdict = judge(brand, model, facts, reasons);
        String reason = String.join("; ", reasons).replace('|', '/');

        Map<String, String> row = new LinkedHashMap<>(facts);
        row.put("code", code);
        row.put("brand", brand);
        row.put("model", model);
        row.put("imei", imei);
        row.put("verdict", String.valueOf(verdict));
        row.put("reason", reason);
        row.put("time", String.valueOf(System.currentTimeMillis()));
        store.add(REPORTS, row);
        if (!brand.isEmpty() && !model.isEmpty() && !imei.isEmpty()) {
            Store.Device device = store.device(brand, model);
            synchronized (store) {
                device.imeis.add(imei);
                if (verdict == 1) {
                    device.verifiedImeis.add(imei);
                } else {
                    device.verifiedImeis.remove(imei);
                }
            }
        }
        return code + "|" + verdict + "|" + reason;
    }

    /** 1 real, 0 fake, -1 unknown; reasons gets what was found. */
    int judge(String brand, String model, Map<String, String> facts, List<String> reasons) {
        Map<String, String> sheet = null;
        for (Map<String, String> row : store.rows(SPECS)) {
            if (brand.equalsIgnoreCase(row.get("brand")) && model.equalsIgnoreCase(row.get("model"))) {
                sheet = row;
            }
        }
        if (sheet == null) {
            reasons.add("no spec sheet for " + brand + " " + model);
            return -1;
        }
        if (facts.isEmpty()) {
            reasons.add("no device data");
            return -1;
        }
        int compared = 0;
        List<String> wrong = new ArrayList<>();
        for (String fact : FACTS) {
            String spec = sheet.get(fact);
            String seen = facts.get(fact);
            if (spec == null || spec.isEmpty() || seen == null || seen.isEmpty()) {
                continue;
            }
            compared++;
            if (!agrees(fact, spec, seen)) {
                wrong.add(fact + " " + seen + " where the " + model + " has " + spec);
            }
        }
        if (!wrong.isEmpty()) {
            reasons.addAll(wrong);
            return 0;
        }
        if (compared < 2) {
            reasons.add("too few facts to compare (" + compared + ")");
            return -1;
        }
        reasons.add(compared + " facts agree with the " + model);
        return 1;
    }

    private static boolean agrees(String fact, String spec, String seen) {
        try {
            switch (fact) {
                case "screen":
                    return sides(spec).equals(sides(seen));
                case "ram_mb":
                    // The kernel keeps some memory for itself: a 2048 MB phone shows about 1800.
                    double ratio = Double.parseDouble(seen) / Double.parseDouble(spec);
                    return ratio >= 0.6 && ratio <= 1.05;
                case "cores":
                    return Integer.parseInt(spec.trim()) == Integer.parseInt(seen.trim());
                default:
                    String a = spec.trim().toLowerCase();
                    String b = seen.trim().toLowerCase();
                    return a.contains(b) || b.contains(a);
            }
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** "1920x1080" and "1080x1920" as the same "1080x1920". */
    private static String sides(String screen) {
        String[] wh = screen.toLowerCase().split("x");
        int a = Integer.parseInt(wh[0].trim());
        int b = Integer.parseInt(wh[1].trim());
        return Math.min(a, b) + "x" + Math.max(a, b);
    }

    // ------------------------------------------------------------------ the feedback forms

    private String notice(Map<String, String> fields) {
        String brand = fields.containsKey("brand") ? fields.get("brand").trim() : "";
        int reports = 0;
        int fakes = 0;
        for (Map<String, String> row : store.rows(REPORTS)) {
            if (!brand.isEmpty() && brand.equalsIgnoreCase(row.get("brand"))) {
                reports++;
                fakes += "0".equals(row.get("verdict")) ? 1 : 0;
            }
        }
        String help = brand.isEmpty() ? "Tell us the brand of your device."
                : reports + " " + brand + " device(s) verified here, " + fakes + " of them judged fake. "
                + "If yours was sold to you as genuine, report it to the hotline with your verification code.";
        return Http.Json.obj().put("notice1", HOTLINE).put("notice2", help)
                .put("showreport", reports > 0 ? 1 : 0).toString();
    }

    private boolean feedback(Map<String, String> fields) {
        String contact = fields.containsKey("fbemail") ? fields.get("fbemail").trim() : "";
        String text = fields.containsKey("feedback") ? fields.get("feedback").trim() : "";
        if (contact.isEmpty() || text.isEmpty()) {
            return false;
        }
        Map<String, String> row = new LinkedHashMap<>(fields);
        row.put("time", String.valueOf(System.currentTimeMillis()));
        store.add(FEEDBACK, row);
        return true;
    }
}
