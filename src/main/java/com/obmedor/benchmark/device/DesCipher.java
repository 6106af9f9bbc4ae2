/*
 * Decrypts DES-encrypted data with a key given as a string, starting either from raw bytes or from
 * a lowercase hex string. decryptHex parses the hex into bytes, decrypt builds a DES key from the
 * stored key bytes and runs the cipher, and the plaintext bytes become a String in the platform
 * default charset.
 */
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

    /**
     * Key bytes taken from the constructor string in the platform default charset; DESKeySpec
     * reads the first 8 bytes and throws InvalidKeyException if there are fewer.
     */
    private byte[] key;

    public DesCipher(String key) {
        this.key = key.getBytes();
    }

    /**
     * Expects an even-length string of digits and lowercase a-f. For 'f', 'f'-'0' is 54 and
     * subtracting 39 gives 15, so "1f" becomes 1*16+15 = 31.
     */
    byte[] hexToBytes(String hex) {
        byte[] buffer = new byte[hex.length() / 2];
        char[] chars = hex.toCharArray();
        for (int i = 0; i < hex.length(); i += 2) {
            int high = chars[i] - '0';
            if (high > 9) {
                high -= ('a' - '0') - 10;
            }
            int low = chars[i + 1] - '0';
            if (low > 9) {
                low -= ('a' - '0') - 10;
            }
            buffer[i / 2] = (byte) (high * 16 + low);
        }
        return buffer;
    }

    public byte[] decrypt(byte[] data) throws InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        SecureRandom random = new SecureRandom();
        DESKeySpec keySpec = new DESKeySpec(key);
        // 创建一个DESKeySpec对象
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        // 创建一个密匙工厂，然后用它把DESKeySpec转换成
        // 一个SecretKey对象
        SecretKey secretKey = keyFactory.generateSecret(keySpec);
        // Cipher对象实际完成解密操作
        Cipher cipher = Cipher.getInstance("DES");
        // 用密匙初始化Cipher对象
        cipher.init(Cipher.DECRYPT_MODE, secretKey, random);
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
