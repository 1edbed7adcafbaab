/*
 * Checks the channel-preference screen. Picking a side restyles both choices. Next shows a loading
 * dialog, fetches that side's top five books, saves them in the book table along with the
 * preference, opens the main screen and finishes. With no pick the boys' channel is used, and with
 * the server down the screen still moves on, setting no_fivebook.
 */
package com.quadabex.bmrir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadabex.bmrir.e.MainActivity;
import com.quadabex.bmrir.e.SPUtils;
import com.quadabex.bmrir.e.h.PreferencesActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PreferencesActivityTest extends AppTestBase {

    private void assertMainScreenOpened(PreferencesActivity activity) throws InterruptedException {
        waitFor("the main screen", activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    private String savedBooks() {
        // Opens the app's database file directly and lists the saved book ids in ascending order,
        // separated by spaces.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(MyApp.getApplication().getDatabasePath("bmrir.db").getPath(), null, 0);
        StringBuilder ids = new StringBuilder();
        try (Cursor cursor = db.rawQuery("SELECT book_id FROM book ORDER BY book_id", null)) {
            while (cursor.moveToNext()) ids.append(cursor.getLong(0)).append(' ');
        }
        return ids.toString().trim();
    }

    @Test
    public void pickingGirlsStylesThatSideSavesFiveOfItsBooksAndOpensTheMainScreen() throws Exception {
        PreferencesActivity activity = start(PreferencesActivity.class);
        tap(activity.findViewById(R.id.ll_girl));
        assertEquals(0xFFFF68A5, ((TextView) activity.findViewById(R.id.tv_girl_channel)).getCurrentTextColor());
        assertEquals(0xFFB3B3B3, ((TextView) activity.findViewById(R.id.tv_boys_channel)).getCurrentTextColor());
        assertEquals(R.drawable.icon_girl_checked, shadowOf(((ImageView) activity.findViewById(R.id.iv_girl)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.icon_boy_uncheck, shadowOf(((ImageView) activity.findViewById(R.id.iv_boy)).getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_next).getVisibility());

        // The click runs without running the looper, so the loading dialog is caught while the
        // request is still under way.
        activity.findViewById(R.id.tv_next).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertMainScreenOpened(activity);
        assertFalse(loading.isShowing());
        // The girls' side saves books 1007 to 1011, asks with type 14 and stores preference 2.
        assertEquals("1007 1008 1009 1010 1011", savedBooks());
        assertEquals(2, SPUtils.getInstance().getInt("preference", 0));
        assertEquals("14", server.received("GetTopFiveBookList").get(0).params.get("type"));

        settle();
        tap(activity.findViewById(R.id.tv_next));
        settle();
        // After the two taps on Next, exactly one tvChannel report has been received.
        assertEquals(1, server.received("ReportRetainDevice").size());
        assertEquals("tvChannel", server.received("ReportRetainDevice").get(0).params.get("action"));
    }

    @Test
    public void nextWithoutAPickLoadsTheBoysChannel() throws Exception {
        PreferencesActivity activity = start(PreferencesActivity.class);
        tap(activity.findViewById(R.id.tv_next));
        assertMainScreenOpened(activity);
        // With no pick the request carries tcId 1 and type 9, saves books 1001 to 1005 and stores
        // preference 1.
        assertEquals("1", server.received("GetTopFiveBookList").get(0).params.get("tcId"));
        assertEquals("9", server.received("GetTopFiveBookList").get(0).params.get("type"));
        assertEquals("1001 1002 1003 1004 1005", savedBooks());
        assertEquals(1, SPUtils.getInstance().getInt("preference", 0));
    }

    @Test
    public void withTheServerDownTheMainScreenStillOpens() throws Exception {
        server.stop();
        PreferencesActivity activity = start(PreferencesActivity.class);
        tap(activity.findViewById(R.id.ll_boy));
        tap(activity.findViewById(R.id.tv_next));
        assertMainScreenOpened(activity);
        // With no answer, no_fivebook is set and the chosen boys' preference, 1, is still stored.
        assertTrue(SPUtils.getInstance().getBoolean("no_fivebook", false));
        assertEquals(1, SPUtils.getInstance().getInt("preference", 0));
    }
}
