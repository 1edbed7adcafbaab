/*
 * A recharge answer that carries just the Code and Msg envelope.
 */
package com.quadabex.bmrir.a.network.model;

public class RechargeResponse extends BaseResponse {
}
