/*
 * Starts PreferencesActivity and prints its window's view tree depth first: each shown view's
 * simple class name, a TextView's text in quotes, indented two more spaces per level.
 */
package com.quadabex.bmrir;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadabex.bmrir.e.h.PreferencesActivity;

import org.junit.Test;

/** The app's start (README): opens the launcher screen and prints the text it shows. */
public class StartApp extends AppTestBase {

    @Test
    public void start() {
        print(start(PreferencesActivity.class).getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // Returning here drops the whole subtree and loses nothing, because isShown is false for
        // every child of a hidden view.
        if (!view.isShown()) return;
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}
