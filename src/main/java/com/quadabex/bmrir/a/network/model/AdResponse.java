/*
 * One ad from the server: a picture URL and where it leads. AppUtils.linkActive opens a target of
 * type 2 as a web page and only logs other types.
 */
package com.quadabex.bmrir.a.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AdResponse implements Serializable {
    @SerializedName("PicUrl")
    private String picUrl;
    @SerializedName("TargetType")
    private int targetType;
    @SerializedName("Target")
    private String target;

    public String getPicUrl() {
        return picUrl;
    }

    public int getTargetType() {
        return targetType;
    }

    public String getTarget() {
        return target;
    }
}
