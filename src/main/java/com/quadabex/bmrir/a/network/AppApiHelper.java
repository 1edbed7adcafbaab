/*
 * Wraps each endpoint of the reader backend in a method that returns an RxJava stream built with
 * Rx2AndroidNetworking. Every call follows the same path: ask the injected ApiHeader for a
 * protected header, sign it against the endpoint url and the caller's parameter map, then send a
 * POST whose HTTP headers and form body both come from that signed header. Replies come back
 * either as raw strings or parsed into the model class named in the call. The only state shared
 * between calls is the ApiHeader held by this singleton. testApi repeats the same signing steps
 * but returns an unsent OkHttp Request instead of a stream.
 */
package com.quadabex.bmrir.a.network;

import com.androidnetworking.interfaces.AnalyticsListener;
import com.androidnetworking.interfaces.UploadProgressListener;
import com.androidnetworking.utils.ParseUtil;
import com.quadabex.bmrir.a.network.model.AdSourceDataBean;
import com.quadabex.bmrir.a.network.model.ApplyWithdrawResponse;
import com.quadabex.bmrir.a.network.model.BaseResponse;
import com.quadabex.bmrir.a.network.model.BookInfoResponse;
import com.quadabex.bmrir.a.network.model.BookLibResponse;
import com.quadabex.bmrir.a.network.model.ChannelInfoResponse;
import com.quadabex.bmrir.a.network.model.ChapterListResponse;
import com.quadabex.bmrir.a.network.model.CheVersionBean;
import com.quadabex.bmrir.a.network.model.ExchangeBookResponse;
import com.quadabex.bmrir.a.network.model.LogReaderDuraResponse;
import com.quadabex.bmrir.a.network.model.LoginResponse;
import com.quadabex.bmrir.a.network.model.QRCodeResponse;
import com.quadabex.bmrir.a.network.model.RechargeResponse;
import com.quadabex.bmrir.a.network.model.RefreshSectionResponse;
import com.quadabex.bmrir.a.network.model.ServiceInfoResponse;
import com.quadabex.bmrir.a.network.model.ShareBookCodeResponse;
import com.quadabex.bmrir.a.network.model.ShareBookResponse;
import com.quadabex.bmrir.a.network.model.ShareReceGoldResponse;
import com.quadabex.bmrir.a.network.model.SplashAdResponse;
import com.quadabex.bmrir.a.network.model.UserData;
import com.rx2androidnetworking.Rx2AndroidNetworking;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;

/**
 * Singleton scope means one instance, and so one ApiHeader, serves every request made through the
 * component that provides it; the class keeps no per-request state in its own fields.
 */
@Singleton
public class AppApiHelper implements ApiHelper {

    /**
     * Source of the protected header for every call; each method asks it for that header at call
     * time, so every request is signed for its own url and map.
     */
    private ApiHeader mApiHeader;

    private final OkHttpClient okHttpClient;

