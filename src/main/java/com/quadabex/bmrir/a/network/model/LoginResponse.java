/*
 * The sign-in answer: when Code is 0, loginThirdPlat stores Uuid and Token in SPUtils, and
 * ApiHeader reads them there to sign later requests.
 */
package com.quadabex.bmrir.a.network.model;

import com.google.gson.annotations.SerializedName;

public class LoginResponse extends BaseResponse {
    @SerializedName("Data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("Uuid")
        private String uuid;
        @SerializedName("Token")
        private String token;

        public String getUuid() {
            return uuid;
        }

        public String getToken() {
            return token;
        }
    }
}
