/*
 * Connects PreferencesActivity to its layout by looking up nine views by id and storing them in
 * the activity's fields. It also makes the two channel rows and the next button call
 * onViewClicked. unbind() reverses both steps and can run only once.
 */
package com.quadabex.bmrir.e.h;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadabex.bmrir.R;

/**
 * Assigns the activity's view fields and routes the three clicks to onViewClicked. unbind() undoes
 * both.
 */
public class PreferencesActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind nulls it, and a null target there means the bindings were already cleared.
   */
  private PreferencesActivity target;

  /**
   * Kept so unbind can remove the click listeners set on these three views.
   */
  private View llGirlView;
  private View llBoyView;
  private View tvNextView;

  @UiThread
  public PreferencesActivity_ViewBinding(PreferencesActivity target) {
    // Uses the window's decor view as the root, so each id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreferencesActivity_ViewBinding(final PreferencesActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the message names the field
    // and method that needed it.
    view = Utils.findRequiredView(source, R.id.ll_girl, "field 'llGirl' and method 'onViewClicked'");
    target.llGirl = Utils.castView(view, R.id.ll_girl, "field 'llGirl'", LinearLayout.class);
    llGirlView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap on next does not start two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_boy, "field 'llBoy' and method 'onViewClicked'");
    target.llBoy = Utils.castView(view, R.id.ll_boy, "field 'llBoy'", LinearLayout.class);
    llBoyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvGirlChannel = Utils.findRequiredViewAsType(source, R.id.tv_girl_channel, "field 'tvGirlChannel'", TextView.class);
    target.tvGirl = Utils.findRequiredViewAsType(source, R.id.tv_girl, "field 'tvGirl'", TextView.class);
    target.ivGirl = Utils.findRequiredViewAsType(source, R.id.iv_girl, "field 'ivGirl'", ImageView.class);
    target.ivBoy = Utils.findRequiredViewAsType(source, R.id.iv_boy, "field 'ivBoy'", ImageView.class);
    target.tvBoys = Utils.findRequiredViewAsType(source, R.id.tv_boys, "field 'tvBoys'", TextView.class);
    target.tvBoysChannel = Utils.findRequiredViewAsType(source, R.id.tv_boys_channel, "field 'tvBoysChannel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreferencesActivity target = this.target;
    // A second unbind call fails here instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llGirl = null;
    target.llBoy = null;
    target.tvNext = null;
    target.tvGirlChannel = null;
    target.tvGirl = null;
    target.ivGirl = null;
    target.ivBoy = null;
    target.tvBoys = null;
    target.tvBoysChannel = null;

    // Listeners are removed before the references are dropped, so these views no longer hold the
    // activity.
    llGirlView.setOnClickListener(null);
    llGirlView = null;
    llBoyView.setOnClickListener(null);
    llBoyView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
