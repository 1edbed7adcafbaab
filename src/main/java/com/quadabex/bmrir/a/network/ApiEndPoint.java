/*
 * Central table of server addresses for the reader client: three standalone HTML pages plus the
 * API endpoints, each endpoint built by appending a path name to one shared base string. The class
 * holds only constants and no behaviour, so callers just read a field. Every field is a static
 * final String made from literals, so each is a compile-time constant that Java copies into the
 * classes that use it. Changing the base therefore means rebuilding those classes as well.
 */
package com.quadabex.bmrir.a.network;

public final class ApiEndPoint {
    public ApiEndPoint() {
    }
    /**
     * The three policy pages are full strings on their own host, not built on ENDPOINT_SERVER_RUL,
     * so changing the API base does not move them.
     */
    public final static String USER_HTML="http://image.bookreader.example/html/user.html"; //用户协议
    public final static String PRIVACY_HTML="http://image.bookreader.example/html/privacy.html";//隐私协议
    public final static String PERMIT_HTML="http://image.bookreader.example/html/permit.html";//应用权限

    /**
     * Every endpoint below is this base plus a path, with no separator added. The base must keep
     * its trailing slash; without it, a path such as GetUserInfo would run straight into the port
     * number and form one unbroken token.
     */
    public static final String ENDPOINT_SERVER_RUL="https://api.bookreader.example:9921/";  //正式地址
    //渠道
    public static final String GET_AD_SOURCE_DATA=ENDPOINT_SERVER_RUL+"GetSysOpenAdSourceData";      //广告渠道数据
    /**
     * Only the quoted segment reaches the server. Renaming a constant changes nothing in the
     * request, while editing the quoted text changes which endpoint is hit.
     */
    public static final String GET_UUID_BY_DEVICE=ENDPOINT_SERVER_RUL+"GetUuidByDevice";     //获取客户端uuid
    public static final String GET_AD_LIST_BY_PLACE=ENDPOINT_SERVER_RUL+"GetAdListByPlace";   //获取开屏广告
    public static final String GET_USER_INFO=ENDPOINT_SERVER_RUL+"GetUserInfo";//获取玩家信息
    /**
     * CHECK_UPDATE and CHECK_UPDATE_INFO concatenate the same path, so the two constants hold
     * equal strings and reach one endpoint.
     */
    public static final String CHECK_UPDATE=ENDPOINT_SERVER_RUL+"CheckUpdateInfo";//检查更新
    public static final String CHECK_BOOK_UPDATA=ENDPOINT_SERVER_RUL+"BatchGetBooksUpdate"; //检查书籍是否更新
    public static final String GET_TCHANNEL_INFO=ENDPOINT_SERVER_RUL+"GetTChannelInfo";//获取渠道信息
    public static final String LOGIN_READER=ENDPOINT_SERVER_RUL+"loginReader";     //登录
    public static final String REGISTER_VERIFYCODE=ENDPOINT_SERVER_RUL+"registerVerifyCode";  //获取手机验证码
    public static final String REGISTER_BINDPHONE=ENDPOINT_SERVER_RUL+"BindPhone";//绑定手机号
    public static final String GET_STACK_ROOM_LIST=ENDPOINT_SERVER_RUL+"GetStackRoomList"; //获取加入和推荐列表
    public static final String GET_BOOK_LIBLIST=ENDPOINT_SERVER_RUL+"LoadStackRoomList"; //加载更多（分页）书架书籍信息
    public static final String GET_BOOK_INFO=ENDPOINT_SERVER_RUL+"GetBookInfo"; //获取书籍单本信息
    public static final String CHECK_UPDATE_INFO=ENDPOINT_SERVER_RUL+"CheckUpdateInfo";//检查APP是否需要跟新
    public static final String JOIN_BOOK_SHELF=ENDPOINT_SERVER_RUL+"JoinBookShelf";//加入书架
    public static final String LEFT_BOOK_SHELF=ENDPOINT_SERVER_RUL+"LeftBookShelf"; //移出书架
    public static final String GET_CHAPTER_LIST=ENDPOINT_SERVER_RUL+"GetChapterList";//获取章节信息
    public static final String GET_BOOK_COMTYPE_LIST=ENDPOINT_SERVER_RUL+"GetBookComTypeList";//获取书籍类型列表
    /**
     * The quoted path is spelled RrefreshSection, matching doGetRrefreshSectionApiCall in
     * ApiHelper, and differs from this constant's name; the request uses the quoted text.
     */
    public static final String REFRESH_SECTION=ENDPOINT_SERVER_RUL+"RrefreshSection";//刷新单个书籍的章节列表
    public static final String GET_SERVICE_INFO=ENDPOINT_SERVER_RUL+"GetServiceInfo";//获取客服信息
    public static final String GET_USER_NEW_WITH_DRAW_STATUS=ENDPOINT_SERVER_RUL+"GetUserNewWithDrawStatus"; //是否是新手提现
    public static final String GET_WITH_DRAW_MONEY_LIST=ENDPOINT_SERVER_RUL+"GetWithdrawMoneyList";//获取新手提现列表
    public static final String GET_MOUANY_LIST=ENDPOINT_SERVER_RUL+"GetApplyWithdrawList";//获取月提现列表
    public static final String APPLY_WITHDRAW=ENDPOINT_SERVER_RUL+"ApplyWithdraw"; //提交提现申请
    public static final String FEEDBACK=ENDPOINT_SERVER_RUL+"FeedBack";//提交反馈
    public static final String GET_NOTICE=ENDPOINT_SERVER_RUL+"GetSysNoticeList";//获取公告消息
    public static final String GET_NOTICE_ID=ENDPOINT_SERVER_RUL+"GetLastSysNoticeId";//获取公告id消息
    public static final String GET_BOOK_AUTH= ENDPOINT_SERVER_RUL+"GetAuthDetail" ; //获取作者详情
    public static final String GET_VOUCHER_LIST=ENDPOINT_SERVER_RUL+"GetVoucherList";//获取代金券
    public static final String UPLOAD_FILE=ENDPOINT_SERVER_RUL+"Upload_file";//上传文件到服务器
    public static final String SIGN_DATA_NOW= ENDPOINT_SERVER_RUL+ "SignDataNow";//签到
    public static final String SCORE_EXCHANGE_GOLD= ENDPOINT_SERVER_RUL+"ScoreExchangeGold";//积分兑换金币
    public static final String REPORT_RETAIN_DEVICE= ENDPOINT_SERVER_RUL+"ReportRetainDevice";//设备激活留存统计
    public static final String REPORT_OPEN_APP=  ENDPOINT_SERVER_RUL+"ReportOpenApp";//客户端启动上报
    public static final String REPORT_READ_BOOK= ENDPOINT_SERVER_RUL+"ReportReadBook"; //开始阅读上报
    public static final String REPORT_BOOK_DATA= ENDPOINT_SERVER_RUL+"ReportBookData";//书籍数据上报
    public static final String RECEIVE_TASK_AWARD= ENDPOINT_SERVER_RUL+"ReceiveTaskAward";//领取任务奖励
    public static final String REPORT_AD_VIDEO= ENDPOINT_SERVER_RUL+"ReportAdVideo";//广告视频上报

