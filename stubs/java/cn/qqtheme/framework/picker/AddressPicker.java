// Stand-in for AndroidPicker's cn.qqtheme.framework.picker.AddressPicker: instead of linked wheels, plain
// AlertDialog lists in steps (province, then city, then county unless hidden); the last pick calls the listener.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

import cn.qqtheme.framework.entity.Area;
import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

public class AddressPicker {

    private final Activity activity;
    private final List<Province> provinces;
    private boolean hideCounty;
    private String selectedProvince;
    private String selectedCity;
    private String selectedCounty;
    private OnAddressPickListener listener;

    public AddressPicker(Activity activity, ArrayList<Province> provinces) {
        this.activity = activity;
        this.provinces = provinces;
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    /** 打开时预先选中的名称 */
    public void setSelectedItem(String province, String city, String county) {
        selectedProvince = province;
        selectedCity = city;
        selectedCounty = county;
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        this.listener = listener;
    }

    public void show() {
        choose(provinces, selectedProvince, province -> choose(province.getCities(), selectedCity, city -> {
            List<County> counties = hideCounty ? null : city.getCounties();
            if (counties == null || counties.isEmpty()) {
                picked(province, city, null);
            } else {
                choose(counties, selectedCounty, county -> picked(province, city, county));
            }
        }));
    }

    private void picked(Province province, City city, County county) {
        if (listener != null) {
            listener.onAddressPicked(province, city, county);
        }
    }

    /** 一步：列出 areas 的名称，选中 selectedName 那一项；点一项就关闭并交给 next */
    private <A extends Area> void choose(final List<A> areas, String selectedName, final Step<A> next) {
        String[] names = new String[areas.size()];
        int checked = -1;
        for (int i = 0; i < names.length; i++) {
            names[i] = areas.get(i).getAreaName();
            if (names[i] != null && names[i].equals(selectedName)) {
                checked = i;
            }
        }
        new AlertDialog.Builder(activity)
                .setSingleChoiceItems(names, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Tapping an item closes this step and moves straight on, and on the last
                        // step it calls the listener at once. The library's picker instead waits
                        // for its confirm button.
                        next.picked(areas.get(which));
                    }
                })
                .show();
    }

    private interface Step<A> {
        void picked(A area);
    }

    public interface OnAddressPickListener {
        void onAddressPicked(Province province, City city, County county);
    }
}
