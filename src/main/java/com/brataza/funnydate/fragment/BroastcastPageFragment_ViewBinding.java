/*
 * Looks up three views in a BroastcastPageFragment's layout, stores them in its fields, and routes
 * a debounced click on the unread-tips view to the fragment's onViewClick. The constructor must
 * run first, and unbind can succeed only once: it clears the fields and detaches the listener, and
 * a second call finds the target already null and throws.
 */
package com.brataza.funnydate.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brataza.funnydate.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class BroastcastPageFragment_ViewBinding implements Unbinder {
  private BroastcastPageFragment target;

  /**
   * Holds the clickable view apart from the target's field, so unbind can still remove its
   * listener after that field is nulled.
   */
  private View view2131165728;

  @UiThread
  public BroastcastPageFragment_ViewBinding(final BroastcastPageFragment target, View source) {
    this.target = target;

    View view = Utils.findRequiredView(source, R.id.unread_message_tips_cly, "field 'unreadMessageTipsCly' and method 'onViewClick'");
    target.unreadMessageTipsCly = view;
    view2131165728 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so onViewClick is
    // not triggered twice by one rapid double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick();
      }
    });
    target.latestMessageAvatar = Utils.findRequiredViewAsType(source, R.id.latest_message_avatar, "field 'latestMessageAvatar'", CircleImageView.class);
    target.unreadMessageTv = Utils.findRequiredViewAsType(source, R.id.unread_message_number_tv, "field 'unreadMessageTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BroastcastPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind call fails the null check
    // above.
    this.target = null;

    target.unreadMessageTipsCly = null;
    target.latestMessageAvatar = null;
    target.unreadMessageTv = null;

    view2131165728.setOnClickListener(null);
    view2131165728 = null;
  }
}
