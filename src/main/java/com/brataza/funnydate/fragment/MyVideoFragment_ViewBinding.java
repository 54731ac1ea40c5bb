/*
 * Links MyVideoFragment to its layout: the constructor finds the root view and the recyclerView by
 * id in the inflated view and assigns them to the fragment's fields, and unbind clears the fields
 * and the target again.
 */
package com.brataza.funnydate.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brataza.funnydate.R;

public class MyVideoFragment_ViewBinding implements Unbinder {
  private MyVideoFragment target;

  @UiThread
  public MyVideoFragment_ViewBinding(MyVideoFragment target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.mLiveRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mLiveRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyVideoFragment target = this.target;
    // Calling unbind a second time throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.mLiveRecyclerView = null;
  }
}
