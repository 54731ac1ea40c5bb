// Stand-in for AndroidPicker's cn.qqtheme.framework.entity.County: a county (area id and name only).
package cn.qqtheme.framework.entity;

public class County extends Area {
}
