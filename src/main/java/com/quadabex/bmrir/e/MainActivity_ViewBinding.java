/*
 * The constructor fills MainActivity's bottomBarLayout and ivAdCover from the layout, and unbind
 * sets them back to null. So the binding must be made after the content view is set, and unbound
 * only once.
 */
package com.quadabex.bmrir.e;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadabex.bmrir.R;

/**
 * Assigns the activity's bottom bar and ad cover. unbind() undoes it.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view is the window's root, so any view in the content layout can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, and names
    // the field in its message.
    target.bottomBarLayout = Utils.findRequiredViewAsType(source, R.id.bbl, "field 'bottomBarLayout'", RadioGroup.class);
    target.ivAdCover = Utils.findRequiredViewAsType(source, R.id.iv_ad_cover, "field 'ivAdCover'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws instead of passing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomBarLayout = null;
    target.ivAdCover = null;
  }
}
