package com.obmedor.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the replacement server (see ReplacementServer): the home tab's device lookup,
 * /i/api/sdk/searchbrand3. It takes the device facts and scores that the app sends (brand, model,
 * cpuinfo, glRenderer, resolution, imei, token, score, score2d, score3d, ...; '|' stands for a
 * space), records them in the store's devices, and answers plain JSON:
 * code, message, rank (-1 while the device has no score), total (devices ranked), brand, name,
 * score, description, icon, cm_info (cmapp was 1: the cleaner app is not there), levels{total,game,battery} and texts{total,game,battery} (1 to 5 by
 * the share of ranked devices it beats), info{prime,sub}, and with a known token
 * user{nickname,points,avatar,email_verified,phone_verified,device_verified,name_verified,
 * score_verified,photo_verified}. A score from a logged-in account earns its medals.
 */
public class DeviceLookup implements HttpHandler {

    private static final String[] ITEMS = {"score", "multitask", "dalvik", "integer", "float",
        "integer_single", "float_single", "ram_operation", "ram_speed", "score2d", "score3d",
        "database", "storage"};

    private final Store store;

    public DeviceLookup(Store store) {
        this.store = store;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Http.Request request = Http.read(exchange);
        String brand = text(request, "brand");
        String model = text(request, "model");
        if (brand.isEmpty() || model.isEmpty()) {
            Http.sendText(exchange, MemberApi.result(MemberApi.BAD_REQUEST, "brand and model are needed.").toString());
            return;
        }
        Store.Device device = store.device(brand, model);
        Map<String, Integer> scores = new HashMap<>();
        for (String item : ITEMS) {
            scores.put(item, request.getInt(item, 0));
        }
        String imei = text(request, "imei");
        synchronized (store) {
            device.manufacturer = text(request, "manufacturer");
            device.cpu = text(request, "cpuinfo").isEmpty() ? text(request, "cpu") : text(request, "cpuinfo");
            device.gpu = text(request, "glRenderer");
            device.resolution = text(request, "resolution");
            if (!imei.isEmpty()) {
                device.imeis.add(imei);
            }
            device.addScores(scores);
        }
        int rank = store.rank(device);
        List<Store.Device> ranked = store.rankedDevices();
        Store.Account account = store.accountByToken(request.get("token"));
        if (account != null && scores.get("score") > 0) {
            account.medals.add(Store.MEDAL_FIRST_RESULT);
            if (rank > 0 && rank <= 10) {
                account.medals.add(Store.MEDAL_TOP_TEN);
            }
        }
        int totalShare = share(ranked, device, "score");
        int gameShare = share(ranked, device, "graphics");
        String name = model.toLowerCase().contains(brand.toLowerCase()) ? model : brand + " " + model;
        Http.Json reply = MemberApi.result(0, "OK").put("rank", rank).put("total", ranked.size())
                .put("brand", brand).put("name", name).put("score", device.bestScore).put("icon", "")
                .put("cm_info", "1".equals(request.get("cmapp")))
                .put("description", rank < 0 ? "No score yet: run the benchmark to rank this device."
                        : "Rank " + rank + " of " + ranked.size() + " devices, best score " + device.bestScore + ".")
                .put("levels", Http.Json.obj().put("total", level(totalShare)).put("game", level(gameShare))
                        .put("battery", 0))
                .put("texts", Http.Json.obj()
                        .put("total", totalShare < 0 ? "" : "Faster than " + totalShare + "% of the devices ranked.")
                        .put("game", gameShare < 0 ? "" : "2-D and 3-D graphics faster than " + gameShare + "% of them.")
                        .put("battery", "No battery figures are kept."))
                .put("info", Http.Json.obj()
                        .put("prime", rank < 0 ? "" : device.bestScore + " points, rank " + rank + " of " + ranked.size())
                        .put("sub", device.imeis.size() + " device(s) of this model seen"));
        if (account != null) {
            reply.put("user", Http.Json.obj().put("nickname", account.nickname == null ? "" : account.nickname)
                    .put("points", account.points())
                    .put("avatar", account.avatar == null ? ""
                            : request.base + "/i/api/member/avatarpic?uid=" + account.id)
                    .put("email_verified", account.emailVerified).put("phone_verified", account.phoneVerified)
                    .put("device_verified", device.verifiedImeis.contains(imei))
                    .put("name_verified", account.nickname != null && !account.nickname.isEmpty())
                    .put("score_verified", device.bestScore > 0).put("photo_verified", account.avatar != null));
        }
        Http.sendText(exchange, reply.toString());
    }

    /** The parameter with '|' back to spaces, trimmed. */
    private static String text(Http.Request request, String name) {
        return request.get(name).replace('|', ' ').trim();
    }

    private static int value(Store.Device device, String metric) {
        return "graphics".equals(metric) ? device.item("score2d") + device.item("score3d")
                : "score".equals(metric) ? device.bestScore : device.item(metric);
    }

    /** The share (0 to 100) of the other ranked devices that this one beats; -1 without a value. */
    private static int share(List<Store.Device> ranked, Store.Device device, String metric) {
        int mine = value(device, metric);
        if (mine <= 0) {
            return -1;
        }
        int others = 0;
        int beaten = 0;
        for (Store.Device other : ranked) {
            if (other != device && value(other, metric) > 0) {
                others++;
                beaten += value(other, metric) < mine ? 1 : 0;
            }
        }
        return others == 0 ? 100 : beaten * 100 / others;
    }

    /** 1 (beats 80% or more) to 5 (beats under 20%) from a share; 0 without one. */
    private static int level(int share) {
        return share < 0 ? 0 : 5 - Math.min(4, share / 20);
    }
}
