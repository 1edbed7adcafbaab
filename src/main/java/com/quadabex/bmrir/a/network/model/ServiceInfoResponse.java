/*
 * A service info answer holding only the Code and Msg envelope.
 */
package com.quadabex.bmrir.a.network.model;

public class ServiceInfoResponse extends BaseResponse {
}
