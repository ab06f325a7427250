/*
 * Plain holder for one effect entry: a lock flag and two strings, each set and read through a
 * paired accessor with no checks, so unset values stay false or null.
 */
package com.example.vido_image_status.data;

public class Effect_data {
    boolean isLock;
    String imageName;
    String imagestr;

    public String getImagestr() {
        return imagestr;
    }

    public void setImagestr(String imagestr) {
        this.imagestr = imagestr;
    }

    public boolean isLock() {
        return isLock;
    }

    public void setLock(boolean lock) {
        isLock = lock;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }
}
