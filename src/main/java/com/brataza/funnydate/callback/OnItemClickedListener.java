/*
 * Callback for a tapped list item that passes the row's data and the view that was tapped.
 */
package com.brataza.funnydate.callback;

import android.view.View;

public interface OnItemClickedListener<T> {
    void onItemClicked(T data, View view);
}
