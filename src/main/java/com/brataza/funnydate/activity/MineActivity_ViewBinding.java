/*
 * Finds the four views that MineActivity marks with @BindView and stores them in its fields,
 * failing with a message naming the field if an id is missing or has the wrong type. unbind nulls
 * those fields again and may run only once per binding.
 */
package com.brataza.funnydate.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brataza.funnydate.R;

public class MineActivity_ViewBinding implements Unbinder {
  private MineActivity target;

  @UiThread
  public MineActivity_ViewBinding(MineActivity target) {
    // With no view given, the lookup starts from the window's decor view, which contains the whole
    // layout set in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineActivity_ViewBinding(MineActivity target, View source) {
    this.target = target;

    target.mineVipCly = Utils.findRequiredView(source, R.id.my_vip_cly, "field 'mineVipCly'");
    target.vipTipsTv = Utils.findRequiredViewAsType(source, R.id.textView31, "field 'vipTipsTv'", TextView.class);
    target.minePayCly = Utils.findRequiredView(source, R.id.my_pay_cly, "field 'minePayCly'");
    target.editProfileTv = Utils.findRequiredViewAsType(source, R.id.textView37, "field 'editProfileTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws here instead of nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mineVipCly = null;
    target.vipTipsTv = null;
    target.minePayCly = null;
    target.editProfileTv = null;
  }
}
