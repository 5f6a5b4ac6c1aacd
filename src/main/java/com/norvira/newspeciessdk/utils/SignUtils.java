package com.norvira.newspeciessdk.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求参数签名
 */

public class SignUtils {

    /**
     * Signing keys shared with the server. Their real values are not in the source tree: set them
     * to the server's keys before a release.
     */
    public static final String KEY = "norvira-app-key";
    public static final String SECRET_KEY = "norvira-app-secret";

    /**
     * MD5 (32 upper-case hex digits) of "k1=v1&k2=v2&...&key=" + key, the parameters in key order.
     * Empty values and a "sign" entry are left out.
     */
    public static String sign(TreeMap<String, String> params, String key) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if ("sign".equals(entry.getKey()) || entry.getValue() == null || entry.getValue().isEmpty()) {
                continue;
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        sb.append("key=").append(key);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder(32);
            for (byte b : digest) {
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
