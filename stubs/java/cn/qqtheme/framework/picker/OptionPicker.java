// Stand-in for AndroidPicker's cn.qqtheme.framework.picker.OptionPicker: instead of a wheel, a plain single-choice
// AlertDialog over the options; picking one calls onOptionPicked and closes the dialog.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class OptionPicker {

    private final Activity activity;
    private final String[] items;
    private boolean canceledOnTouchOutside = true;
    private float dividerRatio = 1f;
    private int shadowColor = Color.TRANSPARENT;
    private int selectedIndex = -1;
    private int textSize;
    private OnOptionPickListener listener;

    public OptionPicker(Activity activity, String[] items) {
        this.activity = activity;
        this.items = items;
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        canceledOnTouchOutside = cancel;
    }

    /** 0 表示不画分隔线 */
    public void setDividerRatio(float ratio) {
        dividerRatio = ratio;
    }

    /** 选中项的底色 color，透明度 alpha（0-255） */
    public void setShadowColor(int color, int alpha) {
        shadowColor = (alpha << 24) | (color & 0x00FFFFFF);
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    /** 滚轮是否循环；列表本来就不循环，这里没有什么要做的 */
    public void setCycleDisable(boolean cycleDisable) {
    }

    /** 单位 sp */
    public void setTextSize(int size) {
        textSize = size;
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        this.listener = listener;
    }

    public void show() {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
                android.R.layout.select_dialog_singlechoice, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                if (textSize > 0) {
                    view.setTextSize(textSize);
                }
                view.setBackgroundColor(position == selectedIndex ? shadowColor : Color.TRANSPARENT);
                return view;
            }
        };
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setSingleChoiceItems(adapter, selectedIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Picking an item reports it immediately and closes the dialog. There is
                        // no separate confirm button as in the library's picker.
                        selectedIndex = which;
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onOptionPicked(which, items[which]);
                        }
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
        if (dividerRatio <= 0) {
            dialog.getListView().setDivider(null);
        }
    }

    public interface OnOptionPickListener {
        void onOptionPicked(int index, String item);
    }
}
