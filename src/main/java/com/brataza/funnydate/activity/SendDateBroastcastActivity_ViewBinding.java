/*
 * Connects the activity's get-VIP text view to its field and to its click handler, and undoes that
 * connection on unbind. The constructor looks the view up under the given source and stores it in
 * the target. It also keeps its own reference to the view so that unbind can detach the listener
 * later.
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

public class SendDateBroastcastActivity_ViewBinding implements Unbinder {
  private SendDateBroastcastActivity target;

  private View getVipTvView;

  @UiThread
  public SendDateBroastcastActivity_ViewBinding(SendDateBroastcastActivity target) {
    // With no explicit source, lookups run against the window's decor view, so the activity's
    // content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendDateBroastcastActivity_ViewBinding(final SendDateBroastcastActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.get_vip_textView, "field 'getVipTv' and method 'getVIpClick'");
    target.getVipTv = Utils.castView(view, R.id.get_vip_textView, "field 'getVipTv'", TextView.class);
    getVipTvView = view;
    // ButterKnife's debouncing listener filters out repeated taps in quick succession before it
    // calls getVIpClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVIpClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SendDateBroastcastActivity target = this.target;
    // A second call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.getVipTv = null;

    getVipTvView.setOnClickListener(null);
    getVipTvView = null;
  }
}
