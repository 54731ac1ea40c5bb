// Stand-in for AndroidPicker's cn.qqtheme.framework.entity.County: a county (its name only).
package cn.qqtheme.framework.entity;

public class County extends Area {
}
