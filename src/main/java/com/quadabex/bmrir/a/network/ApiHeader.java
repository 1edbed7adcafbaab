/*
 * ApiHeader is a Dagger singleton holding one ProtectedApiHeader, so every request goes through
 * the same header object. Before a request, setRequestSignature reads the stored uuid and token,
 * stamps the time and computes the signature. getRequestParams then copies those four values into
 * the request's parameters; called before any signing, it puts null values in.
 */
package com.quadabex.bmrir.a.network;

import com.google.gson.annotations.SerializedName;
import com.quadabex.bmrir.e.SPUtils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The request headers: a public one and a protected one that carries the device's uuid and token,
 * the time and the request's signature. Its fields go out as headers and as body parameters.
 */
@Singleton
public class ApiHeader {

    private final PublicApiHeader mPublicApiHeader;
    /**
     * Its fields keep the last signed request's values until setRequestSignature runs again.
     */
    private final ProtectedApiHeader mProtectedApiHeader;

    @Inject
    public ApiHeader(PublicApiHeader publicApiHeader, ProtectedApiHeader protectedApiHeader) {
        mPublicApiHeader = publicApiHeader;
        mProtectedApiHeader = protectedApiHeader;
    }

    public ProtectedApiHeader getProtectedApiHeader() {
        return mProtectedApiHeader;
    }

    public static final class PublicApiHeader {
        @Inject
        public PublicApiHeader() {
        }
    }

    public static final class ProtectedApiHeader {
        @SerializedName("uuid")
        private String uuid;
        @SerializedName("token")
        private String token;
        @SerializedName("time")
        private String time;
        @SerializedName("sign")
        private String sign;

        @Inject
        public ProtectedApiHeader() {
        }

        /** Reads the stored uuid and token, takes the time and signs the url with the params. */
        public void setRequestSignature(Map<String, String> params, String url) {
            // Both are empty strings when no sign-in has stored them; MainPresenter writes both
            // keys after a successful sign-in.
            uuid = SPUtils.getInstance().getString("uuid", "");
            token = SPUtils.getInstance().getString("token", "");
            // The time is in seconds, not milliseconds: a clock of 12345678 ms gives the time
            // "12345".
            time = String.valueOf(System.currentTimeMillis() / 1000);
            StringBuilder text = new StringBuilder(url);
            // TreeMap sorts the params by key, so the text does not depend on the map's order: url
            // u with {b=2, a=1} and time 100 gives u&a=1&b=2&time=100. A null map signs the url
            // and time alone.
            for (Map.Entry<String, String> e : new TreeMap<>(params == null ? new HashMap<>() : params).entrySet()) {
                text.append('&').append(e.getKey()).append('=').append(e.getValue());
            }
            text.append("&time=").append(time);
            try {
                byte[] md5 = MessageDigest.getInstance("MD5").digest(text.toString().getBytes("UTF-8"));
                // BigInteger with signum 1 reads the 16 digest bytes as a positive number, and
                // %032x pads with leading zeros, so sign is always 32 lowercase hex characters.
                sign = String.format("%032x", new BigInteger(1, md5));
            } catch (Exception e) {
                // MD5 and UTF-8 are standard on the platform, so the checked exceptions are
                // rethrown unchecked rather than declared.
                throw new IllegalStateException(e);
            }
        }

        /** The params with this header's fields added. */
        public HashMap<String, String> getRequestParams(Map<String, String> params) {
            // The caller's map is copied and left unchanged; a null map gives only the four header
            // values.
            HashMap<String, String> map = params == null ? new HashMap<>() : new HashMap<>(params);
            // put overwrites any caller param with the same key, such as uuid or sign.
            map.put("uuid", uuid);
            map.put("token", token);
            map.put("time", time);
            map.put("sign", sign);
            return map;
        }
    }
}
