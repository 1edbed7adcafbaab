/*
 * The version check answer. UpdateManager titles its dialog with Version, shows Content as the
 * message and opens Url from the update button. It compares no versions itself, so hasNew and
 * forced come from its caller.
 */
package com.quadabex.bmrir.a.network.model;

import com.google.gson.annotations.SerializedName;

public class CheVersionBean extends BaseResponse {
    @SerializedName("Data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("Version")
        private String version;
        @SerializedName("MinVersion")
        private String minVersion;
        @SerializedName("Content")
        private String content;
        @SerializedName("Url")
        private String url;

        public String getVersion() {
            return version;
        }

        public String getMinVersion() {
            return minVersion;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }
    }
}
