/*
 * Lets the user pick one of two book channels, then stores a few books locally and opens the main
 * screen. Tapping a channel row restyles both rows and records the choice in channel. Tapping next
 * logs an analytics event, may send a one-time report, shows loading and posts a request for top
 * books. success2 keeps at most five of the returned books and hands them to insertDB, which saves
 * them off the main thread. Whether the request or the save succeeds or fails, the channel is
 * stored under "preference" and MainActivity replaces this screen, and any failure also sets
 * "no_fivebook" true.
 */
package com.quadabex.bmrir.e.h;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.quadabex.bmrir.MyApp;
import com.quadabex.bmrir.R;
import com.quadabex.bmrir.a.network.model.BookListBean;
import com.quadabex.bmrir.a.network.model.BookResponse;
import com.quadabex.bmrir.a.network.network2.NetWorkListenter;
import com.quadabex.bmrir.a.network.network2.NetWorkUtils;
import com.quadabex.bmrir.e.AppConstants;
import com.quadabex.bmrir.e.AppLogger;
import com.quadabex.bmrir.e.MainActivity;
import com.quadabex.bmrir.e.SPUtils;
import com.quadabex.bmrir.e.UiUtil;
import com.quadabex.bmrir.e.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 书频道选择
 */
public class PreferencesActivity extends BaseActivity {
    @BindView(R.id.ll_girl)
    LinearLayout llGirl;
    @BindView(R.id.ll_boy)
    LinearLayout llBoy;
    @BindView(R.id.tv_next)
    TextView tvNext;

    @BindView(R.id.tv_girl_channel)
    TextView tvGirlChannel;//女生频道
    @BindView(R.id.tv_girl)
    TextView tvGirl;
    @BindView(R.id.iv_girl)
    ImageView ivGirl;

    @BindView(R.id.iv_boy)
    ImageView ivBoy;
    @BindView(R.id.tv_boys)
    TextView tvBoys;
    @BindView(R.id.tv_boys_channel)
    TextView tvBoysChannel;


