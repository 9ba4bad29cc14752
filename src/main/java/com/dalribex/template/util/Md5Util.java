package com.dalribex.template.util;

import com.zalleria.library.IConfig;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import commonlibrary.volley.RequestMap;

public class Md5Util {

    /**
     * The request token: MD5 (lower-case hex) of path?k1=v1&k2=v2... over the fields already in
     * the map in key order, followed by IConfig.SING_KEY. The caller puts the result into the map
     * as "token".
     */
    public static String signRequest(String path, RequestMap map) {
        List<String> keys = new ArrayList<String>(map.keySet());
        Collections.sort(keys);
        StringBuilder plain = new StringBuilder(path);
        for (int i = 0; i < keys.size(); i++) {
            plain.append(i == 0 ? "?" : "&").append(keys.get(i)).append('=').append(map.get(keys.get(i)));
        }
        plain.append(IConfig.SING_KEY);
        return md5(plain.toString());
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
