package com.example.vido_image_status.fragment;

/**
 * The category page for entry 6 of the app data.
 */
public class PageFragmentShape extends PageFragment {
    public PageFragmentShape() {
        category = 6;
    }
}
