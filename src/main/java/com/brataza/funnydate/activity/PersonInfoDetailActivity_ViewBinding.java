/*
 * Binds the indicator and pager views of PersonInfoDetailActivity to its fields and clears them
 * again on unbind. The one-argument constructor looks the views up from the activity's window
 * decor view, so it must run after setContentView.
 */
package com.brataza.funnydate.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brataza.funnydate.R;
import com.brataza.funnydatelibrary.view.magicindicator.MagicIndicator;

public class PersonInfoDetailActivity_ViewBinding implements Unbinder {
  private PersonInfoDetailActivity target;

  @UiThread
  public PersonInfoDetailActivity_ViewBinding(PersonInfoDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonInfoDetailActivity_ViewBinding(PersonInfoDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and it
    // names the field in the message.
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonInfoDetailActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the view references so they are not held after the screen is gone.
    target.magicIndicator = null;
    target.mViewPager = null;
  }
}
