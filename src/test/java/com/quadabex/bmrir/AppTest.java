/*
 * Starts every screen once. The launcher entry must be the preferences screen, and it must show
 * both channel choices. The main screen must start on its first tab with the shelf fragment
 * visible, and sign-in and withdrawal must open without closing at once.
 */
package com.quadabex.bmrir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.RadioButton;
import android.widget.TextView;

import com.quadabex.bmrir.e.MainActivity;
import com.quadabex.bmrir.e.c.BookSelfFragment;
import com.quadabex.bmrir.e.e.LoginActivity;
import com.quadabex.bmrir.e.f.WithdrawActivity;
import com.quadabex.bmrir.e.h.PreferencesActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AppTest extends AppTestBase {

    @Test
    public void launcherShowsBothChannelsAndEveryScreenOpens() {
        // The launch intent comes from the package manager, so this checks which activity the
        // manifest marks as launcher.
        assertEquals(PreferencesActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.quadabex.bmrir").getComponent().getClassName());
        PreferencesActivity preferences = start(PreferencesActivity.class);
        assertTrue(preferences.findViewById(R.id.ll_girl).isShown());
        assertTrue(preferences.findViewById(R.id.ll_boy).isShown());
        assertEquals("女生频道", ((TextView) preferences.findViewById(R.id.tv_girl_channel)).getText().toString());
        assertEquals("男生频道", ((TextView) preferences.findViewById(R.id.tv_boys_channel)).getText().toString());

        MainActivity main = start(MainActivity.class);
        assertTrue(((RadioButton) main.findViewById(R.id.main_rb_0)).isChecked());
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.framelayout);
        assertTrue(shown instanceof BookSelfFragment);
        assertFalse(shown.isHidden());
        // A screen that closed itself during setup would already be finishing here.
        assertFalse(start(LoginActivity.class).isFinishing());
        assertFalse(start(WithdrawActivity.class).isFinishing());
    }
}
