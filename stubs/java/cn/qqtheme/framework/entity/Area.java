// Stand-in for AndroidPicker's cn.qqtheme.framework.entity.Area: the name shared by province, city and county.
package cn.qqtheme.framework.entity;

public abstract class Area {

    private String areaName;

    public String getAreaName() {
        return areaName;
    }
}
