package com.obmedor.server;

import com.obmedor.ABenchMark.WireCipher;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The device search of the ranking host (action seMobileSearch of the module path). It searches
 * the devices of the shipped list devices.txt and the results the store keeps (table "results",
 * the latest of each model), matching every word of the keyword in brand and model.
 * <ul>
 * <li>act=keyword (keyword): up to 10 model names that match, a JSON array sealed with the wire
 * cipher's empty key.</li>
 * <li>act=MobileSearch (keyword, p = page from 1): &lt;ranking&gt; with &lt;total&gt; (all matches)
 * and the page's &lt;item&gt;s, best first, PAGE_SIZE a page, in the elements RankingParser reads;
 * the scores sealed with the wire cipher's empty key.</li>
 * </ul>
 */
public class SearchHandler implements HttpHandler {

    public static final int PAGE_SIZE = 10;
    /** The score parts of a device, in devices.txt's order, with their elements. */
    private static final String[] PARTS = {"multitask", "dalvik", "integer", "float", "integer_single",
            "float_single", "ram_operation", "ram_speed", "score2d", "score3d", "database", "storage"};
    private static final String[] ELEMENTS = {"smt", "svm", "integer", "float", "sis", "sfs", "sram",
            "memory", "score2d", "score3d", "database", "snand"};

    private final Store store;
    private final List<Map<String, String>> devices = new ArrayList<>();

    public SearchHandler(Store store) throws IOException {
        this.store = store;
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                SearchHandler.class.getResourceAsStream("devices.txt"), StandardCharsets.UTF_8));
        for (String line; (line = reader.readLine()) != null; ) {
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] cells = line.split("\\|");
            Map<String, String> device = new LinkedHashMap<>();
            device.put("brand", cells[0]);
            device.put("model", cells[1]);
            device.put("cpu", cells[2]);
            device.put("score", cells[3]);
            for (int i = 0; i < PARTS.length; i++) {
                device.put(PARTS[i], cells[4 + i]);
            }
            devices.add(device);
        }
        reader.close();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Http.Request request = Http.read(exchange);
        List<Map<String, String>> found = search(request.get("keyword"));
        if ("keyword".equals(request.get("act"))) {
            StringBuilder json = new StringBuilder("[");
            for (int i = 0; i < found.size() && i < 10; i++) {
                json.append(i > 0 ? "," : "").append(Http.Json.quote(found.get(i).get("model")));
            }
            Http.sendText(exchange, WireCipher.encrypt(json.append(']').toString(), ""));
        } else if ("MobileSearch".equals(request.get("act"))) {
            int from = (Math.max(1, request.getInt("p", 1)) - 1) * PAGE_SIZE;
            StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<ranking>\n<total>")
                    .append(found.size()).append("</total>\n");
            for (int i = from; i < found.size() && i < from + PAGE_SIZE; i++) {
                item(xml, found.get(i), i + 1);
            }
            Http.send(exchange, 200, "text/xml; charset=utf-8",
                    xml.append("</ranking>\n").toString().getBytes(StandardCharsets.UTF_8));
        } else {
            Http.notFound(exchange);
        }
    }

    /** The devices whose brand and model hold every word of the keyword, best score first. */
    private List<Map<String, String>> search(String keyword) {
        Map<String, Map<String, String>> byModel = new LinkedHashMap<>();
        for (Map<String, String> device : devices) {
            byModel.put(device.get("brand") + "|" + device.get("model"), device);
        }
        for (Map<String, String> result : store.rows("results")) {
            byModel.put(result.get("brand") + "|" + result.get("model"), result);
        }
        String[] words = keyword.toLowerCase(Locale.US).trim().split("\\s+");
        List<Map<String, String>> found = new ArrayList<>();
        for (Map.Entry<String, Map<String, String>> device : byModel.entrySet()) {
            String name = device.getKey().toLowerCase(Locale.US);
            boolean all = words.length > 0 && words[0].length() > 0;
            for (String word : words) {
                all &= name.contains(word);
            }
            if (all) {
                found.add(device.getValue());
            }
        }
        found.sort((a, b) -> Integer.compare(number(b.get("score")), number(a.get("score"))));
        return found;
    }

    private static void item(StringBuilder xml, Map<String, String> device, int rank) {
        xml.append("<item>");
        element(xml, "score", WireCipher.encrypt(String.valueOf(number(device.get("score"))), ""));
        element(xml, "model", device.get("model"));
        element(xml, "rank", String.valueOf(rank));
        element(xml, "version", device.get("brand"));
        element(xml, "imei", device.get("brand") + "|" + device.get("model"));
        element(xml, "cpuMax", device.get("cpu"));
        for (int i = 0; i < PARTS.length; i++) {
            String value = String.valueOf(number(device.get(PARTS[i])));
            element(xml, ELEMENTS[i], WireCipher.encrypt(value, ""));
        }
        xml.append("</item>\n");
    }

    private static void element(StringBuilder xml, String name, String value) {
        if (value != null && !value.isEmpty()) {
            xml.append('<').append(name).append('>')
                    .append(value.replace("&", "&amp;").replace("<", "&lt;")).append("</").append(name).append('>');
        }
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
