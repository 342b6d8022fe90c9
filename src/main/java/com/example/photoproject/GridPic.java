package com.example.photoproject;

/**
 * Grid entry for one style: the drawable resource id of its picture, plus its caption.
 */
public class GridPic {
    private int picResId;
    private String picDesc;

    public GridPic(int picResId,String picDesc){
        this.picResId = picResId;
        this.picDesc = picDesc;
    }

    public String getPicDesc() {
        return picDesc;
    }

    public void setPicDesc(String picDesc) {
        this.picDesc = picDesc;
    }

    public int getPicResId() {
        return picResId;
    }

    public void setPicResId(int picResId) {
        this.picResId = picResId;
    }
}
