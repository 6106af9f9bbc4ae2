package com.obmedor.benchmark.device;

public class DeviceIdGenerator {
    private static String seed;
    private static String salt;
    private static String marker;

    public DeviceIdGenerator(String s, String imei_value){

        seed = s;
        salt = imei_value;
    }

    public static String computeId() {
        String devideId;
        if ("".equals(seed)) {
            devideId = "00000000";
        } else {
            char[] seedintArray = seed.toCharArray();
            int xorChar = 0;
            for (int i = 0; i < seedintArray.length; i++) {
                xorChar ^= seedintArray[i];
            }

            // hex of the seed followed by the XOR of its chars; the last 8 characters form the id
            String result = toHex(seed.getBytes()) + xorChar ;
            int len = result.length();
            devideId = result.substring(len - 8);

        }
        return devideId;
    }

    static String toHex(byte buf[]) {
        String result = "";
        for (byte b : buf) {
            result += String.format("%02x", b);
        }
        return result;
    }


}
