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
            JSONObject o = new JSONObject(responseJson);
            Info i = new Info();
            i.status = o.optInt("status", 1);
            i.cpuModel = o.optString("cpuModel", "");
            i.brand = o.optString("brand", "");
            info = i;
        } catch (Exception e) {
            info = null;
        }
        return this;
    }
}
