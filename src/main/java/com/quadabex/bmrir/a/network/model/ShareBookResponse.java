/*
 * A book share answer that carries only BaseResponse's two fields.
 */
package com.quadabex.bmrir.a.network.model;

public class ShareBookResponse extends BaseResponse {
}
