/*
 * A QR code answer with only BaseResponse's Code and Msg mapped.
 */
package com.quadabex.bmrir.a.network.model;

public class QRCodeResponse extends BaseResponse {
}
