/*
 * A chapter list answer, reduced here to the Code and Msg envelope.
 */
package com.quadabex.bmrir.a.network.model;

public class ChapterListResponse extends BaseResponse {
}
