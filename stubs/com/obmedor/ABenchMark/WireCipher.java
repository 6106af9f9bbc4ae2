package com.obmedor.ABenchMark;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the native library's text cipher (JNILIB.getData / getString), shared by the app
 * and the replacement server (com.obmedor.server). Plain JDK, no Android classes, so the server
 * can run on its own.
 * <p>
 * encrypt(plain, key): AES-128 in CTR mode, the AES key being the first 16 bytes of
 * SHA-256(key as UTF-8) (an empty key is a key like any other: the app uses it for what it keeps
 * on the device); a random 16-byte IV goes in front of the cipher bytes, and the whole is written
 * as lower-case hex, so it travels in forms and URLs unchanged and never contains the 8 clear
 * characters that the member API appends. decrypt(hex, key) reverses it; text that is not such hex
 * gives null. A wrong key gives other text (CTR has no check); the callers then fail to parse it.
 */
public final class WireCipher {

    private static final int IV_BYTES = 16;
    private static final SecureRandom RANDOM = new SecureRandom();

    private WireCipher() {
    }

    /** The hex cipher text of plain under key; null plain gives null. */
    public static String encrypt(String plain, String key) {
        if (plain == null) {
            return null;
        }
        byte[] iv = new byte[IV_BYTES];
        RANDOM.nextBytes(iv);
        byte[] body = apply(Cipher.ENCRYPT_MODE, key, iv, plain.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[IV_BYTES + body.length];
        System.arraycopy(iv, 0, out, 0, IV_BYTES);
        System.arraycopy(body, 0, out, IV_BYTES, body.length);
        return toHex(out);
    }

    /** The plain text of a cipher text made by {@link #encrypt}; null if it is not one. */
    public static String decrypt(String cipherHex, String key) {
        byte[] in = fromHex(cipherHex);
        if (in == null || in.length < IV_BYTES) {
            return null;
        }
        byte[] iv = new byte[IV_BYTES];
        byte[] body = new byte[in.length - IV_BYTES];
        System.arraycopy(in, 0, iv, 0, IV_BYTES);
        System.arraycopy(in, IV_BYTES, body, 0, body.length);
        return new String(apply(Cipher.DECRYPT_MODE, key, iv, body), StandardCharsets.UTF_8);
    }

    private static byte[] apply(int mode, String key, byte[] iv, byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((key == null ? "" : key).getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
            cipher.init(mode, new SecretKeySpec(digest, 0, 16, "AES"), new IvParameterSpec(iv));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException("AES/CTR is not available", e);
        }
    }

    private static String toHex(byte[] bytes) {
        char[] digits = "0123456789abcdef".toCharArray();
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[2 * i] = digits[(bytes[i] >> 4) & 0xf];
            out[2 * i + 1] = digits[bytes[i] & 0xf];
        }
        return new String(out);
    }

    private static byte[] fromHex(String text) {
        if (text == null || text.length() % 2 != 0) {
            return null;
        }
        byte[] out = new byte[text.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(text.charAt(2 * i), 16);
            int lo = Character.digit(text.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                return null;
            }
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }
}
