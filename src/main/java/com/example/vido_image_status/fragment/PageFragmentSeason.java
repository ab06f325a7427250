package com.example.vido_image_status.fragment;

/**
 * The category page for entry 5 of the app data.
 */
public class PageFragmentSeason extends PageFragment {
    public PageFragmentSeason() {
        category = 5;
    }
}
