/*
 * Fragment that inflates the collection layout and either fills its native ad template or hides
 * it. When the view is created it looks up the TemplateView and reads the static Constant.isAdShow
 * flag. When the flag is set, it builds an AdLoader for Constant.nativ_ad_id whose callback pushes
 * the loaded NativeAd into the template. Otherwise the template is taken out of the layout.
 */
package com.example.vido_image_status.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.example.vido_image_status.R;
import com.example.vido_image_status.utils.Constant;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.nativead.NativeAd;

public class Collection extends Fragment {
    Constant c;


    public Collection() {
        this.c = Constant.getInstance();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.collection, container, false);
        findviewbyId(v);
        return v;
    }

    private void findviewbyId(View v) {

        final TemplateView my_template=v.findViewById(R.id.my_template);

        if(Constant.isAdShow){
            AdLoader adLoader = new AdLoader.Builder(getActivity(), Constant.nativ_ad_id)
                    .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd) {
                            // Runs asynchronously, only once a native ad has actually loaded for
                            // this request.
                            my_template.setNativeAd(nativeAd);

                        }
                    })
                    .build();
            // A new loader and request are made on each view creation, so recreating the view asks
            // for a fresh ad.
            adLoader.loadAd(new AdManagerAdRequest.Builder().build());
        }else {
            // GONE, unlike INVISIBLE, frees the template's space in the layout when ads are off.
            my_template.setVisibility(View.GONE);
        }
    }

}
