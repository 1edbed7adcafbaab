package com.quadabex.bmrir.e.e;

import android.support.v7.app.AppCompatActivity;

/** The sign-in screen; its content belongs to the rest of the app. */
public class LoginActivity extends AppCompatActivity {
}
