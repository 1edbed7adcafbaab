/*
 * Base for the app's screens. onCreate shows the layout, registers the screen on RxBus and then
 * calls initWidget; onDestroy unregisters, closes the loading dialog and releases any ButterKnife
 * binding before the platform teardown. showLoading opens a loading dialog that is built once per
 * screen. Either network callback closes it, whatever the tag.
 */
package com.quadabex.bmrir.e.base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.Unbinder;

import com.quadabex.bmrir.AppComponent;
import com.quadabex.bmrir.MyApp;
import com.quadabex.bmrir.R;
import com.quadabex.bmrir.a.network.network2.NetWorkListenter;
import com.quadabex.bmrir.d.RxBus;

/**
 * A screen: shows getLayoutId(), then initWidget(); its @RxBusSubscribe methods are registered
 * while it lives. A request's answer hides the loading indicator.
 */
public abstract class BaseActivity extends AppCompatActivity implements NetWorkListenter {

    /**
     * Null until a subclass calls setUnBinder; onDestroy then unbinds it.
     */
    private Unbinder mUnBinder;
    private Dialog mLoading;

    protected abstract int getLayoutId();

    protected abstract void initWidget();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Registered before initWidget and unregistered first thing in onDestroy, so the
        // subscription covers the widgets' whole life.
        RxBus.get().register(this);
        initWidget();
    }

    @Override
    protected void onDestroy() {
        RxBus.get().unregister(this);
        // Closes a dialog that is still showing, so it does not outlive the screen's window.
        hideLoading();
        if (mUnBinder != null) mUnBinder.unbind();
        super.onDestroy();
    }

    public AppComponent getActivityComponent() {
        return MyApp.getApplication().getComponent();
    }

    public void setUnBinder(Unbinder unBinder) {
        mUnBinder = unBinder;
    }

    public void goActivity(Class<?> cls) {
        goActivity(cls, null);
    }

    public void goActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);
    }

    public void onToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showLoading() {
        if (mLoading == null) {
            // The dialog cannot be cancelled, so back does not close it; only hideLoading does.
            mLoading = new Dialog(this, R.style.Custom_Progress);
            mLoading.setContentView(new ProgressBar(this));
            mLoading.setCancelable(false);
        }
        mLoading.show();
    }

    private void hideLoading() {
        if (mLoading != null) mLoading.dismiss();
    }

    @Override
    public void success2(int tag, String json) {
        hideLoading();
    }

    @Override
    public void fail2(Throwable throwable, int tag) {
        hideLoading();
    }
}
