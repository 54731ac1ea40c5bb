/*
 * Wires BuyVipFragment's views. The constructor looks up each required view in the inflated layout
 * and assigns the three annotated fields. It also attaches debounced click listeners to the buy
 * button and the close image, and both listeners call onViewClicked, which switches on the view
 * id. The two click views are kept so that unbind can detach their listeners. unbind nulls the
 * fragment's fields and may run only once.
 */
package com.brataza.funnydate.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brataza.funnydate.R;

public class BuyVipFragment_ViewBinding implements Unbinder {
  private BuyVipFragment target;

  private View buyVipBtnView;

  private View closeImageView;

  @UiThread
  public BuyVipFragment_ViewBinding(final BuyVipFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type; the quoted name identifies the
    // field in the error message.
    target.mPriceRecyclerView = Utils.findRequiredViewAsType(source, R.id.price_recycler_view, "field 'mPriceRecyclerView'", RecyclerView.class);
    target.freeToCheckInfoTv = Utils.findRequiredViewAsType(source, R.id.textView29, "field 'freeToCheckInfoTv'", TextView.class);
    target.freeToSendBroastcast = Utils.findRequiredViewAsType(source, R.id.textView30, "field 'freeToSendBroastcast'", TextView.class);
    view = Utils.findRequiredView(source, R.id.buy_vip_btn, "method 'onViewClicked'");
    buyVipBtnView = view;
    // The debouncing listener ignores a click that comes before it re-enables clicks, so a quick
    // double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_image, "method 'onViewClicked'");
    closeImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyVipFragment target = this.target;
    // target is nulled first, which marks the bindings as cleared; a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPriceRecyclerView = null;
    target.freeToCheckInfoTv = null;
    target.freeToSendBroastcast = null;

    buyVipBtnView.setOnClickListener(null);
    buyVipBtnView = null;
    closeImageView.setOnClickListener(null);
    closeImageView = null;
  }
}
