/*
 * The callback for NetWorkUtils.post: the tag given to post comes back in both methods, so one
 * listener can tell its requests apart.
 */
package com.quadabex.bmrir.a.network.network2;

public interface NetWorkListenter {

    void success2(int tag, String json);

    void fail2(Throwable throwable, int tag);
}
