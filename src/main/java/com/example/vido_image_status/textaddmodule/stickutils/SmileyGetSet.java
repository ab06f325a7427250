package com.example.vido_image_status.textaddmodule.stickutils;

/**
 * One text pattern: the drawable tiled over the letters.
 */
public class SmileyGetSet {
    private final int image;

    public SmileyGetSet(int image) {
        this.image = image;
    }

    public int getImage() {
        return image;
    }
}
