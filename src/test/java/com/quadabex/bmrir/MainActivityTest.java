/*
 * Drives the main screen through its start-up requests and tab switching, the first-start privacy
 * dialog, and the ad dialogs and cover ad for guests and registered users. It also covers the
 * update check, links passed in launch extras, and the confirmation asked on back. The helpers
 * tell which ad picture arrived by reading its centre pixel, find the alert dialog that is
 * showing, and check which ad places were requested from the server.
 */
package com.quadabex.bmrir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.gson.Gson;
import com.quadabex.bmrir.a.network.model.AdResponse;
import com.quadabex.bmrir.e.AppConstants;
import com.quadabex.bmrir.e.MainActivity;
import com.quadabex.bmrir.e.SPUtils;
import com.quadabex.bmrir.e.c.BookSelfFragment;
import com.quadabex.bmrir.e.d.BookShopFragment;
import com.quadabex.bmrir.e.e.LoginActivity;
import com.quadabex.bmrir.e.f.MineFragment;
import com.quadabex.bmrir.e.j.WelfareCenterFragment;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends AppTestBase {

    /**
     * The pages the place-3 dialog and the place-11 cover are expected to open when tapped.
     */
    static final String AD3 = "http://image.bookreader.example/html/ad3.html";
    static final String AD11 = "http://image.bookreader.example/html/ad11.html";
    /** The colours of the pictures that the stand-in server serves for place 3 and place 11. */
    static final int AD3_COLOUR = 0xFFFF8200, AD11_COLOUR = 0xFF0082FF;

    /** The colour in the middle of the picture that Glide put in a view, or 0 while it shows none. */
    static int pictureColour(ImageView view) {
        Drawable drawable = view.getDrawable();
        // Glide may fade the picture in through a TransitionDrawable, whose layer 1 is the loaded
        // picture.
        if (drawable instanceof TransitionDrawable) drawable = ((TransitionDrawable) drawable).getDrawable(1);
        if (!(drawable instanceof GlideBitmapDrawable)) return 0;
        Bitmap bitmap = ((GlideBitmapDrawable) drawable).getBitmap();
        // Real pixel values need the native graphics mode that the picture test turns on.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    static AlertDialog alert() {
        AlertDialog alert = null;
        // Keeps the last AlertDialog that is still showing; returns null when none is.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) if (dialog instanceof AlertDialog && dialog.isShowing()) alert = (AlertDialog) dialog;
        return alert;
    }

    boolean placeAsked(String place) {
        return server.received("GetAdListByPlace").stream().anyMatch(r -> r.params.get("place").equals(place));
    }

    @Test
    public void startUpSendsItsRequestsAndEachTabShowsOnlyItsFragment() throws Exception {
        MainActivity activity = startMain(false);
        // The map was cleared before the test, so its three entries must come from this start.
        waitFor("the gold map", () -> AppConstants.mapGold.size() == 3);
        waitFor("the start-up requests", () -> server.received("CheckUpdateInfo").size() == 1
                && server.received("GetUserInfo").size() == 1 && server.received("GetSysOpenAdSourceData").size() == 1);
        assertEquals("1", server.received("ReportOpenApp").get(0).params.get("type"));
        Class<?>[] tabs = {BookSelfFragment.class, BookShopFragment.class, WelfareCenterFragment.class, MineFragment.class};
        int[] buttons = {R.id.main_rb_0, R.id.main_rb_1, R.id.main_rb_2, R.id.main_rb_3};
        // Goes from the last tab down to the first. The first tab, shown at start, is checked only
        // after the screen has switched away from it.
        for (int i = 3; i >= 0; i--) {
            tap(activity.findViewById(buttons[i]));
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                // Only the four tab fragments are checked, and exactly the tapped one must be
                // visible; e.g. at i = 2 only WelfareCenterFragment is not hidden.
                if (Arrays.asList(tabs).contains(fragment.getClass())) assertEquals(fragment.getClass() == tabs[i], !fragment.isHidden());
            }
        }
    }

    @Test
    public void firstStartShowsThePrivacyDialogWithItsLinksAndExitOrAgree() throws Exception {
        // Started without startMain, so first_enter is unset and the privacy dialog appears.
        MainActivity activity = start(MainActivity.class);
        Dialog privacy = shown(R.id.tv_content, 0);
        Spanned text = (Spanned) ((TextView) privacy.findViewById(R.id.tv_content)).getText();
        // The spans come back in text order, and each of the three must open its page, in the
        // order privacy, user, permit.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        String[] pages = {"privacy", "user", "permit"};
        for (int i = 0; i < 3; i++) {
            links[i].onClick(privacy.findViewById(R.id.tv_content));
            assertEquals("http://img.novel-reader.example/html/" + pages[i] + ".html", opened(activity));
        }
        // Exit closes the dialog but leaves first_enter at its default of true. The new-user
        // dialog still appears, and one cover-ad request is sent.
        tap(privacy.findViewById(R.id.tv_exit));
        assertFalse(privacy.isShowing());
        assertTrue(SPUtils.getInstance().getBoolean("first_enter", true));
        assertNotNull(shown(R.id.iv_ad, R.drawable.img_new_user_ad));
        waitFor("the cover ad", () -> server.received("GetAdListByPlace").size() == 1);

        // The flag was not cleared, so a new start shows the dialog again. The server keeps
        // counting across both screens, so the second cover-ad request makes 2.
        activity = start(MainActivity.class);
        privacy = shown(R.id.tv_content, 0);
        tap(privacy.findViewById(R.id.iv_sure));
        assertFalse(privacy.isShowing());
        assertFalse(SPUtils.getInstance().getBoolean("first_enter", true));
        waitFor("the cover ad", () -> server.received("GetAdListByPlace").size() == 2);
    }

    @Test
    public void aGuestSeesTheNewUserDialogAndTheCoverLeadsThereToo() throws Exception {
        MainActivity activity = startMain(false);
        Dialog newUser = shown(R.id.iv_ad, R.drawable.img_new_user_ad);
        tap(newUser.findViewById(R.id.iv_ad));
        assertFalse(newUser.isShowing());
        // A guest who taps the new-user picture is sent to the sign-in screen.
        assertEquals(LoginActivity.class.getName(), opened(activity));

        ImageView cover = activity.findViewById(R.id.iv_ad_cover);
        waitFor("the cover", () -> cover.getVisibility() == View.VISIBLE);
        assertTrue(placeAsked("11"));
        tap(cover);
        // For a guest the cover leads back to the new-user dialog instead of a link, and the tap
        // is reported as clickAd.
        assertNotNull(shown(R.id.iv_ad, R.drawable.img_new_user_ad));
        waitFor("the clickAd report", () -> server.received("ReportRetainDevice").size() == 1);
        assertEquals("clickAd", server.received("ReportRetainDevice").get(0).params.get("action"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aRegisteredUserSeesTheAdPicturesAndTheCoverOpensItsLink() throws Exception {
        MainActivity activity = startMain(true);
        // A registered user gets no new-user dialog, only an ad dialog filled from place 3.
        assertNull(shown(R.id.iv_ad, R.drawable.img_new_user_ad));
        waitFor("the ad dialog", () -> shown(R.id.iv_ad, 0) != null);
        Dialog ad = shown(R.id.iv_ad, 0);
        assertTrue(placeAsked("3"));
        waitFor("the place-3 picture", () -> pictureColour(ad.findViewById(R.id.iv_ad)) == AD3_COLOUR);
        tap(ad.findViewById(R.id.iv_ad));
        assertFalse(ad.isShowing());
        assertEquals(AD3, opened(activity));

        ImageView cover = activity.findViewById(R.id.iv_ad_cover);
        waitFor("the cover", () -> cover.getVisibility() == View.VISIBLE);
        waitFor("the place-11 picture", () -> pictureColour(cover) == AD11_COLOUR);
        tap(cover);
        assertEquals(View.GONE, cover.getVisibility());
        assertEquals(AD11, opened(activity));
    }

    @Test
    public void theVersionCheckOffersANewerVersionAndForcesOneBelowTheMinimum() throws Exception {
        // A version newer than the app's with a minimum it still meets gives an update dialog that
        // can be cancelled.
        server.answer("CheckUpdateInfo", "{'Version':'1.2.0','MinVersion':'1.0.0','Content':'new','Url':'http://image.bookreader.example/a.apk'}");
        startMain(true);
        waitFor("the update dialog", () -> alert() != null);
        assertTrue(shadowOf(alert()).isCancelable());
        alert().dismiss();

        // A minimum above the app's version makes the dialog impossible to cancel. Its positive
        // button opens the download address and leaves the dialog showing.
        server.answer("CheckUpdateInfo", "{'Version':'2.0.0','MinVersion':'1.5.0','Content':'new','Url':'http://image.bookreader.example/a.apk'}");
        MainActivity activity = startMain(true);
        waitFor("the forced update dialog", () -> alert() != null);
        AlertDialog forced = alert();
        assertFalse(shadowOf(forced).isCancelable());
        tap(forced.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(forced.isShowing());
        assertEquals("http://image.bookreader.example/a.apk", opened(activity));
        forced.dismiss();

        // No newer version means no dialog. The test waits for the third check and then settles,
        // so a late dialog would still be caught.
        server.answer("CheckUpdateInfo", "{'Version':'1.0.0','MinVersion':'1.0.0'}");
        startMain(true);
        waitFor("the version check", () -> server.received("CheckUpdateInfo").size() == 3);
        settle();
        assertNull(alert());

        // Versions with two parts and one part are compared as well, and still give the optional
        // dialog.
        server.answer("CheckUpdateInfo", "{'Version':'1.3','MinVersion':'1','Content':'new','Url':'http://image.bookreader.example/a.apk'}");
        startMain(true);
        waitFor("the update dialog for a two-part version", () -> alert() != null);
        assertTrue(shadowOf(alert()).isCancelable());
    }

    @Test
    public void launchExtrasOpenTheirLinks() {
        SPUtils.getInstance().putBoolean("first_enter", false);
        // An AdBean extra with TargetType 2 makes the main screen open its Target on creation; a
        // notice extra does the same with target.
        AdResponse ad = new Gson().fromJson("{'TargetType':2,'Target':'" + AD3 + "'}", AdResponse.class);
        assertEquals(AD3, opened(start(MainActivity.class, new Intent().putExtra("AdBean", ad))));
        Intent notice = new Intent().putExtra("isNotice", true).putExtra("target", AD11);
        assertEquals(AD11, opened(start(MainActivity.class, notice)));
    }

    @Test
    public void backAsksBeforeLeaving() {
        MainActivity activity = startMain(true);
        // Back asks first: the negative button keeps the screen, the positive one finishes it.
        activity.onBackPressed();
        tap(alert().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        tap(alert().getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(activity.isFinishing());
    }
}
