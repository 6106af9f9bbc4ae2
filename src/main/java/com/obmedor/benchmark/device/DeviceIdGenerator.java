/*
 * Derives an 8-character device id from a seed string. The seed is kept in static fields set by
 * the constructor, so an instance must be created before computeId is called, and the most
 * recently created instance supplies the seed.
 */
package com.obmedor.benchmark.device;

public class DeviceIdGenerator {
    private static String seed;
    private static String salt;
    private static String marker;

    public DeviceIdGenerator(String newSeed, String newSalt){

        seed = newSeed;
        salt = newSalt;
    }

    public static String computeId() {
        String deviceId;
        if ("".equals(seed)) {
            deviceId = "00000000";
        } else {
            char[] seedChars = seed.toCharArray();
            int xorChar = 0;
            for (int i = 0; i < seedChars.length; i++) {
                xorChar ^= seedChars[i];
            }

            // hex of the seed followed by the XOR of its chars; the last 8 characters form the id
            String result = toHex(seed.getBytes()) + xorChar ;
            int len = result.length();
            // The result needs at least 8 characters: seed "abcd" gives hex "61626364" plus xor 4,
            // so "616263644" yields "16263644".
            deviceId = result.substring(len - 8);

        }
        return deviceId;
    }

    static String toHex(byte buf[]) {
        String result = "";
        for (byte b : buf) {
            result += String.format("%02x", b);
        }
        return result;
    }


}
