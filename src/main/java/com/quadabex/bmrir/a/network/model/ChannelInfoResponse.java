/*
 * A channel info answer; only the Code and Msg envelope is read.
 */
package com.quadabex.bmrir.a.network.model;

public class ChannelInfoResponse extends BaseResponse {
}
