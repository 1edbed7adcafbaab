/*
 * The answer to getUserData; only the Code and Msg envelope is mapped.
 */
package com.quadabex.bmrir.a.network.model;

public class UserData extends BaseResponse {
}
