package app.image;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Names of cached copies of downloaded images.
 */
public class CacheNameUtil {

    /**
     * The cache file name for url: a separator followed by the MD5 of the url, so it can be
     * appended straight to a directory path and the same url always maps to the same file.
     */
    public static String toFileName(String url) {
        // A null url hashes like "", so all null urls share one file.
        return File.separator + md5(url == null ? "" : url);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The mask keeps negative bytes from printing as ffffffxx. Each byte gives two hex
                // digits, 32 characters in all.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform provides MD5; fall back to the hash code all the same.
            return Integer.toHexString(text.hashCode());
        }
    }
}