    /**
     * Search uses three separate paths: GetSearchBook here, GetSearchList below, and
     * GetSearchKeyWord under GET_HOT_SEARCH. The constant names do not follow the path names, so
     * trace calls by the path.
     */
    public static final String GET_SEARCH_KEY=ENDPOINT_SERVER_RUL+"GetSearchBook";
    public static final String GET_SEARCH_RESULT=ENDPOINT_SERVER_RUL+"GetSearchList";


    //首页接口
    public static final String GET_HOME_TOP_LIST=ENDPOINT_SERVER_RUL+"GetQualityRankList"; //获取首页榜单
    /**
     * GET_HOME_BTN reads like a button name but its path is GetTopFiveBookList; go by the path
     * when working out which call a screen makes.
     */
    public static final String GET_HOME_BTN=ENDPOINT_SERVER_RUL+"GetTopFiveBookList"; //获取首页前五本书
    public static final String GET_HOME_MORE=ENDPOINT_SERVER_RUL+"GetSectionList"; //获取首页更多
    public static final String GET_READER_DURA_MAP=ENDPOINT_SERVER_RUL+"GetReaderDuraMap"; //获取阅读时长配置
    public static final String LOG_READER_DURA_STATIC=ENDPOINT_SERVER_RUL+"LogReaderDuraStatic"; //提交阅读时长统计
    public static final String GET_SHELF_HEART_TIP=ENDPOINT_SERVER_RUL+"GetShelfHeartTip"; //获取书架提示
    //求书
    public static final String GET_SHAREBOOK_LIST=ENDPOINT_SERVER_RUL+"GetShareBookList";
    //分享和金币
    public static final String GET_USER_INVITE_HTML=ENDPOINT_SERVER_RUL+"GetUserInviteHtml";
    public static final String GET_QR_CODE=ENDPOINT_SERVER_RUL+"GetQRCode";
    public static final String SHARE_QR_CODE=ENDPOINT_SERVER_RUL+"ShareQRCode";
    public static final String INPUT_INVITE_CODE=ENDPOINT_SERVER_RUL+"InputInviteCode";
    public static final String INVITE_DETAIL_GOLD=ENDPOINT_SERVER_RUL+"GetActInviteGoldLog";
    public static final String GET_HOT_SEARCH=ENDPOINT_SERVER_RUL+"GetSearchKeyWord";
    public static final String GET_SHAREGOLD_LIST=ENDPOINT_SERVER_RUL+"GetReceiveShareGoldList";
    public static final String RECEIVE_SHARE_RECEGOLD=ENDPOINT_SERVER_RUL+"ReceiveShareReceGold";
    public static final String GET_SHARE_RECEGOLD=ENDPOINT_SERVER_RUL+"GetShareReceGold";
    public static final String GET_SHARE_BOOK_CODE=ENDPOINT_SERVER_RUL+"GetShareBookCode";
    public static final String GET_SHARE_BOOK_RECOMMEND_LIST=ENDPOINT_SERVER_RUL+"GetShareBookRecommendList";
    public static final String GET_PAYORDER_DETAIL_LIST=ENDPOINT_SERVER_RUL+"GetPayOrderDetailList";
    public static final String GET_USER_NEW_REDENVELOPE_STATUS=ENDPOINT_SERVER_RUL+"GetUserNewRedEnvelopeStatus";      //新手红包
    public static final String RECEIVE_NEW_RED_ENVELOPE=ENDPOINT_SERVER_RUL+"ReceiveNewRedEnvelope";
    public static final String GET_RECHARGE_LIST=ENDPOINT_SERVER_RUL+"GetRechargeList";
    public static final String GET_PAY_ORDER=ENDPOINT_SERVER_RUL+"GetPayOrder";
    /**
     * GET_PAY_LIST and GET_PAY_INFO_LIST target the consume-log paths GetConsumeLogList and
     * GetConsumeLogInfo, not the pay-order paths above them.
     */
    public static final String GET_PAY_LIST=ENDPOINT_SERVER_RUL+"GetConsumeLogList";
    public static final String GET_PAY_INFO_LIST=ENDPOINT_SERVER_RUL+"GetConsumeLogInfo";
    public static final String GET_WELFARECENTER_DATA=ENDPOINT_SERVER_RUL+"GetWelfareCenterData";  //福利中心数据
}
