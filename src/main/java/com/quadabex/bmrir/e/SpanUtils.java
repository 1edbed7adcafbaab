/*
 * Used as a chain: with(textView), append the pieces, call setClickSpan right after the append it
 * should cover, then create.
 */
package com.quadabex.bmrir.e;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.widget.TextView;

/** Builds a TextView's text piece by piece; setClickSpan makes the last piece clickable. */
public class SpanUtils {

    private final TextView textView;
    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    /**
     * The start of the most recent append, which is 0 before any append.
     */
    private int lastStart;

    private SpanUtils(TextView textView) {
        this.textView = textView;
    }

    public static SpanUtils with(TextView textView) {
        return new SpanUtils(textView);
    }

    public SpanUtils append(CharSequence text) {
        lastStart = builder.length();
        builder.append(text);
        return this;
    }

    public SpanUtils setClickSpan(ClickableSpan span) {
        // The span covers the last appended piece: after append("Read ") and append("terms"),
        // lastStart is 5 and the span runs from 5 to 10. EXCLUSIVE_EXCLUSIVE keeps text added
        // later at either edge outside the span.
        builder.setSpan(span, lastStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableStringBuilder create() {
        textView.setText(builder);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpan.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        return builder;
    }
}
