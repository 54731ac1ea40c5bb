// Stand-in for AndroidPicker's cn.qqtheme.framework.entity.Province: a province and its cities (Gson-readable).
package cn.qqtheme.framework.entity;

import java.util.ArrayList;
import java.util.List;

public class Province extends Area {

    private List<City> cities = new ArrayList<>();

    public List<City> getCities() {
        return cities;
    }
}
