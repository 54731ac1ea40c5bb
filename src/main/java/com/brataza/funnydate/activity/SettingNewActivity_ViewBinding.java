/*
 * Wires SettingNewActivity's annotated field and click handlers to views found in a source view,
 * and undoes that wiring in unbind.
 */
package com.brataza.funnydate.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brataza.funnydate.R;

public class SettingNewActivity_ViewBinding implements Unbinder {
  private SettingNewActivity target;

  private View view2131165420;

  private View view2131165411;

  private View view2131165251;

  @UiThread
  public SettingNewActivity_ViewBinding(SettingNewActivity target) {
    // Uses the window's decor view as the source, so lookups search the activity's whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingNewActivity_ViewBinding(final SettingNewActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is absent from the layout, so a renamed view fails at bind
    // time rather than later.
    target.wechatNumberTv = Utils.findRequiredViewAsType(source, R.id.textView34, "field 'wechatNumberTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_btn_sicret, "method 'openSecretAgrument'");
    view2131165420 = view;
    // The debouncing listener ignores further clicks until the main thread has handled the first
    // one, so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSecretAgrument();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_back_btn, "method 'back'");
    view2131165411 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.button, "method 'exitCurrentAccount'");
    view2131165251 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exitCurrentAccount();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingNewActivity target = this.target;
    // A second unbind call fails here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wechatNumberTv = null;

    // Listeners are removed so the views no longer reference the activity through these anonymous
    // classes.
    view2131165420.setOnClickListener(null);
    view2131165420 = null;
    view2131165411.setOnClickListener(null);
    view2131165411 = null;
    view2131165251.setOnClickListener(null);
    view2131165251 = null;
  }
}
