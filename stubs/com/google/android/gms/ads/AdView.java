/* Stand-in for Google Mobile Ads (not served by the registries): only what this app calls. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** An empty banner view that takes no room: no ad is ever loaded into it. */
public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }
}
