/*
 * Covers how the main screen reacts to RxBus events, WeChat sign-in from the new-user dialog, the
 * usage-time timer and the one-time red envelope. Events are sent as integer codes, some with a
 * payload. The tests check the result through the requests the server receives and through stored
 * preferences.
 */
package com.quadabex.bmrir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.quadabex.bmrir.d.ReportReadTimeData;
import com.quadabex.bmrir.d.RxBus;
import com.quadabex.bmrir.e.MainActivity;
import com.quadabex.bmrir.e.SPUtils;
import com.quadabex.bmrir.e.f.WithdrawActivity;
import com.quadabex.bmrir.e.j.WelfareCenterFragment;
import com.umeng.socialize.UMShareAPI;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainEventsTest extends AppTestBase {

    private int count(String endpoint) {
        return server.received(endpoint).size();
    }

    @Test
    public void eachBusEventDoesWhatItsHandlerSays() throws Exception {
        MainActivity activity = startMain(true);
        // The start-up requests are waited for first, so counts of 2 later on must come from the
        // events.
        waitFor("the start-up requests", () -> count("CheckUpdateInfo") == 1 && count("GetSysOpenAdSourceData") == 1);
        // The expected results: a long of 7 leads to JoinBookShelf with bookId 7, an int of 8 to
        // LeftBookShelf, and the read-time data to LogReaderDuraStatic with readTime 120. The
        // three events without a payload together bring a second ad-source request, a second
        // version check and one clickAd report.
        RxBus.get().send(1001, 7L);
        RxBus.get().send(1002, 8);
        RxBus.get().send(1008, new ReportReadTimeData("9", 120, 1000));
        RxBus.get().send(1009);
        RxBus.get().send(1012);
        RxBus.get().send(1015);
        waitFor("the requests", () -> count("JoinBookShelf") == 1 && count("LeftBookShelf") == 1 && count("LogReaderDuraStatic") == 1
                && count("GetSysOpenAdSourceData") == 2 && count("CheckUpdateInfo") == 2 && count("ReportRetainDevice") == 1);
        assertEquals("7", server.received("JoinBookShelf").get(0).params.get("bookId"));
        assertEquals("8", server.received("LeftBookShelf").get(0).params.get("bookId"));
        assertEquals("120", server.received("LogReaderDuraStatic").get(0).params.get("readTime"));
        assertEquals("clickAd", server.received("ReportRetainDevice").get(0).params.get("action"));

        // 1003 checks the shop tab, and 1016 brings the welfare fragment on screen.
        RxBus.get().send(1003);
        waitFor("the shop tab", () -> ((RadioButton) activity.findViewById(R.id.main_rb_1)).isChecked());
        RxBus.get().send(1016);
        waitFor("the welfare tab", () -> activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof WelfareCenterFragment && !f.isHidden()));

        // 1004 shows the expiry toast, clears the token and stores a new uuid; 1005 then replaces
        // that uuid again.
        RxBus.get().send(1004);
        waitFor("a new uuid", () -> !SPUtils.getInstance().getString("uuid", "").isEmpty());
        assertEquals("登录过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("", SPUtils.getInstance().getString("token", ""));
        String uuid = SPUtils.getInstance().getString("uuid", "");
        RxBus.get().send(1005);
        waitFor("another uuid", () -> !SPUtils.getInstance().getString("uuid", "").equals(uuid));
    }

    @Test
    public void aGuestSignsInThroughWeChatOnlyWhenTheSignInSucceeds() throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Installing a package with WeChat's package name makes WeChat count as present, so the
        // new-user picture starts a WeChat sign-in instead of opening a screen.
        shadowOf(MyApp.getApplication().getPackageManager()).installPackage(weChat);
        MainActivity activity = startMain(false);
        tap(shown(R.id.iv_ad, R.drawable.img_new_user_ad).findViewById(R.id.iv_ad));
        assertNull(opened(activity));
        settle();
        // Without a result to sign in with, no loginReader request is sent.
        assertEquals(0, count("loginReader"));

        // With an openid available, loginReader is posted with platform WEIXIN and that openid,
        // and a token gets stored.
        UMShareAPI.nextResult = Collections.singletonMap("openid", "wx-1");
        activity = start(MainActivity.class);
        tap(shown(R.id.iv_ad, R.drawable.img_new_user_ad).findViewById(R.id.iv_ad));
        waitFor("the sign-in", () -> !SPUtils.getInstance().getString("token", "").isEmpty());
        assertEquals("WEIXIN", server.received("loginReader").get(0).params.get("platform"));
        assertEquals("wx-1", server.received("loginReader").get(0).params.get("openid"));
    }

    @Test
    public void useTimeIsCountedWhileShownAndReportedOnceAMinuteIn() throws Exception {
        TestScheduler clock = new TestScheduler();
        // Computation timers then run on the test clock and move only with advanceTimeBy. The
        // finally block restores the real schedulers for later tests.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            SPUtils.getInstance().putBoolean("first_enter", false);
            // Built directly rather than through start, so this test must destroy the controller
            // itself.
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            clock.advanceTimeBy(60, TimeUnit.SECONDS);
            waitFor("the useApp1 flag", () -> SPUtils.getInstance().getBoolean("report_action_useapp1", false));
            assertEquals(60, SPUtils.getInstance().getLong("totalTime", 0));
            // After two minutes there is still only one report, useApp1, so it is sent once and
            // not every minute.
            clock.advanceTimeBy(60, TimeUnit.SECONDS);
            settle();
            assertEquals(1, count("ReportRetainDevice"));
            assertEquals("useApp1", server.received("ReportRetainDevice").get(0).params.get("action"));

            // Pausing and resuming keeps the count going: the third minute brings totalTime to
            // 180.
            controller.pause().resume();
            clock.advanceTimeBy(60, TimeUnit.SECONDS);
            settle();
            assertEquals(180, SPUtils.getInstance().getLong("totalTime", 0));

            // Once stopped, a further minute adds nothing.
            controller.pause().stop();
            clock.advanceTimeBy(60, TimeUnit.SECONDS);
            settle();
            assertEquals(180, SPUtils.getInstance().getLong("totalTime", 0));
            controller.destroy();
        } finally {
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void aNewDeviceGetsTheRedEnvelopeOnce() throws Exception {
        MainActivity activity = startMain(true);
        waitFor("the red envelope", () -> shown(R.id.iv_ad, R.drawable.icon_red_12) != null);
        Dialog red = shown(R.id.iv_ad, R.drawable.icon_red_12);
        tap(red.findViewById(R.id.iv_ad));
        assertFalse(red.isShowing());
        Intent withdraw = shadowOf(activity).getNextStartedActivity();
        assertEquals(WithdrawActivity.class.getName(), withdraw.getComponent().getClassName());
        // Tapping the red envelope opens the withdrawal screen with isNew set.
        assertTrue(withdraw.getBooleanExtra("isNew", false));

        activity.finish();
        start(MainActivity.class);
        waitFor("the second ask", () -> count("ReceiveNewRedEnvelope") == 2);
        settle();
        // Robolectric's shown-dialog list also keeps dismissed dialogs. A count of 1 therefore
        // means the second ReceiveNewRedEnvelope answer showed no envelope.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.iv_ad) != null
                && shadowOf(((ImageView) d.findViewById(R.id.iv_ad)).getDrawable()).getCreatedFromResId() == R.drawable.icon_red_12).count());
    }
}
