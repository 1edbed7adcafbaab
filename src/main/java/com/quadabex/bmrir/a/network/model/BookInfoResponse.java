/*
 * A book info answer, mapped only as far as the Code and Msg envelope.
 */
package com.quadabex.bmrir.a.network.model;

public class BookInfoResponse extends BaseResponse {
}
