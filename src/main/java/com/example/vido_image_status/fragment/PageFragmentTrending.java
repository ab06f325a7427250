package com.example.vido_image_status.fragment;

/**
 * The category page for entry 2 of the app data.
 */
public class PageFragmentTrending extends PageFragment {
    public PageFragmentTrending() {
        category = 2;
    }
}
