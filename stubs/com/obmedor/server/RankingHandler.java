package com.obmedor.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The ranking host (/ranking/*): keeps the results that devices send (the "key=value&amp;..." text
 * of BenchmarkSettings.getQueryString, not form-encoded) in the store's table "results" and in
 * its devices' best scores, and ranks them, one per device (the latest), among a few reference
 * devices. A result of a member's device (same imei) shows the member's nickname, level and avatar.
 * <ul>
 * <li>POST /ranking/submit: keeps the result; replies &lt;results&gt;&lt;result .../&gt; with its rank.</li>
 * <li>POST /ranking/rank: keeps the result; replies the rank list &lt;ranking&gt; of the device
 * (type 1, current), the top 20 (type 2, the device as "local") and similar scores (type 3).</li>
 * <li>GET /ranking/chart: the chart of models (average scores), ranking_chart.xml's format.</li>
 * </ul>
 */
public class RankingHandler implements HttpHandler {

    /** The parts of a result, in the order of the chart's bars (ChartView). */
    static final String[] PARTS = {"multitask", "dalvik", "integer", "float", "integer_single",
            "float_single", "ram_operation", "ram_speed", "score2d", "score3d", "database", "storage"};
    /** The chart's element for each part. */
    static final String[] CHART = {"smt", "svm", "integer", "float", "sis", "sfs", "sram", "memory",
            "score2d", "score3d", "database", "snand"};
    private static final double[] SHARE = {.10, .08, .10, .10, .05, .05, .06, .06, .06, .26, .04, .04};
    /** Reference devices: brand, model, device, nickname, total score. */
    private static final String[][] SEEDS = {
            {"samsung", "Galaxy S5", "klte", "minho", "36420"},
            {"LGE", "Nexus 5", "hammerhead", "ada", "27310"},
            {"htc", "HTC One M8", "m8", "lukas", "34160"},
            {"Sony", "Xperia Z2", "sirius", "yui", "35780"},
            {"lge", "LG G3", "g3", "jin", "33050"},
            {"Xiaomi", "MI 3", "cancro", "lei", "35900"},
            {"samsung", "Galaxy Note 3", "hlte", "sara", "33550"},
            {"asus", "Nexus 7", "flo", "tom", "20120"},
            {"motorola", "Moto X", "ghost", "ana", "22340"},
            {"samsung", "Galaxy S4", "jflte", "kim", "25860"},
            {"motorola", "Moto G", "falcon", "ravi", "17130"},
            {"samsung", "Galaxy S3", "m0", "ola", "14250"},
    };

    private final Store store;
    private final Map<String, Map<String, String>> seeds = new LinkedHashMap<>();

    public RankingHandler(Store store) {
        this.store = store;
        for (int i = 0; i < SEEDS.length; i++) {
            String[] seed = SEEDS[i];
            Map<String, String> result = new HashMap<>();
            result.put("brand", seed[0]);
            result.put("model", seed[1]);
            result.put("device", seed[2]);
            result.put("nickname", seed[3]);
            result.put("uid", String.valueOf(1001 + i));
            result.put("imei", "seed" + i);
            result.put("version", "4.4");
            int score = Integer.parseInt(seed[4]);
            result.put("score", seed[4]);
            for (int p = 0; p < PARTS.length; p++) {
                result.put(PARTS[p], String.valueOf((int) (score * SHARE[p])));
            }
            seeds.put("seed" + i, result);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parse(new String(Http.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
        String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
        String reply = null;
        synchronized (store) {
            if (path.endsWith("/submit") && keep(query)) {
                reply = "<results><result description=\"NO." + rankOf(id(query)) + "\" level=\""
                        + score(query) / 10000 + "\" /></results>";
            } else if (path.endsWith("/rank") && keep(query)) {
                reply = rankList(query, host);
            } else if (path.endsWith("/chart")) {
                reply = chart(2);
            }
        }
        Http.send(exchange, reply == null ? 400 : 200, "text/xml; charset=utf-8",
                (reply == null ? "" : "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" + reply).getBytes("UTF-8"));
    }

    /** Keeps a result that has a score (and adds it to its model's best scores); false without. */
    private boolean keep(Map<String, String> result) {
        if (score(result) <= 0 || !result.containsKey("brand") || !result.containsKey("model")) {
            return false;
        }
        store.add("results", result);
        Store.Device device = store.device(result.get("brand"), result.get("model"));
        Map<String, Integer> scores = new HashMap<>();
        scores.put("score", score(result));
        for (String part : PARTS) {
            scores.put(part, number(result.get(part)));
        }
        device.addScores(scores);
        if (result.get("imei") != null && !result.get("imei").isEmpty()) {
            device.imeis.add(result.get("imei"));
        }
        return true;
    }

    /** The chart: the reference devices and the store's models (best scores), best first, in bands of 10000. */
    String chart(int version) {
        List<int[]> rows = new ArrayList<>();
        List<String[]> names = new ArrayList<>();
        List<Object[]> models = new ArrayList<>();
        for (Map<String, String> seed : seeds.values()) {
            int[] row = new int[PARTS.length + 1];
            row[0] = score(seed);
            for (int p = 0; p < PARTS.length; p++) {
                row[p + 1] = number(seed.get(PARTS[p]));
            }
            models.add(new Object[] {row, new String[] {seed.get("model"), seed.get("brand"), seed.get("device")}});
        }
        for (Store.Device device : store.rankedDevices()) {
            int[] row = new int[PARTS.length + 1];
            row[0] = device.bestScore;
            for (int p = 0; p < PARTS.length; p++) {
                row[p + 1] = device.item(PARTS[p]);
            }
            models.add(new Object[] {row, new String[] {device.model, device.brand, ""}});
        }
        for (Object[] model : models) {
            int[] row = (int[]) model[0];
            int at = 0;
            while (at < rows.size() && rows.get(at)[0] >= row[0]) {
                at++;
            }
            rows.add(at, row);
            names.add(at, (String[]) model[1]);
        }
        StringBuilder xml = new StringBuilder("<scores>\n<fileversion>" + version + "</fileversion>\n"
                + "<langs>en,zh_CN,zh_TW</langs>\n<lnames>en,cn,tw</lnames>\n"
                + "<chartinfo><pagenumber>4</pagenumber><defaultpage>1</defaultpage></chartinfo>\n");
        int band = Integer.MAX_VALUE;
        for (int i = 0; i < rows.size(); i++) {
            int[] row = rows.get(i);
            if (row[0] < band) {
                band = row[0] / 10000 * 10000;
                xml.append("<item><score>").append(band + 10000)
                        .append("</score><type>separator</type><page>0</page></item>\n");
            }
            xml.append("<item><score>").append(row[0]).append("</score>");
            element(xml, "model", names.get(i)[0]);
            element(xml, "brand", names.get(i)[1]);
            element(xml, "device", names.get(i)[2]);
            for (int p = 0; p < CHART.length; p++) {
                element(xml, CHART[p], String.valueOf(row[p + 1]));
            }
            xml.append("<page>").append(i < 10 ? "0,1" : "0").append("</page></item>\n");
        }
        return xml.append("</scores>\n").toString();
    }

    private String rankList(Map<String, String> query, String host) {
        List<Map<String, String>> sorted = sorted();
        String myId = id(query);
        int myRank = rankOf(myId);
        int sameModel = 0;
        long modelTotal = 0;
        for (Map<String, String> result : sorted) {
            if (query.get("model") != null && query.get("model").equals(result.get("model"))) {
                sameModel++;
                modelTotal += score(result);
            }
        }
        StringBuilder xml = new StringBuilder("<ranking>\n<total>" + sorted.size() + "</total>\n");
        item(xml, query, myRank, 1, host, "").append("<current>1</current><avgscore>")
                .append(modelTotal / Math.max(1, sameModel)).append("</avgscore></item>\n");
        for (int i = 0; i < sorted.size() && i < 20; i++) {
            Map<String, String> result = sorted.get(i);
            item(xml, result, i + 1, 2, host, myId.equals(id(result)) ? "local" : "").append("</item>\n");
        }
        if (myRank > 20) {
            item(xml, query, myRank, 2, host, "local").append("</item>\n");
        }
        // The ten nearest scores around the device's own
        int from = Math.max(0, Math.min(myRank - 6, sorted.size() - 11));
        for (int i = from; i < sorted.size() && i < from + 11; i++) {
            if (!myId.equals(id(sorted.get(i)))) {
                item(xml, sorted.get(i), i + 1, 3, host, "").append("</item>\n");
            }
        }
        return xml.append("</ranking>\n").toString();
    }

    /** Opens an &lt;item&gt; with the result's fields (as RankingXmlReader reads them). */
    private StringBuilder item(StringBuilder xml, Map<String, String> result, int rank, int type,
                               String host, String address) {
        Store.Account member = member(result.get("imei"));
        if (member != null) {
            result = new HashMap<>(result);
            result.put("uid", String.valueOf(member.id));
            result.put("nickname", member.nickname);
            result.put("userlevel", String.valueOf(member.level()));
        }
        xml.append("<item>");
        element(xml, "score", String.valueOf(score(result)));
        element(xml, "rank", String.valueOf(rank));
        element(xml, "model", result.get("model"));
        element(xml, "version", result.get("version"));
        // a key for the row's icon: the member, else the device
        element(xml, "imei", result.containsKey("uid") ? "u" + result.get("uid")
                : "d" + Integer.toHexString(id(result).hashCode()));
        element(xml, "lang", result.get("language"));
        element(xml, "resolution", result.get("resolution"));
        element(xml, "type", String.valueOf(type));
        element(xml, "nickname", result.get("nickname"));
        element(xml, "userlevel", result.get("userlevel"));
        element(xml, "avatar", host + "/i/api/member/avatarpic?uid="
                + (result.containsKey("uid") ? result.get("uid") : "-1"));
        element(xml, "myaddress", address);
        return xml;
    }

    /** The account whose device this is, or null. */
    private Store.Account member(String imei) {
        if (imei == null || imei.isEmpty()) {
            return null;
        }
        for (int id = 1; store.accountById(id) != null; id++) {
            if (imei.equals(store.accountById(id).imei)) {
                return store.accountById(id);
            }
        }
        return null;
    }

    /** The reference devices and the latest result of each device, best first. */
    private List<Map<String, String>> sorted() {
        Map<String, Map<String, String>> results = new LinkedHashMap<>(seeds);
        for (Map<String, String> result : store.rows("results")) {
            results.put(id(result), result);
        }
        List<Map<String, String>> sorted = new ArrayList<>(results.values());
        sorted.sort((a, b) -> Integer.compare(score(b), score(a)));
        return sorted;
    }

    private int rankOf(String id) {
        List<Map<String, String>> sorted = sorted();
        for (int i = 0; i < sorted.size(); i++) {
            if (id.equals(id(sorted.get(i)))) {
                return i + 1;
            }
        }
        return sorted.size() + 1;
    }

    /** A device is its imei, else its brand, model and device. */
    private static String id(Map<String, String> result) {
        String imei = result.get("imei");
        return imei != null && !imei.isEmpty() ? imei
                : result.get("brand") + "/" + result.get("model") + "/" + result.get("device");
    }

    private static int score(Map<String, String> result) {
        return number(result.get("score"));
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private static void element(StringBuilder xml, String name, String value) {
        if (value != null && !value.isEmpty()) {
            xml.append('<').append(name).append('>').append(value.replace("&", "&amp;").replace("<", "&lt;"))
                    .append("</").append(name).append('>');
        }
    }

    /** "key=value&amp;key=value" (values not encoded, as the app sends them). */
    static Map<String, String> parse(String text) {
        Map<String, String> map = new HashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }
        return map;
    }
}
