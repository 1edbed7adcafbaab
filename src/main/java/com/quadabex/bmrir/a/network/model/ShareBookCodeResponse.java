/*
 * A share code answer; only Code and Msg are mapped here.
 */
package com.quadabex.bmrir.a.network.model;

public class ShareBookCodeResponse extends BaseResponse {
}
