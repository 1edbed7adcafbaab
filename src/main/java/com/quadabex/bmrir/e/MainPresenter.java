/*
 * Each server call goes through call(), which runs it on the io scheduler, delivers the answer on
 * the main thread and keeps the subscription in one CompositeDisposable. Answers that carry state
 * write to SPUtils: a sign-in stores uuid and token, the device lookup stores uuid, and
 * clearUserData empties the token. onAttach must come before calls that use the view, and onDetach
 * drops every answer still pending.
 */
package com.quadabex.bmrir.e;

import android.text.TextUtils;

import com.quadabex.bmrir.DataManager;
import com.quadabex.bmrir.a.network.ApiHelper;
import com.quadabex.bmrir.b.bgrt;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * The main screen's server calls. The uuid and token are stored in SPUtils, where ApiHeader reads
 * them; a user without a token is a guest.
 */
public class MainPresenter<V extends MainMvpView> implements MainMvpPresenter<V> {

    private final DataManager mDataManager;
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    /**
     * This is null before onAttach and after onDetach; callbacks either check it or assume an
     * attached view.
     */
    private V mView;

    @Inject
    public MainPresenter(DataManager dataManager) {
        mDataManager = dataManager;
    }

    private ApiHelper api() {
        return mDataManager.getApiHelper();
    }

    /** Runs the call off the main thread and hands its answer to onAnswer on the main thread. */
    private <T> void call(Observable<T> request, Consumer<T> onAnswer) {
        // A failure reaches only the log, with its message, and onAnswer is not called.
        mDisposables.add(request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onAnswer, throwable -> AppLogger.e(throwable.getMessage())));
    }

    private static Map<String, String> params(String... keysAndValues) {
        Map<String, String> map = new HashMap<>();
        // Arguments alternate key and value, so params("bookId", "7") gives {bookId=7}; an odd
        // count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keysAndValues.length; i += 2) map.put(keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    @Override
    public void onAttach(V view) {
        mView = view;
    }

    @Override
    public void onDetach() {
        // clear is used, not dispose, so the same presenter can make calls again after a new
        // onAttach.
        mDisposables.clear();
        mView = null;
    }

    @Override
    public void reportOpenApp(int type) {
        // The type goes to the server as a decimal string, and the answer is ignored.
        call(api().doGetReportOpenAppApiCall(params("type", String.valueOf(type))), response -> {
        });
    }

    @Override
    public void getUserData() {
        call(api().doGetUserDataApiCall(params()), response -> {
        });
    }

    @Override
    public void getAdSource() {
        call(api().doGetSysOpenAdSourceDataApiCall(), response -> {
            // Only a successful answer with Data starts the video, and only while a view is
            // attached.
            if (response.getCode() == 0 && response.getData() != null && mView != null) {
                mView.loadVideo(bgrt.CSJ, response.getData().getAppId(), response.getData().getPosId());
            }
        });
    }

    @Override
    public boolean isGuestUser() {
        // A missing token and an empty token both count as a guest.
        return TextUtils.isEmpty(SPUtils.getInstance().getString("token", ""));
    }

    @Override
    public void loginThirdPlat(SHARE_MEDIA platform) {
        // This needs an attached view, because its activity is used both to get the SDK and to
        // show the sign-in.
        UMShareAPI.get(mView.getActivity()).getPlatformInfo(mView.getActivity(), platform, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                Map<String, String> map = new HashMap<>(data);
                // The SDK's user data is copied so the platform can be added under the key
                // platform, as the enum's name.
                map.put("platform", platform.name());
                call(api().doGetLoginReaderApiCall(map), response -> {
                    if (response.getCode() == 0) {
                        // Both keys are written together, so the next signed request carries the
                        // new uuid and token.
                        SPUtils.getInstance().putString("uuid", response.getData().getUuid());
                        SPUtils.getInstance().putString("token", response.getData().getToken());
                    }
                });
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                AppLogger.e("sign-in cancelled: " + platform);
            }
        });
    }

    @Override
    public void joinSelf(String bookId) {
        call(api().doGetJoinSelfApiCall(params("bookId", bookId)), response -> {
        });
    }

    @Override
    public void removeSelf(String bookId) {
        call(api().doGetLeftBookShelfApiCall(params("bookId", bookId)), response -> {
        });
    }

    @Override
    public void getUuidByDevice() {
        call(api().doGetUuidByDeviceApi(), json -> {
            JSONObject response = new JSONObject(json);
            // optInt with -1 means a missing Code is not read as success; Data is stored as the
            // uuid string.
            if (response.optInt("Code", -1) == 0) SPUtils.getInstance().putString("uuid", response.getString("Data"));
        });
    }

    @Override
    public void clearUserData() {
        // Only the token is cleared, so the uuid stays and isGuestUser turns true.
        SPUtils.getInstance().putString("token", "");
    }

    @Override
    public void reportReadTime(String bookId, long readTime, long startTime) {
        // The times are sent as decimal strings along with the book id, and the answer is ignored.
        call(api().doGetLogReaderDuraStaticApiCall(params("bookId", bookId,
                "readTime", String.valueOf(readTime), "startTime", String.valueOf(startTime))), response -> {
        });
    }
}
