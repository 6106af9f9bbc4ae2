package com.obmedor.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Part of the replacement server (see ReplacementServer): the CPU info page's name lookup,
 * /i/api/cpuinfo, a member call (see MemberApi) with the CPU's model and hardware line and the
 * device's brand. It looks them up in the shipped table cpus.txt and answers plain JSON
 * {"status":0,"cpuModel","brand"}: the CPU's name and maker from the table, else the model and
 * brand that it received. A call that it can't read gets MemberApi's error reply, without status.
 */
public class CpuInfoLookup implements HttpHandler {

    private final MemberApi member;
    /** The rows of cpus.txt: a part of the model or hardware, the name, the maker. */
    private final List<String[]> cpus = new ArrayList<>();

    public CpuInfoLookup(Store store) throws IOException {
        member = new MemberApi(store);
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                CpuInfoLookup.class.getResourceAsStream("cpus.txt"), StandardCharsets.UTF_8));
        for (String line; (line = reader.readLine()) != null; ) {
            if (!line.isEmpty() && !line.startsWith("#")) {
                cpus.add(line.split("\\|"));
            }
        }
        reader.close();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        MemberApi.Call call = member.open(Http.read(exchange));
        if (call == null) {
            Http.sendText(exchange, MemberApi.error(MemberApi.BAD_REQUEST).toString());
            return;
        }
        String model = field(call, "model");
        String seen = squash(model + "|" + field(call, "hardware"));
        String[] found = null;
        for (int i = 0; i < cpus.size() && found == null; i++) {
            found = seen.contains(squash(cpus.get(i)[0])) ? cpus.get(i) : null;
        }
        Http.sendText(exchange, Http.Json.obj().put("status", 0)
                .put("cpuModel", found == null ? model : found[1])
                .put("brand", found == null ? field(call, "brand") : found[2]).toString());
    }

    private static String field(MemberApi.Call call, String name) {
        String value = call.fields.get(name);
        return value == null ? "" : value.trim();
    }

    /** Lower case, without spaces: "MSM 8974" and "msm8974" are one. */
    private static String squash(String text) {
        return text.replace(" ", "").toLowerCase(Locale.ROOT);
    }
}