    /**
     * Injected by the DI framework; none of the request methods check mApiHeader for null, so the
     * ApiHeader passed in must be able to produce protected headers before any of them is called.
     */
    @Inject
    public AppApiHelper(ApiHeader apiHeader) {
        mApiHeader = apiHeader;
        okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Hands callers the exact ApiHeader instance the request methods sign with, not a copy made
     * here.
     */
    @Override
    public ApiHeader getApiHeader() {
        return mApiHeader;
    }

    /**
     * The only endpoint here with no addHeaders call, so the signed header's fields travel only in
     * the form body and never as HTTP headers. It signs with a null map, so no caller parameters
     * take part, and the raw reply text is returned unparsed.
     */
    @Override
    public Observable<String> doGetUuidByDeviceApi() {
        ApiHeader.ProtectedApiHeader header = mApiHeader.getProtectedApiHeader();
        String url = "https://api.reader.example:9921/GetUuidByDevice";
        // The signature is set before the header is handed to the builder, so the fields taken
        // from it already carry the signature.
        header.setRequestSignature(null,url);
        return Rx2AndroidNetworking.post(url)
                .addBodyParameter(header)
                .build()
                .getStringObservable();
    }

    /**
     * Pattern shared by every map-taking call: the map and url are signed together, then the
     * header object supplies the HTTP headers and getRequestParams(map) supplies the form fields.
     * Nothing goes over the network until the Observable is subscribed, but the signature is fixed
     * now, when the method is called, not when it is subscribed.
     */
    @Override
    public Observable<BaseResponse> doGetVerifyCodeApiCall(Map<String,String> map) {
        ApiHeader.ProtectedApiHeader header = mApiHeader.getProtectedApiHeader();
        String url = "https://api.reader.example:9921/registerVerifyCode";
        // Must stay before addHeaders and getRequestParams below; both read the header, so they
        // must see it after signing.
        header.setRequestSignature(map,url);
        return Rx2AndroidNetworking.post(url)
                .addHeaders(header)
                .addBodyParameter(header.getRequestParams(map))
                .build()
                .getObjectObservable(BaseResponse.class);
    }

    /**
     * Same signed-form flow as the verify-code call; the map carries whatever login fields the
     * caller built, and the reply is parsed into LoginResponse by the library's configured parser.
     */
    @Override
    public Observable<LoginResponse> doGetLoginReaderApiCall(Map<String,String> map) {
        ApiHeader.ProtectedApiHeader header = mApiHeader.getProtectedApiHeader();
        String url = "https://api.reader.example:9921/loginReader";
        header.setRequestSignature(map,url);
        return Rx2AndroidNetworking.post(url)
                .addHeaders(header)
                .addBodyParameter(header.getRequestParams(map))
                .build()
                .getObjectObservable(LoginResponse.class);
    }

    /**
     * The reply is parsed straight into UserData, with no wrapping response type around it.
     */
    @Override
    public Observable<UserData> doGetUserDataApiCall(Map<String,String> map) {
        ApiHeader.ProtectedApiHeader header = mApiHeader.getProtectedApiHeader();
        String url = "https://api.reader.example:9921/GetUserInfo";
        header.setRequestSignature(map,url);
        return Rx2AndroidNetworking.post(url)
                .addHeaders(header)
                .addBodyParameter(header.getRequestParams(map))
                .build()
                .getObjectObservable(UserData.class);
    }

    /**
     * Signed-form POST whose reply is parsed into BookLibResponse; the paging or filter keys the
     * endpoint needs must already be in the caller's map, because nothing is added here.
     */
    @Override
    public Observable<BookLibResponse> doGetStackRoomListApiCall(Map<String,String> map) {
        ApiHeader.ProtectedApiHeader header = mApiHeader.getProtectedApiHeader();
        String url = "https://api.reader.example:9921/GetStackRoomList";
        header.setRequestSignature(map,url);
        return Rx2AndroidNetworking.post(url)
                .addHeaders(header)
                .addBodyParameter(header.getRequestParams(map))
                .build()
                .getObjectObservable(BookLibResponse.class);
    }

    /**
     * The reply is parsed into ChannelInfoResponse; the map passes through unchanged to both the
     * signature and the form body.
     */
    @Override
    public Observable<ChannelInfoResponse> doGetTChannelInfoApiCall(Map<String,String> map) {
        ApiHeader.ProtectedApiHeader header = mApiHeader.getProtectedApiHeader();
        String url = "https://api.reader.example:9921/GetTChannelInfo";
        header.setRequestSignature(map,url);
        return Rx2AndroidNetworking.post(url)
                .addHeaders(header)
                .addBodyParameter(header.getRequestParams(map))
                .build()
                .getObjectObservable(ChannelInfoResponse.class);
    }

    /**
     * The caller's map decides which book is asked for; this method adds nothing to it beyond what
     * getRequestParams supplies.
     */
    @Override
    public Observable<BookInfoResponse> doGetBookInfoApiCall(Map<String,String> map) {
        ApiHeader.ProtectedApiHeader header = mApiHeader.getProtectedApiHeader();
        String url = "https://api.reader.example:9921/GetBookInfo";
        header.setRequestSignature(map,url);
        return Rx2AndroidNetworking.post(url)
                .addHeaders(header)
                .addBodyParameter(header.getRequestParams(map))
                .build()
                .getObjectObservable(BookInfoResponse.class);
    }

    /**
     * Same flow as the book-info call, with the reply parsed into ChapterListResponse.
     */
    @Override
    public Observable<ChapterListResponse> doGetChapterListApiCall(Map<String, String> map) {
        ApiHeader.ProtectedApiHeader header = mApiHeader.getProtectedApiHeader();
        String url = "https://api.reader.example:9921/GetChapterList";
        header.setRequestSignature(map,url);
        return Rx2AndroidNetworking.post(url)
                .addHeaders(header)
                .addBodyParameter(header.getRequestParams(map))
                .build()
                .getObjectObservable(ChapterListResponse.class);
    }

    /**
     * The shelf add and remove calls both reply with BaseResponse, so callers learn only the
     * outcome, not the updated shelf.
     */
    @Override
    public Observable<BaseResponse> doGetJoinSelfApiCall(Map<String, String> map) {
        ApiHeader.ProtectedApiHeader header = mApiHeader.getProtectedApiHeader();
        String url = "https://api.reader.example:9921/JoinBookShelf";
        header.setRequestSignature(map,url);
        return Rx2AndroidNetworking.post(url)
                .addHeaders(header)
                .addBodyParameter(header.getRequestParams(map))
                .build()
                .getObjectObservable(BaseResponse.class);
    }

    /**
     * Counterpart of doGetJoinSelfApiCall with the same request shape; only the endpoint differs.
     */
    @Override
    public Observable<BaseResponse> doGetLeftBookShelfApiCall(Map<String, String> map) {
        ApiHeader.ProtectedApiHeader header = mApiHeader.getProtectedApiHeader();
        String url = "https://api.reader.example:9921/LeftBookShelf";
        header.setRequestSignature(map,url);
        return Rx2AndroidNetworking.post(url)
                .addHeaders(header)
                .addBodyParameter(header.getRequestParams(map))
                .build()
                .getObjectObservable(BaseResponse.class);
    }

    /**
     * Takes no caller parameters, so it signs with a null map, yet still builds the form body from
     * getRequestParams(null), unlike the parameterless calls below that pass the header object
     * itself as the body.
     */
    @Override
    public Observable<String> doGetShelfHeartTipApiCall() {
        ApiHeader.ProtectedApiHeader header = mApiHeader.getProtectedApiHeader();
        String url = "https://api.reader.example:9921/GetShelfHeartTip";
        header.setRequestSignature(null,url);
        return Rx2AndroidNetworking.post(url)
                .addHeaders(header)
                .addBodyParameter(header.getRequestParams(null))
                .build()
                .getStringObservable();
    }

    /**
     * The reply is parsed into SplashAdResponse; which placement is asked for depends entirely on
     * the caller's map.
     */
    @Override
    public Observable<SplashAdResponse> doGetAdListByPlaceApiCall(Map<String, String> map) {
        ApiHeader.ProtectedApiHeader header = mApiHeader.getProtectedApiHeader();
        String url = "https://api.reader.example:9921/GetAdListByPlace";
        header.setRequestSignature(map,url);
        return Rx2AndroidNetworking.post(url)
                .addHeaders(header)
                .addBodyParameter(header.getRequestParams(map))
                .build()
                .getObjectObservable(SplashAdResponse.class);
    }

    /**
     * Parameterless variant: the header object feeds both addHeaders and the form body, so the
     * same signed fields appear in both places, and the reply is left as a string for the caller
     * to parse.
     */
    @Override
    public Observable<String> doGetWelfareCenterDataApiCall() {
        ApiHeader.ProtectedApiHeader header = mApiHeader.getProtectedApiHeader();
        String url = "https://api.reader.example:9921/GetWelfareCenterData";
        header.setRequestSignature(null,url);
        return Rx2AndroidNetworking.post(url)
                .addHeaders(header)
                .addBodyParameter(header)
                .build()
                .getStringObservable();
    }

    /**
     * Same shape as the welfare-center call: null map, header object as the body, raw string
     * reply.
     */
    @Override
    public Observable<String> doGetSignDataNowApiCall() {
        ApiHeader.ProtectedApiHeader header = mApiHeader.getProtectedApiHeader();
        String url = "https://api.reader.example:9921/SignDataNow";
        header.setRequestSignature(null,url);
        return Rx2AndroidNetworking.post(url)
                .addHeaders(header)
                .addBodyParameter(header)
                .build()
                .getStringObservable();
    }

    /**
     * The caller's map identifies the task; the reply is BaseResponse, so only the status of the
     * claim comes back.
     */
    @Override
    public Observable<BaseResponse> doGetReceiveTaskAwardApiCall(Map<String, String> map) {
        ApiHeader.ProtectedApiHeader header = mApiHeader.getProtectedApiHeader();
        String url = "https://api.reader.example:9921/ReceiveTaskAward";
        header.setRequestSignature(map,url);
        return Rx2AndroidNetworking.post(url)
                .addHeaders(header)
                .addBodyParameter(header.getRequestParams(map))
                .build()
                .getObjectObservable(BaseResponse.class);
    }

    /**
     * Parameterless call signed with a null map and the header object as the body, with the reply
     * parsed into ServiceInfoResponse.
     */
    @Override
    public Observable<ServiceInfoResponse> doGetServiceInfoApiCall() {
        ApiHeader.ProtectedApiHeader header = mApiHeader.getProtectedApiHeader();
        String url = "https://api.reader.example:9921/GetServiceInfo";
        header.setRequestSignature(null,url);
        return Rx2AndroidNetworking.post(url)
                .addHeaders(header)
                .addBodyParameter(header)
                .build()
                .getObjectObservable(ServiceInfoResponse.class);
    }

    /**
     * Its reply model, RefreshSectionResponse, is shared with doGetBookComTypeListApiCall, so both
     * endpoints' replies must fit that one class.
     */
    @Override
    public Observable<RefreshSectionResponse> doGetRrefreshSectionApiCall(Map<String, String> map) {
        ApiHeader.ProtectedApiHeader header = mApiHeader.getProtectedApiHeader();
        String url = "https://api.reader.example:9921/RrefreshSection";
        header.setRequestSignature(map,url);
        return Rx2AndroidNetworking.post(url)
                .addHeaders(header)
                .addBodyParameter(header.getRequestParams(map))
                .build()
                .getObjectObservable(RefreshSectionResponse.class);
    }

    /**
     * Reuses RefreshSectionResponse as its reply model, so any change to that class affects the
     * section-refresh call too.
     */
    @Override
    public Observable<RefreshSectionResponse> doGetBookComTypeListApiCall(Map<String, String> map) {
        ApiHeader.ProtectedApiHeader header = mApiHeader.getProtectedApiHeader();
        String url = "https://api.reader.example:9921/GetBookComTypeList";
        header.setRequestSignature(map,url);
        return Rx2AndroidNetworking.post(url)
                .addHeaders(header)
                .addBodyParameter(header.getRequestParams(map))
                .build()
                .getObjectObservable(RefreshSectionResponse.class);
    }

    /**
     * The reply of this endpoint is parsed into ExchangeBookResponse as it stands; the model is
     * chosen here, not derived from the url.
     */
    @Override
    public Observable<ExchangeBookResponse> doGetScoreExchangeGoldApiCall(Map<String, String> map) {
        ApiHeader.ProtectedApiHeader header = mApiHeader.getProtectedApiHeader();
        String url = "https://api.reader.example:9921/ScoreExchangeGold";
        header.setRequestSignature(map,url);
        return Rx2AndroidNetworking.post(url)
                .addHeaders(header)
                .addBodyParameter(header.getRequestParams(map))
                .build()
                .getObjectObservable(ExchangeBookResponse.class);
    }

    /**
     * The reply is parsed into RechargeResponse; paging, if any, must come from the caller's map.
     */
    @Override
    public Observable<RechargeResponse> doGetPayOrderDetailListApiCall(Map<String, String> map) {
        ApiHeader.ProtectedApiHeader header = mApiHeader.getProtectedApiHeader();
        String url = "https://api.reader.example:9921/GetPayOrderDetailList";
        header.setRequestSignature(map,url);
        return Rx2AndroidNetworking.post(url)
                .addHeaders(header)
                .addBodyParameter(header.getRequestParams(map))
                .build()
                .getObjectObservable(RechargeResponse.class);
    }

    /**
     * Returns the raw body rather than a model, so the caller decides how to read the order reply.
     */
    @Override
    public Observable<String> doGetPayOrderApiCall(Map<String, String> map) {
        ApiHeader.ProtectedApiHeader header = mApiHeader.getProtectedApiHeader();
        String url = "https://api.reader.example:9921/GetPayOrder";
        header.setRequestSignature(map,url);
        return Rx2AndroidNetworking.post(url)
                .addHeaders(header)
                .addBodyParameter(header.getRequestParams(map))
                .build()
                .getStringObservable();
    }

    /**
     * Signed-form POST whose reply is parsed into ApplyWithdrawResponse; every amount or account
     * field must already be in the map.
     */
    @Override
    public Observable<ApplyWithdrawResponse> doGetApplyWithdrawApiCall(Map<String, String> map) {
        ApiHeader.ProtectedApiHeader header = mApiHeader.getProtectedApiHeader();
        String url = "https://api.reader.example:9921/ApplyWithdraw";
        header.setRequestSignature(map,url);
        return Rx2AndroidNetworking.post(url)
                .addHeaders(header)
                .addBodyParameter(header.getRequestParams(map))
                .build()
                .getObjectObservable(ApplyWithdrawResponse.class);
    }

    /**
     * The reply is parsed into QRCodeResponse; this method adds nothing to the map before signing.
     */
    @Override
    public Observable<QRCodeResponse> doGetQRCodeApiCall(Map<String, String> map) {
        ApiHeader.ProtectedApiHeader header = mApiHeader.getProtectedApiHeader();
        String url = "https://api.reader.example:9921/GetQRCode";
        header.setRequestSignature(map,url);
        return Rx2AndroidNetworking.post(url)
                .addHeaders(header)
                .addBodyParameter(header.getRequestParams(map))
                .build()
                .getObjectObservable(QRCodeResponse.class);
    }

    /**
     * Parameterless call signed with a null map, with the header object as the body and the reply
     * parsed into ShareBookResponse.
     */
    @Override
    public Observable<ShareBookResponse> doGetShareBookRecommendListApiCall() {
        ApiHeader.ProtectedApiHeader header = mApiHeader.getProtectedApiHeader();
        String url = "https://api.reader.example:9921/GetShareBookRecommendList";
        header.setRequestSignature(null,url);
        return Rx2AndroidNetworking.post(url)
                .addHeaders(header)
                .addBodyParameter(header)
                .build()
                .getObjectObservable(ShareBookResponse.class);
    }

    /**
     * The map selects what the code is made for, and the reply is parsed into
     * ShareBookCodeResponse.
     */
    @Override
    public Observable<ShareBookCodeResponse> doGetShareBookCodeApiCall(Map<String, String> map) {
        ApiHeader.ProtectedApiHeader header = mApiHeader.getProtectedApiHeader();
        String url = "https://api.reader.example:9921/GetShareBookCode";
        header.setRequestSignature(map,url);
        return Rx2AndroidNetworking.post(url)
                .addHeaders(header)
                .addBodyParameter(header.getRequestParams(map))
                .build()
                .getObjectObservable(ShareBookCodeResponse.class);
    }

    /**
     * A multipart upload rather than a form POST: the file goes under the part name "file", and
     * the signed header's fields go both as extra multipart parts and as HTTP headers. It signs
     * with a null map and the file is never passed to setRequestSignature, so the file takes no
     * part in the signature. The Single emits the reply parsed as one JSONObject, or an error.
     */
    @Override
    public Single<JSONObject> doGetUploadFileApiCall(File file) {
        ApiHeader.ProtectedApiHeader header = mApiHeader.getProtectedApiHeader();
        String url = "https://api.reader.example:9921/Upload_file";
        header.setRequestSignature(null,url);
        return Rx2AndroidNetworking.upload(url)
                .addMultipartFile("file",file)
                .addMultipartParameter(header)
                .addHeaders(header)
                .build()
                .setAnalyticsListener(new AnalyticsListener() {
                    @Override
                    public void onReceived(long timeTakenInMillis, long bytesSent, long bytesReceived, boolean isFromCache) {

                    }
                })
                .setUploadProgressListener(new UploadProgressListener() {
                    @Override
                    public void onProgress(long bytesUploaded, long totalBytes) {

                    }
                })
                .getJSONObjectSingle();
    }

    /**
     * Parameterless call with the header object as the body; the reply is parsed into
     * AdSourceDataBean.
     */
    @Override
    public Observable<AdSourceDataBean> doGetSysOpenAdSourceDataApiCall() {
        ApiHeader.ProtectedApiHeader header = mApiHeader.getProtectedApiHeader();
        String url = "https://api.reader.example:9921/GetSysOpenAdSourceData";
        header.setRequestSignature(null,url);
        return Rx2AndroidNetworking.post(url)
                .addHeaders(header)
                .addBodyParameter(header)
                .build()
                .getObjectObservable(AdSourceDataBean.class);
    }

    /**
     * The reply is parsed into LogReaderDuraResponse; whatever reading-duration values are
     * reported must already be in the caller's map.
     */
    @Override
    public Observable<LogReaderDuraResponse> doGetLogReaderDuraStaticApiCall(Map<String, String> map) {
        ApiHeader.ProtectedApiHeader header = mApiHeader.getProtectedApiHeader();
        String url = "https://api.reader.example:9921/LogReaderDuraStatic";
        header.setRequestSignature(map,url);
        return Rx2AndroidNetworking.post(url)
                .addHeaders(header)
                .addBodyParameter(header.getRequestParams(map))
                .build()
                .getObjectObservable(LogReaderDuraResponse.class);
    }

    /**
     * The reporting calls here all reply with BaseResponse and differ only by endpoint, so each
     * caller's map must hold the fields its endpoint expects.
     */
    @Override
    public Observable<BaseResponse> doGetReportBookDataApiCall(Map<String, String> map) {
        ApiHeader.ProtectedApiHeader header = mApiHeader.getProtectedApiHeader();
        String url = "https://api.reader.example:9921/ReportBookData";
        header.setRequestSignature(map,url);
        return Rx2AndroidNetworking.post(url)
                .addHeaders(header)
                .addBodyParameter(header.getRequestParams(map))
                .build()
                .getObjectObservable(BaseResponse.class);
    }

    /**
     * Same request shape as the book-data report, pointed at the open-app endpoint.
     */
    @Override
    public Observable<BaseResponse> doGetReportOpenAppApiCall(Map<String, String> map) {
        ApiHeader.ProtectedApiHeader header = mApiHeader.getProtectedApiHeader();
        String url = "https://api.reader.example:9921/ReportOpenApp";
        header.setRequestSignature(map,url);
        return Rx2AndroidNetworking.post(url)
                .addHeaders(header)
                .addBodyParameter(header.getRequestParams(map))
                .build()
                .getObjectObservable(BaseResponse.class);
    }

    /**
     * Same request shape as the other report calls, pointed at the read-book endpoint.
     */
    @Override
    public Observable<BaseResponse> doGetReportReadBookApiCall(Map<String, String> map) {
        ApiHeader.ProtectedApiHeader header = mApiHeader.getProtectedApiHeader();
        String url = "https://api.reader.example:9921/ReportReadBook";
        header.setRequestSignature(map,url);
        return Rx2AndroidNetworking.post(url)
                .addHeaders(header)
                .addBodyParameter(header.getRequestParams(map))
                .build()
                .getObjectObservable(BaseResponse.class);
    }

    /**
     * Parameterless call: null map, header object as the body, reply parsed into BaseResponse.
     */
    @Override
    public Observable<BaseResponse> doGetShareQRCodeApiCall() {
        ApiHeader.ProtectedApiHeader header = mApiHeader.getProtectedApiHeader();
        String url = "https://api.reader.example:9921/ShareQRCode";
        header.setRequestSignature(null,url);
        return Rx2AndroidNetworking.post(url)
                .addHeaders(header)
                .addBodyParameter(header)
                .build()
                .getObjectObservable(BaseResponse.class);
    }

    /**
     * The reply is parsed into CheVersionBean; the request carries only the signed header, so the
     * current app version can reach the server only through fields that header already holds.
     */
    @Override
    public Observable<CheVersionBean> doGetCheckUpdateInfoApiCall() {
        ApiHeader.ProtectedApiHeader header = mApiHeader.getProtectedApiHeader();
        String url = "https://api.reader.example:9921/CheckUpdateInfo";
        header.setRequestSignature(null,url);
        return Rx2AndroidNetworking.post(url)
                .addHeaders(header)
                .addBodyParameter(header)
                .build()
                .getObjectObservable(CheVersionBean.class);
    }

    /**
     * Parameterless call whose reply is parsed into ShareReceGoldResponse; the name is used as it
     * stands.
     */
    @Override
    public Observable<ShareReceGoldResponse> doGetShareReceGoldApiAall() {
        ApiHeader.ProtectedApiHeader header = mApiHeader.getProtectedApiHeader();
        String url = "https://api.reader.example:9921/GetShareReceGold";
        header.setRequestSignature(null,url);
        return Rx2AndroidNetworking.post(url)
                .addHeaders(header)
                .addBodyParameter(header)
                .build()
                .getObjectObservable(ShareReceGoldResponse.class);
    }

    /**
     * Same request shape as doGetShareReceGoldApiAall, but the reply is parsed only into
     * BaseResponse.
     */
    @Override
    public Observable<BaseResponse> doGetReceiveShareReceGoldApiAall() {
        ApiHeader.ProtectedApiHeader header = mApiHeader.getProtectedApiHeader();
        String url = "https://api.reader.example:9921/ReceiveShareReceGold";
        header.setRequestSignature(null,url);
        return Rx2AndroidNetworking.post(url)
                .addHeaders(header)
                .addBodyParameter(header)
                .build()
                .getObjectObservable(BaseResponse.class);
    }

    /**
     * General entry for endpoints without a dedicated method: the caller supplies the full url,
     * which is signed with the map exactly as in the fixed-url calls. The url also serves as the
     * request tag, so pending requests can be cancelled through the library's tag-based cancel;
     * calls in flight to the same url share that tag and are cancelled together.
     */
    @Override
    public Observable<String> doNetWork(Map<String, String> map,String url) {
        ApiHeader.ProtectedApiHeader header = mApiHeader.getProtectedApiHeader();
        header.setRequestSignature(map,url);
        return Rx2AndroidNetworking.post(url)
                .setTag(url)
                .addHeaders(header)
                .addBodyParameter(header.getRequestParams(map))
                .build()
                .getStringObservable();
    }

    /**
     * Builds, but does not send, the same signed request doNetWork would: HTTP headers from the
     * header object's fields and a form body from getRequestParams(map). Returning a plain OkHttp
     * Request lets a caller inspect it or run it on any OkHttpClient.
     */
    @Override
    public Request testApi(Map<String,String> map,String url) {
        ApiHeader.ProtectedApiHeader header = mApiHeader.getProtectedApiHeader();
        header.setRequestSignature(map,url);
        // The library's parser factory flattens the header object into name-value strings, the
        // conversion the library applies when an object is passed to addHeaders in the other
        // methods.
        HashMap<String, String> stringMap = ParseUtil.getParserFactory().getStringMap(header);
        Set<String> headerMaps = stringMap.keySet();
        Headers.Builder builder = new Headers.Builder();
        // OkHttp's Headers.Builder.add rejects a null value and characters not allowed in HTTP
        // headers, so a header field that is still null after signing makes this loop throw rather
        // than skip it.
        for (String key : headerMaps) {
            builder.add(key,stringMap.get(key));
        }


        // The same call the Rx methods pass to addBodyParameter, so for an equal map and url the
        // form fields here match theirs.
        HashMap<String, String> requestParams = header.getRequestParams(map);

        FormBody.Builder formBuilder = new FormBody.Builder();

        Set<String> keySet = requestParams.keySet();

        // Keys come out in HashMap iteration order, so the order of fields in the body need not
        // follow the order in which the map was filled.
        for (String key : keySet) {
            formBuilder.add(key,requestParams.get(key));
        }

        // OkHttp's Request.Builder.url throws IllegalArgumentException for a string that is not an
        // http or https url, so a malformed url fails here when the request is built, not later
        // when it is sent.
        Request request = new Request.Builder()
                .url(url)
                .headers(builder.build())
                .post(formBuilder.build())
                .build();
        return request;
    }

}
