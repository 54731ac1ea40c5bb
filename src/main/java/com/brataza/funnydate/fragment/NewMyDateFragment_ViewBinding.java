/*
 * Looks up NewMyDateFragment's four annotated view fields by id in a source view and assigns them
 * to the fragment, then clears them again on unbind.
 */
package com.brataza.funnydate.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brataza.funnydate.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The constructor does all the binding work, and unbind releases the fragment reference.
 */
public class NewMyDateFragment_ViewBinding implements Unbinder {
  private NewMyDateFragment target;

  @UiThread
  public NewMyDateFragment_ViewBinding(NewMyDateFragment target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent from the source view; the field name is used in
    // the error message.
    target.unreadMessageTipsCly = Utils.findRequiredView(source, R.id.unread_message_tips_cly, "field 'unreadMessageTipsCly'");
    target.latestMessageAvatar = Utils.findRequiredViewAsType(source, R.id.latest_message_avatar, "field 'latestMessageAvatar'", CircleImageView.class);
    target.unreadMessageTv = Utils.findRequiredViewAsType(source, R.id.unread_message_number_tv, "field 'unreadMessageTv'", TextView.class);
    target.emptyImageView = Utils.findRequiredViewAsType(source, R.id.empty_image_view, "field 'emptyImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewMyDateFragment target = this.target;
    // Unbinding works only once. A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.unreadMessageTipsCly = null;
    target.latestMessageAvatar = null;
    target.unreadMessageTv = null;
    target.emptyImageView = null;
  }
}
