package com.example.photoproject;

/**
 * Grid entry for one style: picPath holds a drawable resource id, not a file path, plus its
 * caption.
 */
public class GridPic {
    private int picPath;
    private String picDesc;

    public GridPic(int picPath,String picDesc){
        this.picPath = picPath;
        this.picDesc = picDesc;
    }

    public String getPicDesc() {
        return picDesc;
    }

    public void setPicDesc(String picDesc) {
        this.picDesc = picDesc;
    }

    public int getPicPath() {
        return picPath;
    }

    public void setPicPath(int picPath) {
        this.picPath = picPath;
    }
}
