/*
 * Base class for the Robolectric tests. Before each test it creates a new ApiServer and clears the
 * static gold map. Every activity opened through start is recorded, then paused, stopped and
 * destroyed after the test, and the server is stopped last. The helpers find dialogs on screen and
 * read the intent an activity started last. They also pump the main looper while polling a
 * condition, because server answers arrive from other threads.
 */
package com.quadabex.bmrir;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import apiserver.ApiServer;

import com.quadabex.bmrir.e.AppConstants;
import com.quadabex.bmrir.e.MainActivity;
import com.quadabex.bmrir.e.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Runs each test against a fresh API server stand-in; the activities it started end with it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ApiServer server;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = new ApiServer();
        // mapGold is static, so entries would otherwise carry over from one test into the next.
        AppConstants.mapGold.clear();
    }

    @After
    public void stopAll() {
        // Runs the lifecycle down in its normal order for every recorded screen, including those a
        // test already finished.
        for (ActivityController<?> controller : controllers) controller.pause().stop().destroy();
        server.stop();
    }

    protected <T extends Activity> T start(Class<T> type) {
        return start(type, null);
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup drives the activity through create, start and resume, so it is on screen when
        // returned.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** Starts the main screen after the first start, as a guest or as a registered user. */
    protected MainActivity startMain(boolean registered) {
        // Clearing first_enter skips the first-start privacy dialog that a plain start shows.
        SPUtils.getInstance().putBoolean("first_enter", false);
        // A stored token is what makes the user count as registered.
        if (registered) SPUtils.getInstance().putString("token", "token-1");
        return start(MainActivity.class);
    }

    /** The dialog on screen that holds the view, and whose picture came from the drawable if one is named. */
    protected static Dialog shown(int viewId, int drawable) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View view = dialog.isShowing() ? dialog.findViewById(viewId) : null;
            // A drawable of 0 accepts any picture. Otherwise the view must be an ImageView whose
            // drawable was created from that resource, e.g. icon_red_12 for the red envelope.
            if (view != null && (drawable == 0 || shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId() == drawable)) return dialog;
        }
        return null;
    }

    /** What the activity opened last: a page's address or a screen's class. */
    protected static String opened(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Robolectric removes the intent from its queue when it is read, so each call sees the
        // next start. A page address in the data wins over the component class.
        return intent == null ? null : intent.getData() != null ? intent.getData().toString() : intent.getComponent().getClassName();
    }

    /** Taps a view as a person would, one tap a frame. */
    protected void tap(View view) {
        view.performClick();
        // Running the looper's pending tasks makes the click's effects visible before the next
        // check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread's tasks until the condition holds, for at most ten seconds. */
    protected void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // Each turn checks the condition first, fails after 10 s, runs the looper's tasks and then
        // sleeps 10 ms so answers from other threads can arrive.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(10)) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lets the requests under way finish and their answers arrive. */
    protected void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 500;
        // The condition only turns true after 500 ms, so this just keeps running the looper for
        // that long; it never reaches the 10 s limit.
        waitFor("nothing", () -> System.currentTimeMillis() > end);
    }
}
