/*
 * A withdrawal answer that carries only BaseResponse's Code and Msg.
 */
package com.quadabex.bmrir.a.network.model;

public class ApplyWithdrawResponse extends BaseResponse {
}
