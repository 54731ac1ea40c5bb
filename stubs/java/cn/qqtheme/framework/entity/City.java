// Stand-in for AndroidPicker's cn.qqtheme.framework.entity.City: a city and its counties (Gson-readable).
package cn.qqtheme.framework.entity;

import java.util.ArrayList;
import java.util.List;

public class City extends Area {

    private List<County> counties = new ArrayList<>();

    public List<County> getCounties() {
        return counties;
    }
}
