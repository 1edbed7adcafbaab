/*
 * Hosts the four bottom-bar tabs and drives the start-up work: at launch it injects and attaches
 * the presenter, follows any ad or notice passed in the Intent, then shows either the first-run
 * consent dialog or the ad requests. Network replies arrive in success2 keyed by the numeric tag
 * passed to NetWorkUtils.post, and each tag selects how the JSON is parsed and what is shown or
 * stored. RxBus events, handled on the main thread, forward book, login and ad work to the
 * presenter or switch tabs. A one-second timer that runs while the activity is in the foreground
 * adds to a stored usage total and posts retention reports at fixed thresholds.
 */
package com.quadabex.bmrir.e;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.quadabex.bmrir.R;
import com.quadabex.bmrir.a.network.model.AdResponse;
import com.quadabex.bmrir.a.network.model.CheVersionBean;
import com.quadabex.bmrir.a.network.model.SplashAdResponse;
import com.quadabex.bmrir.a.network.network2.NetWorkUtils;
import com.quadabex.bmrir.b.bd;
import com.quadabex.bmrir.b.bgrt;
import com.quadabex.bmrir.d.ReportReadTimeData;
import com.quadabex.bmrir.d.RxBus;
import com.quadabex.bmrir.d.RxBusSubscribe;
import com.quadabex.bmrir.d.ThreadMode;
import com.quadabex.bmrir.e.base.BaseActivity;
import com.quadabex.bmrir.e.c.BookSelfFragment;
import com.quadabex.bmrir.e.d.BookShopFragment;
import com.quadabex.bmrir.e.e.LoginActivity;
import com.quadabex.bmrir.e.f.MineFragment;
import com.quadabex.bmrir.e.f.WithdrawActivity;
import com.quadabex.bmrir.e.j.WelfareCenterFragment;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the presenter's view (MainMvpView) and as the bottom bar's listener, so each tab change
 * arrives in onCheckedChanged.
 */
