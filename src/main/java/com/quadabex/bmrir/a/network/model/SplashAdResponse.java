/*
 * Data is a JSON array of ads, the list type that MainMvpView.showAdDialog takes.
 */
package com.quadabex.bmrir.a.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SplashAdResponse extends BaseResponse {
    @SerializedName("Data")
    private List<AdResponse> data;

    public List<AdResponse> getData() {
        return data;
    }
}
