package com.obmedor.benchmark.device;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesCipher {

    private byte[] key;

    public DesCipher(String key) {
        this.key = key.getBytes();
    }

    byte[] hexToBytes(String str) {
        byte[] buffer = new byte[str.length() / 2];
        char[] chars = str.toCharArray();
        for (int i = 0; i < str.length(); i += 2) {
            int char1 = chars[i] - '0';
            if (char1 > 9) {
                char1 -= ('a' - '0') - 10;
            }
            int char2 = chars[i + 1] - '0';
            if (char2 > 9) {
                char2 -= ('a' - '0') - 10;
            }
            buffer[i / 2] = (byte) (char1 * 16 + char2);
        }
        return buffer;
    }

    public byte[] decrypt(byte[] data) throws InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        SecureRandom sr = new SecureRandom();
        DESKeySpec dks = new DESKeySpec(key);
        // 创建一个DESKeySpec对象
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        // 创建一个密匙工厂，然后用它把DESKeySpec转换成
        // 一个SecretKey对象
        SecretKey securekey = keyFactory.generateSecret(dks);
        // Cipher对象实际完成解密操作
        Cipher cipher = Cipher.getInstance("DES");
        // 用密匙初始化Cipher对象
        cipher.init(Cipher.DECRYPT_MODE, securekey, sr);
        // 正式执行解密操作
        return cipher.doFinal(data);
    }

    public String decryptHex(String hex) throws InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        return new String(decrypt(hexToBytes(hex)));
    }
}