public class MainActivity extends BaseActivity implements
        MainMvpView,
        RadioGroup.OnCheckedChangeListener {
    /**
     * Filled in by getActivityComponent().inject in initWidget, so it is null before that call.
     */
    @Inject
    MainMvpPresenter<MainMvpView> mPresenter;
    @BindView(R.id.bbl)//底部bar
    RadioGroup bottomBarLayout;

    @BindView(R.id.iv_ad_cover)//广告遮罩
            ImageView ivAdCover;

    /**
     * Each tab fragment is created on first selection and reused after that; onAttachFragment also
     * restores these fields when the fragment manager re-attaches existing instances.
     */
    private BookShopFragment bookShopFragment;
    private BookSelfFragment bookSelfFragment;
    private WelfareCenterFragment welfareCenterFragment;
    private MineFragment mineFragment;

    /**
     * Subscription of the one-second timer; onResume starts a new timer only when this is null or
     * disposed, so at most one timer runs.
     */
    private Disposable mDisposable;

    /**
     * Usage seconds, seeded from the stored "totalTime" in initWidget so the count goes on from
     * the last saved value instead of restarting at zero.
     */
    private long readTime = 0;

    /**
     * Static reference to the live instance; onDestroy clears it only if it still points at this
     * instance.
     */
    public static Context context;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initWidget() {
        // Injection must come before onAttach, because mPresenter stays null until inject runs.
        getActivityComponent().inject(this);
        mPresenter.onAttach(this);
        setUnBinder(ButterKnife.bind(this));

        // The gold map is requested only while it is empty; the reply with tag 100046 fills it in
        // success2, so later launches in the same process skip the request.
        if (AppConstants.mapGold.size() == 0)
            NetWorkUtils.post(this, "https://api.novel-reader.example:9921/GetReaderDuraMap", 100046, this);
        else {
            AppLogger.e("tester：" + AppConstants.mapGold.size());
        }

        // Set before any later step that might read MainActivity.context.
        context = this;

        //上报开屏
        mPresenter.reportOpenApp(1);

        // Extras come from whoever launched the activity: an "AdBean" opens its ad target, and
        // isNotice routes to notice, which opens the bundle's "target".
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            AdResponse adResponse = (AdResponse) bundle.getSerializable("AdBean");
            if (adResponse != null) {
                AppUtils.linkActive(this, adResponse.getTargetType(), adResponse.getTarget(), "开屏");
            }

            boolean isNotice = bundle.getBoolean("isNotice", false);
            if (isNotice) {
                notice(bundle);
            }
        }

        // Must be loaded before onResume starts the timer, or the first tick would count up from
        // zero and overwrite the stored total.
        readTime = SPUtils.getInstance().getLong("totalTime", 0);
        mPresenter.getUserData();

        // On a first run the ad requests wait until the consent dialog is dismissed; only its
        // confirm button stores first_enter=false, so the exit button leaves the dialog to appear
        // again next launch.
        if (SPUtils.getInstance().getBoolean("first_enter", true)) {
            showFirstEnterDialog();
        } else {
            loadAd();
            loadAdWindow();
        }

        mPresenter.getAdSource();

        checkVersion();
        // The listener is set before child 0 is checked so that the check fires onCheckedChanged,
        // which shows the bookshelf fragment on start.
        bottomBarLayout.setOnCheckedChangeListener(this);
        ((RadioButton) bottomBarLayout.getChildAt(0)).setChecked(true);
    }

    /**
     * 获取阅读总时长
     */
    private void interval() {
        // Emits one tick per second, delivered on the main thread; onSubscribe stores the
        // Disposable so that onStop and onDestroy can stop the timer. onError and onComplete do
        // nothing.
        Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Each tick adds one second and hands the new total to reportRetain, which
                        // saves it and checks the report thresholds.
                        readTime++;
                        if (readTime != 0) {
                            reportRetain(readTime);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int position = 0;
        // Maps the checked button to a tab index and logs a separate analytics event per tab; an
        // unknown id leaves position at 0, which shows the bookshelf.
        switch (checkedId) {
            case R.id.main_rb_0://我的书架
                position = 0;
                MobclickAgent.onEvent(this, "1030");
                break;
            case R.id.main_rb_1://商城
                position = 1;
                MobclickAgent.onEvent(this, "1031");
                break;
            case R.id.main_rb_2://福利中心
                position = 2;
                MobclickAgent.onEvent(this, "1032");
                break;
            case R.id.main_rb_3://我的
                position = 3;
                MobclickAgent.onEvent(this, "1033");
                break;
            default:
                break;
        }
        // Runs even when the same tab is checked again.
        showFragment(R.id.framelayout, position);
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDetach();
        super.onDestroy();

        // Stops the timer here as well as in onStop, covering any path that reaches onDestroy
        // while a subscription is still live.
        if (mDisposable != null && !mDisposable.isDisposed())
            mDisposable.dispose();
        // The identity check stops an older instance being destroyed from clearing the reference
        // that a newer instance has already set.
        if (context == this)
            context = null;
    }

    /**
     * Builds one transaction that hides every fragment already created, then adds the selected one
     * if it is new or shows it if it exists, so only one tab is visible in the container.
     */
    public void showFragment(int resId, int index) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Null checks are needed because fragments are created lazily; a tab never opened has no
        // fragment to hide.
        if (bookSelfFragment != null) {
            fragmentTransaction.hide(bookSelfFragment);
        }

        if (bookShopFragment != null) {
            fragmentTransaction.hide(bookShopFragment);
        }

        if (welfareCenterFragment != null) {
            fragmentTransaction.hide(welfareCenterFragment);
        }

        if (mineFragment != null) {
            fragmentTransaction.hide(mineFragment);
        }

        // An index outside 0 to 3 leaves every fragment hidden and adds nothing.
        switch (index) {
            case 0:
                if (bookSelfFragment == null) {
                    bookSelfFragment = new BookSelfFragment();
                    fragmentTransaction.add(resId, bookSelfFragment);
                } else {
                    fragmentTransaction.show(bookSelfFragment);
                }

                break;
            case 1:
                if (bookShopFragment == null) {
                    bookShopFragment = new BookShopFragment();
                    fragmentTransaction.add(resId, bookShopFragment);
                } else {
                    fragmentTransaction.show(bookShopFragment);
                }
                break;
            case 2:
                if (welfareCenterFragment == null) {
                    welfareCenterFragment = new WelfareCenterFragment();
                    fragmentTransaction.add(resId, welfareCenterFragment);
                } else {
                    fragmentTransaction.show(welfareCenterFragment);
                }
                break;
            case 3:
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    fragmentTransaction.add(resId, mineFragment);
                } else {
                    fragmentTransaction.show(mineFragment);
                }
                break;
            default:
                break;
        }
        // commitAllowingStateLoss lets the switch go through even after the activity's state has
        // been saved, for example when an RxBus event arrives late; the switch may be lost if the
        // state is later restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment != null) {
            try {
                if (bookSelfFragment == null && fragment instanceof BookSelfFragment) {
                    bookSelfFragment = (BookSelfFragment) fragment;
                }
                if (bookShopFragment == null && fragment instanceof BookShopFragment) {
                    bookShopFragment = (BookShopFragment) fragment;
                }
                if (welfareCenterFragment == null && fragment instanceof WelfareCenterFragment) {
                    welfareCenterFragment = (WelfareCenterFragment) fragment;
                }
                if (mineFragment == null && fragment instanceof MineFragment) {
                    mineFragment = (MineFragment) fragment;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Bus code 1001 carries a Long book id, which is turned into a String before reaching the
     * presenter.
     */
    @RxBusSubscribe(code = 1001, threadMode = ThreadMode.MAIN)
    public void receiveJoinSelfNotice(Long bookId) {
        mPresenter.joinSelf(String.valueOf(bookId));
    }

    /**
     * Bus code 1002 carries an int id instead of a Long, so senders of this code must post an int.
     */
    @RxBusSubscribe(code = 1002, threadMode = ThreadMode.MAIN)
    public void receiveRemoveSelfNotice(int bookId) {
        mPresenter.removeSelf(String.valueOf(bookId));
    }

    @RxBusSubscribe(code = 1016, threadMode = ThreadMode.MAIN)
    public void receiveGoWelfareCenter() {
        // Removing the listener keeps check() from firing onCheckedChanged, which would log the
        // tab's analytics event and switch fragments a second time; showFragment is called
        // directly once the listener is back.
        bottomBarLayout.setOnCheckedChangeListener(null);
        bottomBarLayout.check(R.id.main_rb_2);
        bottomBarLayout.setOnCheckedChangeListener(this);
        showFragment(R.id.framelayout, 2);
    }

    @Override
    public void showAdDialog(List<AdResponse> adResponses) {
        if (adResponses.size() > 0) {
            showAdDialog(adResponses.get(0));
        }
    }

    @Override
    public void loadVideo(bgrt platform, String appId, String id) {
        bd.getAdvert(bgrt.CSJ).getVideo(this, appId, id);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Requests the new-user red-envelope amount; its reply arrives under tag 100047 in success2,
     * which shows the matching dialog for a positive amount.
     */
    @Override
    public void loadSucc() {
        NetWorkUtils.post(this, "https://api.novel-reader.example:9921/ReceiveNewRedEnvelope", 100047, this);
    }

    /**
     * Builds a full-width dialog that cannot be cancelled by a touch outside or by Back, so the
     * close or image click is the only way out.
     */
    private void showAdDialog(AdResponse adResponse) {
        final Dialog dialog = new Dialog(this, R.style.Custom_Progress);
        dialog.setContentView(R.layout.dialog_home_ad);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        Window dlgwin = dialog.getWindow();
        WindowManager.LayoutParams lp = dlgwin.getAttributes();
        dlgwin.setGravity(Gravity.CENTER);
        lp.width = display.getWidth(); //设置宽度
        dlgwin.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        // Keeps a 304:368 width-to-height ratio. For example, if dip2px(280) returns 560, the
        // height is 560*368/304 = 677 after integer division.
        int ivWidth = UiUtil.dip2px(280);
        int ivHeight = ivWidth * 368 / 304;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ivWidth, ivHeight);

        ImageView ivAd = dialog.findViewById(R.id.iv_ad);
        ivAd.setLayoutParams(layoutParams);
        ImageView ivClose = dialog.findViewById(R.id.iv_close);

        // With an empty picture URL the dialog is built but never shown and no listeners are set.
        if (!TextUtils.isEmpty(adResponse.getPicUrl())) {
            GlideUtils.loadImg(this, adResponse.getPicUrl(), ivAd, R.drawable.img_profile_logo, R.drawable.img_profile_logo);
            ivAd.setOnClickListener(v -> {
                // Guest and registered users log different analytics events and pass different
                // source labels to linkActive; the dialog is dismissed after the link opens.
                if (mPresenter.isGuestUser()) {
                    MobclickAgent.onEvent(this, "1005");
                    AppUtils.linkActive(this, adResponse.getTargetType(), adResponse.getTarget(), "新人专享弹窗-广告");
                } else {
                    MobclickAgent.onEvent(this, "1007");
                    AppUtils.linkActive(this, adResponse.getTargetType(), adResponse.getTarget(), "注册用户弹窗-广告");
                }
                dialog.dismiss();
            });

            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPresenter.isGuestUser()) {
                        MobclickAgent.onEvent(MainActivity.this, "1004");
                    } else {
                        MobclickAgent.onEvent(MainActivity.this, "1008");
                    }

                    if (dialog != null)
                        dialog.dismiss();
                }
            });

            dialog.show();
        }
    }

    /**
     * Tapping the image starts a third-party login with WEIXIN if it is installed, else QQ, else
     * opens LoginActivity; the close button only dismisses.
     */
    private void showNewUserDialog() {
        final Dialog dialog = new Dialog(this, R.style.Custom_Progress);
        dialog.setContentView(R.layout.dialog_new_user_ad);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        Window dlgwin = dialog.getWindow();
        WindowManager.LayoutParams lp = dlgwin.getAttributes();
        dlgwin.setGravity(Gravity.CENTER);
        lp.width = display.getWidth(); //设置宽度
        dlgwin.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        ImageView ivAd = dialog.findViewById(R.id.iv_ad);
        ImageView ivClose = dialog.findViewById(R.id.iv_close);
        ivAd.setOnClickListener(v -> {
            if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN)) {
                mPresenter.loginThirdPlat(SHARE_MEDIA.WEIXIN);
            } else if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.QQ)) {
                mPresenter.loginThirdPlat(SHARE_MEDIA.QQ);
            } else {
                goActivity(LoginActivity.class);
            }
            dialog.dismiss();
        });

        ivClose.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Reuses the new-user layout, but the image opens WithdrawActivity with isNew=true instead of
     * starting a login.
     */
    private void showReceviceRedDialog(int gold) {
        final Dialog dialog = new Dialog(this, R.style.Custom_Progress);
        dialog.setContentView(R.layout.dialog_new_user_ad);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        Window dlgwin = dialog.getWindow();
        WindowManager.LayoutParams lp = dlgwin.getAttributes();
        dlgwin.setGravity(Gravity.CENTER);
        lp.width = display.getWidth(); //设置宽度
        dlgwin.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        ImageView ivAd = dialog.findViewById(R.id.iv_ad);
        ImageView ivClose = dialog.findViewById(R.id.iv_close);

        // Only the four listed amounts swap the image; any other positive amount keeps the
        // layout's default picture.
        if (gold == 11000) {
            ivAd.setImageResource(R.drawable.icon_red_11);
        } else if (gold == 12000) {
            ivAd.setImageResource(R.drawable.icon_red_12);
        } else if (gold == 13000) {
            ivAd.setImageResource(R.drawable.icon_red_13);
        } else if (gold == 14000) {
            ivAd.setImageResource(R.drawable.icon_red_14);
        }

        ivAd.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isNew", true);
            goActivity(WithdrawActivity.class, bundle);

            dialog.dismiss();
        });

        ivClose.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    //使用系统回退键退出应用
    @Override
    public void onBackPressed() {
        // Replaces the default Back behaviour with a confirmation dialog: the positive button
        // finishes the activity and the negative one only dismisses.
        AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle("快看免费小说")
                .setMessage("确定退出快看免费小说？")
                .setPositiveButton("确定", (dialog, which) -> finish())
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .create();
        alertDialog.show();
    }

    /**
     * Checking the radio button goes through onCheckedChanged, so the tab switch and its analytics
     * event both follow, unlike the welfare-center handler.
     */
    @RxBusSubscribe(code = 1003, threadMode = ThreadMode.MAIN)
    public void receiveGoBookShop() {
        ((RadioButton) bottomBarLayout.getChildAt(1)).setChecked(true);
    }

    /**
     * After the toast, fetches a device uuid and clears the stored user data; the order of the two
     * presenter calls is kept as written.
     */
    @RxBusSubscribe(code = 1004, threadMode = ThreadMode.MAIN)
    public void receiveTokenError() {
        onToast("登录过期，请重新登录");
        mPresenter.getUuidByDevice();
        mPresenter.clearUserData();
    }

    @RxBusSubscribe(code = 1005, threadMode = ThreadMode.MAIN)
    public void receiveSigTimeExpired() {
        mPresenter.getUuidByDevice();
    }

    @RxBusSubscribe(code = 1009, threadMode = ThreadMode.MAIN)
    public void receiveAdSource() {
        mPresenter.getAdSource();
    }

    /**
     * 上报阅读时长
     */
    @RxBusSubscribe(code = 1008, threadMode = ThreadMode.MAIN)
    public void receiveReportReadTime(ReportReadTimeData readTimeData) {
        // Passes the event's book id, read time and start time unchanged to the presenter.
        mPresenter.reportReadTime(readTimeData.getBookId(), readTimeData.getReadTime(), readTimeData.getStartTime());
    }

    @RxBusSubscribe(code = 1012, threadMode = ThreadMode.MAIN)
    public void receiveUpdateApp(ReportReadTimeData readTimeData) {
        checkVersion();
    }

    /**
     * Also reached from a splash-cover click, which sends bus code 1015; a successful reply (tag
     * 100039) stores report_action_clickad=true.
     */
    @RxBusSubscribe(code = 1015, threadMode = ThreadMode.MAIN)
    public void reportRetainDevice() {
        Map<String, String> map = new HashMap<>();
        map.put("action", "clickAd");
        map.put("tvId", "");
        NetWorkUtils.post(this, map, "https://api.novel-reader.example:9921/ReportRetainDevice", 100039, this);
    }

    /**
     * A null bundle is ignored; otherwise the string under "target" is opened with link type 2.
     */
    public void notice(Bundle bundle) {
        if (bundle != null) {
            String target = bundle.getString("target");
            AppUtils.linkActive(this, 2, target, "通知");
        }
    }

    /**
     * The reply arrives under tag 100027 in success2, which compares versions and hands the
     * outcome to UpdateManager.
     */
    private void checkVersion() {
        NetWorkUtils.post(this, "https://api.novel-reader.example:9921/CheckUpdateInfo", 100027, this);
    }

    /**
     * Every tag first goes to the base class, then to the branch that matches it; tags with no
     * case are left to the base class alone.
     */
    @Override
    public void success2(int tag, String str) {
        super.success2(tag, str);
        switch (tag) {
            case 100031:
                SplashAdResponse splashAdResponse = new Gson().fromJson(str, SplashAdResponse.class);
                // The cover is shown only for code 0 with at least one entry, and only the first
                // entry's picture and target are used.
                if (splashAdResponse.getCode() == 0 && splashAdResponse.getData().size() > 0) {
                    ivAdCover.setVisibility(View.VISIBLE);
                    GlideUtils.loadImg(this, splashAdResponse.getData().get(0).getPicUrl(), ivAdCover);

                    // The click is reported on the bus first; a guest then gets the new-user
                    // dialog while the cover stays visible, and a registered user sees the cover
                    // hidden before the target opens.
                    ivAdCover.setOnClickListener(v -> {
                        RxBus.get().send(1015);
                        if (mPresenter.isGuestUser()) {
                            showNewUserDialog();
                        } else {
                            ivAdCover.setVisibility(View.GONE);
                            AppUtils.linkActive(this, splashAdResponse.getData().get(0).getTargetType(), splashAdResponse.getData().get(0).getTarget(), "");
                        }
                    });
                }

                break;

            case 100030:
                SplashAdResponse adListResponse = new Gson().fromJson(str, SplashAdResponse.class);
                // A zero code with an empty list reaches showAdDialog(List), which shows nothing
                // when there are no entries.
                if (adListResponse.getCode() == 0) {
                    showAdDialog(adListResponse.getData());
                }
                break;

            case 100027:
                CheVersionBean cheVersionBean = new Gson().fromJson(str, CheVersionBean.class);
                // A reply with no data skips the update check entirely.
                if (cheVersionBean.getData() == null)
                    break;
                //a part that a version leaves out counts as 0
                String[] minVersion = (cheVersionBean.getData().getMinVersion() + ".0.0").split("\\.");
                String[] version = (cheVersionBean.getData().getVersion() + ".0.0").split("\\.");
                String[] appVersion = (PhoneUtils.getAppVersion(this) + ".0.0").split("\\.");
                // Each version becomes major*10000 + minor*100 + patch. For example, "1.5.2"
                // becomes "1.5.2.0.0", which splits to 1,5,2 and gives 10502; a reply "1.6" gives
                // 10600, which is greater, so an update is offered.
                int nowCode = Integer.parseInt(appVersion[0]) * 10000 + Integer.parseInt(appVersion[1]) * 100 + Integer.parseInt(appVersion[2]);
                int minCode = Integer.parseInt(minVersion[0]) * 10000 + Integer.parseInt(minVersion[1]) * 100 + Integer.parseInt(minVersion[2]);
                int code = Integer.parseInt(version[0]) * 10000 + Integer.parseInt(version[1]) * 100 + Integer.parseInt(version[2]);
                UpdateManager updateManager = new UpdateManager(this);
                // The first flag means the server version is newer than the installed one; the
                // second means the installed one is below the minimum.
                updateManager.checkUpdate(this, cheVersionBean, code > nowCode, nowCode < minCode, false);
                break;

            // These three tags are replies to the retention reports posted by reportRetain;
            // storing true here makes its later threshold checks skip that report.
            case 100036:
                SPUtils.getInstance().putBoolean("report_action_useapp1", true);
                break;

            case 100037:
                SPUtils.getInstance().putBoolean("report_action_useapp10", true);
                break;

            case 100038:
                SPUtils.getInstance().putBoolean("report_action_useapp30", true);
                break;

            case 100039:
                SPUtils.getInstance().putBoolean("report_action_clickad", true);
                break;

            case 100046:
                try {
                    JSONObject jb = JsonUtils.getJSONObject(new JSONObject(str), "Data");
                    // Checking for a colon skips an empty object, which has no key-value pairs.
                    if (jb.toString().contains(":")) {
                        Iterator iterator = jb.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next().toString();
                            // getInt throws on a value that is not a number; the catch then stops
                            // the loop, and entries already stored stay in mapGold.
                            int value = jb.getInt(key);
                            AppConstants.mapGold.put(key, value);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case 100047:
                try {
                    int gold = JsonUtils.getInt(new JSONObject(str), "Data");
                    // A zero or negative amount, or a reply whose Data cannot be read as an int,
                    // shows nothing.
                    if (gold > 0) {
                        showReceviceRedDialog(gold);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    /**
     * The map is filled only for registered users; guests see the new-user dialog without a
     * request. The reply comes back under tag 100030.
     */
    private void loadAd() {
        Map<String, String> map = new HashMap<>();
        if (mPresenter.isGuestUser()) {
            MobclickAgent.onEvent(this, "1006");
            showNewUserDialog();
        } else {
            MobclickAgent.onEvent(this, "1009");
            map.put("place", "3");
            map.put("TId", SPUtils.getInstance().getInt("preference", 1) + "");
            NetWorkUtils.post(this, map, "https://api.novel-reader.example:9921/GetAdListByPlace", 100030, this);
        }
    }

    /**
     * Requests the splash-cover ad for place 11 for every user; TId is the stored "preference", 1
     * when unset. The reply comes back under tag 100031.
     */
    private void loadAdWindow() {
        Map<String, String> map = new HashMap<>();
        map.put("place", "11");
        map.put("TId", SPUtils.getInstance().getInt("preference", 1) + "");
        NetWorkUtils.post(this, map, "https://api.novel-reader.example:9921/GetAdListByPlace", 100031, this);
    }

    /**
     * Stops counting while the activity is not visible; onResume starts a fresh timer, and
     * readTime keeps its value across the pause.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mDisposable != null && !mDisposable.isDisposed())
            mDisposable.dispose();
    }

    /**
     * Saves the running total and, for each of three usage levels, posts its report only when that
     * level's stored flag is false and readTime is exactly one of its four listed seconds.
     */
    private void reportRetain(long readTime) {
        // Nothing is saved or reported unless the stored TODAY value equals
        // AppConstants.getCurrentDay().
        if (SPUtils.getInstance().getInt(AppConstants.TODAY, 32) == AppConstants.getCurrentDay()) {
            SPUtils.getInstance().putLong("totalTime", readTime);

            // The four thresholds, one minute apart, give a report whose reply has not yet set the
            // flag three more chances. For example, a post at 60 that gets no success reply is
            // tried again at 120.
            if (!SPUtils.getInstance().getBoolean("report_action_useapp1", true)
                    && (readTime == 60 || readTime == 120 || readTime == 180 || readTime == 240)) {
                Map<String, String> map = new HashMap<>();
                map.put("action", "useApp1");
                map.put("tvId", "");
                NetWorkUtils.post(this, map, "https://api.novel-reader.example:9921/ReportRetainDevice", 100036, this);
            }

            // Same pattern for the second level: seconds 600 to 780 in one-minute steps, with tag
            // 100037 setting the flag on success.
            if (!SPUtils.getInstance().getBoolean("report_action_useapp10", true)
                    && (readTime == 600 || readTime == 660 || readTime == 720 || readTime == 780)) {
                Map<String, String> map = new HashMap<>();
                map.put("action", "useApp10");
                map.put("tvId", "");
                NetWorkUtils.post(this, map, "https://api.novel-reader.example:9921/ReportRetainDevice", 100037, this);
            }

            // Third level: seconds 1800 to 1980, with tag 100038 setting the flag on success.
            if (!SPUtils.getInstance().getBoolean("report_action_useapp30", true)
                    && (readTime == 1800 || readTime == 1860 || readTime == 1920 || readTime == 1980)) {
                Map<String, String> map = new HashMap<>();
                map.put("action", "useApp30");
                map.put("tvId", "");
                NetWorkUtils.post(this, map, "https://api.novel-reader.example:9921/ReportRetainDevice", 100038, this);
            }
        }
    }

    /**
     * Starts the timer only when none is running, so returning to the activity never stacks two
     * timers.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mDisposable == null || mDisposable.isDisposed())
            interval();
    }

    /**
     * The result is passed on to UMShareAPI so it can finish a share or third-party login flow
     * started from this activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 首次进入时显示隐私政策提示弹窗
     */
    private void showFirstEnterDialog() {
        // Both buttons dismiss the dialog and start the ad requests, so declining does not block
        // the app. The dialog cannot be cancelled by Back or an outside touch.
        final Dialog dialog = new Dialog(this, R.style.Custom_Progress);
        dialog.setContentView(R.layout.dialog_notice_first);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        Window dlgwin = dialog.getWindow();
        WindowManager.LayoutParams lp = dlgwin.getAttributes();
        dlgwin.setGravity(Gravity.CENTER);
        lp.width = display.getWidth(); //设置宽度
        dlgwin.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        TextView tvContent = dialog.findViewById(R.id.tv_content);
        ImageView ivSure = dialog.findViewById(R.id.iv_sure);
        TextView tvExit = dialog.findViewById(R.id.tv_exit);

        // Only this button stores first_enter=false, which makes initWidget skip this dialog on
        // later launches.
        ivSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                loadAd();
                loadAdWindow();
                SPUtils.getInstance().putBoolean("first_enter", false);
            }
        });

        // Stores nothing, so the dialog is shown again on the next launch.
        tvExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                loadAd();
                loadAdWindow();
            }
        });

        // Builds the notice text in one chain; each of the three titled spans opens its own page
        // in AppUtils.goWeb and is drawn underlined in color_FAAD1E through updateDrawState.
        SpanUtils.with(tvContent)
                .append("    欢迎使用快看免费小说，为了更好地保护您的隐私和个人信息安全，快看根据国家相关法律规定更新了")
                .append("《隐私政策》").setClickSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                AppUtils.goWeb(MainActivity.this, "http://img.novel-reader.example/html/privacy.html");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.color_FAAD1E));
                ds.setUnderlineText(true);
            }
        })
                .append("、")
                .append("《用户协议》").setClickSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                AppUtils.goWeb(MainActivity.this, "http://img.novel-reader.example/html/user.html");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.color_FAAD1E));
                ds.setUnderlineText(true);
            }
        })
                .append("和").append("《权限说明》").setClickSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                AppUtils.goWeb(MainActivity.this, "http://img.novel-reader.example/html/permit.html");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.color_FAAD1E));
                ds.setUnderlineText(true);
            }
        }).append("，请您在使用前仔细阅读并同意。")
                .create();

        dialog.show();
    }
}
