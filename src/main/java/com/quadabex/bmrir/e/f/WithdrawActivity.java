/*
 * Reads the boolean extra isNew once, at creation; it defaults to false when the opener sent none.
 */
package com.quadabex.bmrir.e.f;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/** The withdrawal screen; its content belongs to the rest of the app. */
public class WithdrawActivity extends AppCompatActivity {

    /** Opened from the new user's red envelope. */
    boolean isNew;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isNew = getIntent().getBooleanExtra("isNew", false);
    }
}
