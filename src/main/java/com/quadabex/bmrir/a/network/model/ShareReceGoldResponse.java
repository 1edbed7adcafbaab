/*
 * A share gold answer, mapped only as far as Code and Msg.
 */
package com.quadabex.bmrir.a.network.model;

public class ShareReceGoldResponse extends BaseResponse {
}
