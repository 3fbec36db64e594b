/*
 * Triple-DES encryption and decryption with the fixed KEY, stretched or cut to 24 bytes. There are
 * Base64 string variants and raw byte variants. Each call builds a new key and Cipher, so calls
 * share no cipher state. Mode and padding are the provider's defaults for DESede. Any failure
 * prints the exception and returns null.
 */
package app.image;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * 3DES加密
 */
public class TripleDesUtil {

    public static final String ALIAS = "3des";

    private static final String ALGORITHM = "DESede";

    private static final String KEY = "YOUR_3DES_KEY_PLACEHOLDER";

    // 密钥不足24字节时循环填充，超过则截断
    private static byte[] padKey(String key) throws Exception {
        byte[] source = new byte[24];
        // The key is measured in UTF-8 bytes, so a multi-byte character counts as several bytes
        // toward the 24.
        byte[] bt = key.getBytes("UTF-8");
        if (24 <= bt.length) {
            System.arraycopy(bt, 0, source, 0, 24);
        } else {
            System.arraycopy(bt, 0, source, 0, bt.length);
            int count = bt.length;
            int left = 24 - count;
            boolean available = true;
            // For a 10-byte key: bytes 0-9 are copied first, the loop then copies all 10 again at
            // offset 10, and finally left is 4, so the first 4 bytes fill offsets 20-23.
            while (available){
                if (left <= bt.length) {
                    System.arraycopy(bt, 0, source, count, left);
                    available = false;
                } else {
                    System.arraycopy(bt, 0, source, count, bt.length);
                    count = count + bt.length;
                    left = 24 - count;
                }

            }
        }
        return source;
    }

    public static String decryptBase64(String txt) {
        try {
            SecretKey deskey = new SecretKeySpec(padKey(KEY), ALGORITHM);
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, deskey);
            // The input is Base64-decoded before decryption. The decrypted bytes are turned into a
            // String with the platform's default charset.
            String result = new String(cipher.doFinal(Base64.decode(txt, Base64.NO_PADDING)));
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static byte[] decryptBytes(byte[] bData) {
        try {
            SecretKey deskey = new SecretKeySpec(padKey(KEY), ALGORITHM);
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, deskey);
            byte[] result = cipher.doFinal(bData);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String encryptBase64(String txt) {
        try {
            SecretKey deskey = new SecretKeySpec(padKey(KEY), ALGORITHM);
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, deskey);
            byte[] result = cipher.doFinal(txt.getBytes("UTF-8"));
            // NO_PADDING omits trailing '=' characters. NO_WRAP is not set, so long outputs still
            // contain line breaks. decryptBase64 decodes with the same flag.
            return Base64.encodeToString(result, Base64.NO_PADDING);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static byte[] encryptBytes(byte[] bData) {
        try {
            SecretKey deskey = new SecretKeySpec(padKey(KEY), ALGORITHM);
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, deskey);
            byte[] result = cipher.doFinal(bData);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
