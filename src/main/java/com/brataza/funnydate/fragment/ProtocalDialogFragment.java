/*
 * Shows a dialog with the protocol title and body text from string resources, plus a close image
 * that dismisses it.
 */
package com.brataza.funnydate.fragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brataza.funnydate.R;

/**
 * The text is set from fixed string resources in onCreateView, so each showing displays the same
 * content.
 */
public class ProtocalDialogFragment extends DialogFragment {
    private ImageView closeBtn;
    private TextView contentTv;
    private TextView content_tv_title;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_window_protocol, container);
        contentTv = view.findViewById(R.id.content_tv);
        content_tv_title = view.findViewById(R.id.content_tv_title);
        contentTv.setText(R.string.protocol_content);
        content_tv_title.setText(R.string.protocol_content_title);
        closeBtn = view.findViewById(R.id.imageView_close);
        // Closing goes through DialogFragment.dismiss, which removes the fragment as well as the
        // dialog.
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
