/*
 * A section refresh answer, mapped no further than Code and Msg.
 */
package com.quadabex.bmrir.a.network.model;

public class RefreshSectionResponse extends BaseResponse {
}
