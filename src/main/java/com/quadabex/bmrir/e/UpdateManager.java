/*
 * checkUpdate either shows a toast that the version is current or builds and shows a dialog from
 * the version data; the update button opens the URL in a browser through AppUtils.goWeb. The toast
 * and the browser use the constructor's context, while the dialog uses the context passed in,
 * which must be able to show a dialog window.
 */
package com.quadabex.bmrir.e;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.quadabex.bmrir.a.network.model.CheVersionBean;

/** Shows the update dialog; a forced update has no way to dismiss it. */
public class UpdateManager {

    private final Context mContext;

    public UpdateManager(Context context) {
        mContext = context;
    }

    public void checkUpdate(Context context, CheVersionBean bean, boolean hasNew, boolean forced, boolean showLatest) {
        if (!hasNew) {
            // With nothing new, showLatest chooses between a toast and silence.
            if (showLatest) Toast.makeText(mContext, "已是最新版本", Toast.LENGTH_SHORT).show();
            return;
        }
        // A forced dialog ignores back presses and outside taps, and it gets no dismiss button.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + bean.getData().getVersion())
                .setMessage(bean.getData().getContent())
                .setCancelable(!forced)
                .setPositiveButton("立即更新", (dialog, which) -> AppUtils.goWeb(mContext, bean.getData().getUrl()));
        if (!forced) builder.setNegativeButton("以后再说", (dialog, which) -> dialog.dismiss());
        // getButton returns a button only after show(), so the forced update's listener is swapped
        // in afterwards.
        AlertDialog dialog = builder.show();
        // A forced update's dialog stays after its button opens the download page.
        if (forced) dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setOnClickListener(v -> AppUtils.goWeb(mContext, bean.getData().getUrl()));
    }
}
