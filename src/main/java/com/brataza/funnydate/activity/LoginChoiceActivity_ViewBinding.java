/*
 * Connects three clickable views of LoginChoiceActivity to its handler methods and keeps the views
 * so unbind can detach them. Each listener is a DebouncingOnClickListener, which ignores rapid
 * repeat clicks.
 */
package com.brataza.funnydate.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brataza.funnydate.R;

public class LoginChoiceActivity_ViewBinding implements Unbinder {
  private LoginChoiceActivity target;

  private View view2131165744;

  private View view2131165460;

  private View view2131165630;

  @UiThread
  public LoginChoiceActivity_ViewBinding(LoginChoiceActivity target) {
    // Uses the window's decor view as the root for looking up the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginChoiceActivity_ViewBinding(final LoginChoiceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the text names the method in that error.
    view = Utils.findRequiredView(source, R.id.wechat_login_fly, "method 'onWechatLogin'");
    view2131165744 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWechatLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_button, "method 'onPhoneLogin'");
    view2131165460 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhoneLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.textView26, "method 'onRegister'");
    view2131165630 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegister();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops its reference to the activity before the view field is cleared.
    view2131165744.setOnClickListener(null);
    view2131165744 = null;
    view2131165460.setOnClickListener(null);
    view2131165460 = null;
    view2131165630.setOnClickListener(null);
    view2131165630 = null;
  }
}