    /**
     * Selected channel, 1 for boys and 2 for girls as loadBook notes. It stays 1 if next is tapped
     * before either row is chosen. It is sent as tcId, saved under "preference" and used to pick
     * the analytics event.
     */
    private int channel = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preferences1;
    }

    @Override
    protected void initWidget() {
        // Binding has to happen before any click reaches onViewClicked, because it fills the view
        // fields that handler restyles.
        setUnBinder(ButterKnife.bind(this));
        MobclickAgent.onEvent(this, "1034");
    }


    private void loadBook() {
        // Values go as strings, so channel 2 gives tcId "2" and type "14".
        Map<String, String> map = new HashMap<>();
        map.put("tcId", channel + "");
        //1男生 2女生
        if (channel == 1)
            map.put("type", "9");
        else
            map.put("type", "14");
        // Passing this as the listener routes the reply to success2 or fail2 under tag 100015.
        NetWorkUtils.post(this, map, "https://api.novelapp.example:9921/GetTopFiveBookList", 100015, this);
    }

    @OnClick({R.id.ll_girl, R.id.ll_boy, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_girl:
                // Each branch sets both rows, so only the tapped one looks selected no matter what
                // was chosen before.
                llGirl.setSelected(true);
                llBoy.setSelected(false);
                tvNext.setVisibility(View.VISIBLE);
                tvNext.setBackgroundResource(R.drawable.btn_next_shape);
                tvGirlChannel.setTextColor(UiUtil.getColor(this, R.color.color_FF68A5));
                tvGirl.setTextColor(UiUtil.getColor(this, R.color.color_FF68A5));
                ivGirl.setImageResource(R.drawable.icon_girl_checked);
                tvBoysChannel.setTextColor(UiUtil.getColor(this, R.color.color_B3B3B3));
                tvBoys.setTextColor(UiUtil.getColor(this, R.color.color_B3B3B3));
                ivBoy.setImageResource(R.drawable.icon_boy_uncheck);
                channel = 2;
                break;
            case R.id.ll_boy:
                llBoy.setSelected(true);
                llGirl.setSelected(false);
                tvNext.setVisibility(View.VISIBLE);
                tvNext.setBackgroundResource(R.drawable.btn_next_shape2);
                tvBoysChannel.setTextColor(UiUtil.getColor(this, R.color.color_68B0FF));
                tvBoys.setTextColor(UiUtil.getColor(this, R.color.color_68B0FF));
                ivBoy.setImageResource(R.drawable.icon_boy_checked);
                tvGirlChannel.setTextColor(UiUtil.getColor(this, R.color.color_B3B3B3));
                tvGirl.setTextColor(UiUtil.getColor(this, R.color.color_B3B3B3));
                ivGirl.setImageResource(R.drawable.icon_girl_uncheck);
                channel = 1;
                break;
            case R.id.tv_next:
                //统计
                if (channel == 1)
                    MobclickAgent.onEvent(this, "1035");
                else
                    MobclickAgent.onEvent(this, "1036");
                // The report runs separately, and its outcome does not affect the book request
                // that follows.
                reportTvchannel();
                // Loading is shown before the request so it covers the wait for success2 or fail2,
                // both of which end by finishing the activity.
                showLoading();
                loadBook();
                break;
        }
    }


    private void reportTvchannel() {
        // Runs only when the stored day equals getCurrentDay(). If nothing is stored, the default
        // 32 is compared instead.
        int day = SPUtils.getInstance().getInt(AppConstants.TODAY, 32);
        if (day == AppConstants.getCurrentDay()) {
            try {
                // Posts only when the stored flag is false, and a missing key reads as true, so
                // nothing is sent unless false is stored under this key.
                boolean flag = SPUtils.getInstance().getBoolean("report_action_tvchannel", true);
                if (!flag) {
                    Map<String, String> map = new HashMap<>();
                    map.put("action", "tvChannel");
                    map.put("tvId", "");
                    NetWorkUtils.post(this, map, "https://api.novelapp.example:9921/ReportRetainDevice", 100034, new NetWorkListenter() {
                        @Override
                        public void success2(int tag, String loginBean) {
                            // Setting the flag true after success stops repeat reports on later
                            // taps.
                            SPUtils.getInstance().putBoolean("report_action_tvchannel", true);
                        }

                        @Override
                        public void fail2(Throwable throwable, int tag) {
                            // A failure is only logged and the flag stays false, so a later tap
                            // tries again.
                            AppLogger.e(throwable.getMessage());
                        }
                    });
                }
            } catch (Exception e) {

            }

        }

    }

    private void insertDB(List<BookResponse> bookResponse) {
        // 保存书籍到数据库
        final CompositeDisposable compositeDisposable = new CompositeDisposable();
        // Insertion runs on the io scheduler and the result is observed on the main thread, so
        // both callbacks can navigate and finish the activity.
        compositeDisposable.add(MyApp.getApplication().mDataManager.insertBookList(bookResponse)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        SPUtils.getInstance().putInt("preference", channel);
                        goActivity(MainActivity.class);
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed save still lets the user in, with "no_fivebook" recording that
                        // the books were not stored.
                        SPUtils.getInstance().putInt("preference", channel);
                        SPUtils.getInstance().putBoolean("no_fivebook", true);
                        goActivity(MainActivity.class);
                        finish();
                    }
                }));
    }

    @Override
    public void success2(int tag, String json) {
        super.success2(tag, json);
        // Only tag 100015 is handled here, and other tags do nothing after the base class call.
        switch (tag) {
            //获取首页书籍
            case 100015:
                BookListBean bookListBean = new Gson().fromJson(json, BookListBean.class);
                List<BookResponse> datalist = bookListBean.getData().getList();
                // Trims to the first five books, so a list of 8 becomes indexes 0 to 4. A list of
                // 3, or an empty list, passes unchanged.
                if (datalist.size() > 5) {
                    insertDB(datalist.subList(0, 5));
                } else {
                    insertDB(datalist);
                }

                break;
        }
    }

    @Override
    public void fail2(Throwable throwable, int tag) {

        switch (tag) {
            //获取首页书籍
            case 100015:
                // A failed request ends the same way as a failed save: the preference is saved,
                // "no_fivebook" is set and MainActivity opens.
                SPUtils.getInstance().putInt("preference", channel);
                SPUtils.getInstance().putBoolean("no_fivebook", true);
                goActivity(MainActivity.class);
                finish();
                break;
        }

    }
}
