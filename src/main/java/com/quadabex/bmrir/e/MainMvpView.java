/*
 * What the presenter needs from the main screen: MainPresenter calls it on the main thread, and bd
 * calls loadSucc when a video has finished.
 */
package com.quadabex.bmrir.e;

import android.app.Activity;

import com.quadabex.bmrir.a.network.model.AdResponse;
import com.quadabex.bmrir.b.bgrt;

import java.util.List;

public interface MainMvpView {

    void showAdDialog(List<AdResponse> adResponses);

    void loadVideo(bgrt platform, String appId, String id);

    Activity getActivity();

    void loadSucc();
}
