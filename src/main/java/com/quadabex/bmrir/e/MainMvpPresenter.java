/*
 * The presenter contract for the main screen: onAttach gives the presenter a view before any call
 * that needs one, and onDetach drops pending answers and the view.
 */
package com.quadabex.bmrir.e;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface MainMvpPresenter<V extends MainMvpView> {

    void onAttach(V view);

    void onDetach();

    void reportOpenApp(int type);

    void getUserData();

    void getAdSource();

    boolean isGuestUser();

    /**
     * SHARE_MEDIA names the sign-in platform that is passed to the social SDK.
     */
    void loginThirdPlat(SHARE_MEDIA platform);

    void joinSelf(String bookId);

    void removeSelf(String bookId);

    void getUuidByDevice();

    void clearUserData();

    void reportReadTime(String bookId, long readTime, long startTime);
}
