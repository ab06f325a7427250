/*
 * Holder for one sub-category entry: an int image value, a string and an ad flag, each behind a
 * getter and setter with no checks, so unset fields stay 0, null or false.
 */
package com.example.vido_image_status.data;

public class Sub_cat_data {
    int image_path;
    String view_image;
    boolean isAdview;

    public boolean isAdview() {
        return isAdview;
    }

    public void setAdview(boolean adview) {
        isAdview = adview;
    }

    public String getView_image() {
        return view_image;
    }

    public void setView_image(String view_image) {
        this.view_image = view_image;
    }

    public int getImage_path() {
        return image_path;
    }

    public void setImage_path(int image_path) {
        this.image_path = image_path;
    }
}
