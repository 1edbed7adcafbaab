/*
 * The ad source answer: MainPresenter.getAdSource passes Data's AppId and PosId to the view's
 * loadVideo when Code is 0 and Data is present.
 */
package com.quadabex.bmrir.a.network.model;

import com.google.gson.annotations.SerializedName;

public class AdSourceDataBean extends BaseResponse {
    @SerializedName("Data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("AppId")
        private String appId;
        @SerializedName("PosId")
        private String posId;

        public String getAppId() {
            return appId;
        }

        public String getPosId() {
            return posId;
        }
    }
}
