/*
 * Holder pairing an int image value with a lock flag; both start as 0 and false until their
 * setters run.
 */
package com.example.vido_image_status.data;

public class Sticker_data {
    int image;
    boolean islock;

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public boolean isIslock() {
        return islock;
    }

    public void setIslock(boolean islock) {
        this.islock = islock;
    }
}
