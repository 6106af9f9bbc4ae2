/*
 * Turns the server's CPU reply into an Info, built in a local object and stored only once the text
 * has parsed as JSON; any parse failure leaves info null.
 */
package com.obmedor.benchmark.model;

import org.json.JSONObject;

/** The server's answer about this CPU: {"status":0,"cpuModel":"..","brand":".."}. */
public class CpuInfoData extends BaseModel {
    public Info info;

    public static class Info {
        public int status;
        public String cpuModel = "";
        public String brand = "";
    }

    @Override
    public ResponseParser parse(String responseJson) {
        try {
            JSONObject reply = new JSONObject(responseJson);
            Info parsed = new Info();
            // A reply lacking status reads as 1 rather than 0, and a missing model or brand reads
            // as an empty string.
            parsed.status = reply.optInt("status", 1);
            parsed.cpuModel = reply.optString("cpuModel", "");
            parsed.brand = reply.optString("brand", "");
            info = parsed;
        } catch (Exception e) {
            info = null;
        }
        return this;
    }
}
