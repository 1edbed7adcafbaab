/*
 * A book exchange answer holding only the Code and Msg fields.
 */
package com.quadabex.bmrir.a.network.model;

public class ExchangeBookResponse extends BaseResponse {
}
