/*
 * The answer to a reading-time report, mapped only as Code and Msg.
 */
package com.quadabex.bmrir.a.network.model;

public class LogReaderDuraResponse extends BaseResponse {
}
