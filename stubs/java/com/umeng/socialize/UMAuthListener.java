// Stand-in for the share/sign-in SDK's sign-in callback (the SDK is not served here).
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Has no onStart or onError, which the SDK's listener declares.
 */
public interface UMAuthListener {
    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onCancel(SHARE_MEDIA platform, int action);
}
