/*
 * Declares the client's remote calls as one contract, each wrapping a request in an RxJava type.
 * Most methods take a Map of string parameters and return an Observable of a response model, while
 * some return the raw String body for the caller to parse. getApiHeader and testApi expose request
 * setup rather than a call, and doNetWork reaches any path through a url the caller supplies.
 * Method names follow the path constants in ApiEndPoint.
 */
package com.quadabex.bmrir.a.network;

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

import io.reactivex.Observable;
import io.reactivex.Single;

import java.io.File;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

public interface ApiHelper {

    /**
     * Parameters travel as a flat String-to-String map, so the caller must turn numeric or boolean
     * values into strings before the call.
     */
    Observable<SplashAdResponse> doGetAdListByPlaceApiCall(Map<String, String> params);

    Observable<BaseResponse>doGetVerifyCodeApiCall(Map<String, String> params);

    Observable<LoginResponse> doGetLoginReaderApiCall(Map<String, String> params);

    Observable<RechargeResponse> doGetPayOrderDetailListApiCall(Map<String, String> params);

    /**
     * Returns the body as a String rather than a model, so the caller parses it; the same holds
     * for every String-typed call here.
     */
    Observable<String> doGetPayOrderApiCall(Map<String, String> params);

    Observable<ServiceInfoResponse> doGetServiceInfoApiCall();

    Observable<CheVersionBean> doGetCheckUpdateInfoApiCall();

    Observable<ExchangeBookResponse> doGetScoreExchangeGoldApiCall(Map<String, String> params);

    Observable<BaseResponse> doGetReceiveTaskAwardApiCall(Map<String, String> params);

    Observable<BookLibResponse> doGetStackRoomListApiCall(Map<String, String> params);

    Observable<BookInfoResponse> doGetBookInfoApiCall(Map<String, String> params);

    Observable<BaseResponse> doGetJoinSelfApiCall(Map<String, String> params);

    Observable<ChannelInfoResponse> doGetTChannelInfoApiCall(Map<String, String> params);

    Observable<BaseResponse> doGetReportOpenAppApiCall(Map<String, String> params);

    Observable<String> doGetUuidByDeviceApi();

    Observable<LogReaderDuraResponse> doGetLogReaderDuraStaticApiCall(Map<String, String> params);

    Observable<BaseResponse> doGetReportReadBookApiCall(Map<String, String> params);

    Observable<BaseResponse> doGetReportBookDataApiCall(Map<String, String> params);

    Observable<BaseResponse> doGetLeftBookShelfApiCall(Map<String, String> params);

    Observable<ChapterListResponse> doGetChapterListApiCall(Map<String, String> params);

    /**
     * Declared with the same RefreshSectionResponse type as doGetRrefreshSectionApiCall, so both
     * calls share one response model.
     */
    Observable<RefreshSectionResponse> doGetBookComTypeListApiCall(Map<String, String> params);

    Observable<RefreshSectionResponse> doGetRrefreshSectionApiCall(Map<String, String> params);

    Observable<BaseResponse> doGetShareQRCodeApiCall();

    Observable<QRCodeResponse> doGetQRCodeApiCall(Map<String, String> params);

    Observable<UserData> doGetUserDataApiCall(Map<String, String> params);

    Observable<ShareReceGoldResponse> doGetShareReceGoldApiAall();

    Observable<BaseResponse> doGetReceiveShareReceGoldApiAall();

    Observable<ShareBookCodeResponse> doGetShareBookCodeApiCall(Map<String, String> params);

    Observable<String> doGetSignDataNowApiCall();

    Observable<ApplyWithdrawResponse> doGetApplyWithdrawApiCall(Map<String, String> params);

    /**
     * Not tied to one endpoint: the caller passes the full url, such as an ApiEndPoint constant,
     * and gets the body back as a String.
     */
    Observable<String> doNetWork(Map<String, String> params,String url);

    Observable<ShareBookResponse> doGetShareBookRecommendListApiCall();

    ApiHeader getApiHeader();

    /**
     * Unlike the other members, returns an OkHttp Request for the given params and url instead of
     * an RxJava type, leaving execution to the caller.
     */
    Request testApi(Map<String, String> params, String url);

    Observable<AdSourceDataBean> doGetSysOpenAdSourceDataApiCall();

    /**
     * Uses Single, which emits exactly one JSONObject or one error, and takes a File instead of a
     * parameter map.
     */
    Single<JSONObject> doGetUploadFileApiCall(File file);

   Observable<String> doGetShelfHeartTipApiCall();

    Observable<String> doGetWelfareCenterDataApiCall();    //福利中心数据接口
}
