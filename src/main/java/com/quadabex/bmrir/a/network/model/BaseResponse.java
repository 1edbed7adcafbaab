/*
 * Gson fills code and msg from the JSON keys Code and Msg; subclasses add their own Data.
 */
package com.quadabex.bmrir.a.network.model;

import com.google.gson.annotations.SerializedName;

/** The envelope of every answer: Code 0 is success, Msg says why not. */
public class BaseResponse {
    @SerializedName("Code")
    private int code;
    @SerializedName("Msg")
    private String msg;

    public int getCode() {
        return code;
    }
}
