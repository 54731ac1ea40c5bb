/*
 * Connects a SecretProtocolActivity to its views. It fills the activity's webView field and
 * attaches a debounced click listener on the back button that calls back(). unbind reverses both
 * steps, detaching the listener and nulling the references, and refuses a second call.
 */
package com.brataza.funnydate.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brataza.funnydate.R;

public class SecretProtocolActivity_ViewBinding implements Unbinder {
  private SecretProtocolActivity target;

  /**
   * Holds the back button view so that unbind can remove its listener later.
   */
  private View view2131165411;

  @UiThread
  public SecretProtocolActivity_ViewBinding(SecretProtocolActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecretProtocolActivity_ViewBinding(final SecretProtocolActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no WebView with this id; the description string is used in that
    // error message.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.imageView_back_btn, "method 'back'");
    view2131165411 = view;
    // DebouncingOnClickListener passes clicks on to doClick but drops clicks that arrive in quick
    // succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    SecretProtocolActivity target = this.target;
    // A null target means unbind already ran, so a second call fails instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;

    // The listener is removed so that the view no longer holds a reference back to the activity.
    view2131165411.setOnClickListener(null);
    view2131165411 = null;
  }
}
