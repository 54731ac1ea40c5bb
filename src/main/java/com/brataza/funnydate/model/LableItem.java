/*
 * Holds a label's name with an optional int image value; the one-argument constructor leaves
 * lableImage at its default of 0.
 */
package com.brataza.funnydate.model;

public class LableItem {
    private String lableName;
    private int lableImage;

    public LableItem(String lableName) {
        this.lableName = lableName;
    }


    public LableItem(String lableName, int lableImage) {
        this.lableName = lableName;
        this.lableImage = lableImage;
    }

    public String getLableName() {
        return lableName;
    }

    public void setLableName(String lableName) {
        this.lableName = lableName;
    }

    public int getLableImage() {
        return lableImage;
    }

    public void setLableImage(int lableImage) {
        this.lableImage = lableImage;
    }
}
