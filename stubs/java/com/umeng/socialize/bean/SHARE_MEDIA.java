// Stand-in for the share/sign-in SDK's platform list (the SDK is not served here).
package com.umeng.socialize.bean;

/**
 * Lists only two platforms, while the SDK's enum holds many more.
 */
public enum SHARE_MEDIA {
    WEIXIN("com.tencent.mm"),
    QQ("com.tencent.mobileqq");

    /** The package of the platform's own app. */
    public final String appPackage;

    SHARE_MEDIA(String appPackage) {
        this.appPackage = appPackage;
    }
}
