/*
 * A book library answer with nothing mapped beyond Code and Msg.
 */
package com.quadabex.bmrir.a.network.model;

public class BookLibResponse extends BaseResponse {
}
