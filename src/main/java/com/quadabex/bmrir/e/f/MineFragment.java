package com.quadabex.bmrir.e.f;

import android.support.v4.app.Fragment;

/** A tab of the main screen; its content belongs to the rest of the app. */
public class MineFragment extends Fragment {
}
