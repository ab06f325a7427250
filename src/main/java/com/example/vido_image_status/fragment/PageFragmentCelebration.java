/*
 * Fragment for a fixed category page: an optional banner above a two-column staggered grid of
 * preview images taken from entry 3 of Constant.categoryArray. findviewById adds a banner to the
 * adManagerAdView container when Constant.isAdShow is set, then passes that entry's
 * product_details through Constant.shuffleJsonArray into the inner Adapter. For each row, the
 * Preview and Preview_download strings are turned into drawable ids by resource name. The preview
 * is drawn with Glide, and the download id goes as the frame extra to Main_image_change_view on
 * tap.
 */
package com.example.vido_image_status.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.vido_image_status.Main_image_change_view;
import com.example.vido_image_status.R;
import com.example.vido_image_status.utils.Constant;
import com.example.vido_image_status.utils.Logger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ogaclejapan.smarttablayout.utils.v4.Bundler;

import org.json.JSONArray;
import org.json.JSONException;

import stand.image.lib.imagetasklib.bitmaputils.Toaster;

public class PageFragmentCelebration extends Fragment {
    private static final String KEY_PARAM = "data";
    Constant c;


    public PageFragmentCelebration() {
        this.c = Constant.getInstance();

    }

    /**
     * Built through the empty constructor so the shared Constant is set, then given param as its
     * arguments.
     */
    public static PageFragmentCelebration newInstance(String param) {
        PageFragmentCelebration fragment = new PageFragmentCelebration();
        fragment.setArguments(arguments(param));
        return fragment;
    }


    /**
     * Stores the one string under KEY_PARAM in a fresh Bundle through Bundler.
     */
    public static Bundle arguments(String param) {
        return new Bundler()
                .putString(KEY_PARAM, param)
                .get();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.pagefragment, container, false);

        findviewById(v);

        return v;
    }

    private void findviewById(View v) {
        LinearLayout adManagerAdView = v.findViewById(R.id.adManagerAdView);
        if(Constant.isAdShow){
            // The banner is created in code with the application context and attached before
            // loading, so it fills the container's slot when the ad arrives.
            AdView adView = new AdView(getActivity().getApplicationContext());
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(Constant.banner_ad_id);
            adManagerAdView.addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
        }

        RecyclerView recyclerView = v.findViewById(R.id.rec);
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // With GAP_HANDLING_NONE the manager never shifts tiles between the two columns to even
        // out gaps from unequal image heights.
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(manager);
        // Lets the RecyclerView skip re-measuring itself when its adapter's contents change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(manager);
        try {
            // Index 3 is fixed here; if categoryArray has no such entry or it lacks
            // product_details, JSONException is thrown and no adapter is attached, leaving the
            // grid empty.
            JSONArray array=Constant.shuffleJsonArray(Constant.categoryArray.getJSONObject(3).getJSONArray("product_details"));
            recyclerView.setAdapter(new Adapter(array));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    class Adapter extends RecyclerView.Adapter<Adapter.Holder> {
        /**
         * Empty until the constructor swaps in the given array.
         */
        JSONArray array = new JSONArray();

        public Adapter(JSONArray jsonArray) {
            this.array = jsonArray;
            Logger.print("<<<<<< print array:" + array);

        }

        @Override
        public Holder onCreateViewHolder(ViewGroup viewGroup, final int i) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_adapter, viewGroup, false);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(Holder holder, final int i) {
            try {
                // Resolves the Preview string to a drawable id by resource name in this app's
                // package; 0 means no drawable has that name.
                int id = getActivity().getResources().getIdentifier(array.getJSONObject(i).getString("Preview"), "drawable", getActivity().getPackageName());
                // Looked up during binding and kept final so the tap handler uses this row's id.
                final int downloadIdentifier = getActivity().getResources().getIdentifier(array.getJSONObject(i).getString("Preview_download"), "drawable", getActivity().getPackageName());

                // Caching is disabled in memory and on disk, so the drawable is decoded afresh on
                // every bind.
                Glide.with(getActivity().getApplicationContext())
                        .load(id)
                        .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                        .into(holder.image);
                holder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Any exception while building or starting the intent is turned into the
                        // error_img_not_found toast.
                        try {
                            Intent i = new Intent(getActivity().getApplicationContext(), Main_image_change_view.class);
                            i.putExtra("frame", downloadIdentifier);
                            startActivity(i);
                        } catch (Exception e) {
                            Toaster.make(getActivity().getApplicationContext(),R.string.error_img_not_found);
                        }
                    }
                });
            } catch (JSONException e) {
                // When either key is missing the bind stops here, and a recycled holder keeps its
                // previous image and listener.
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // One tile per entry in the shuffled product array.
            return array.length();
        }

        /**
         * Keeps the image view found once when the row is created, so binds do not search the row
         * again.
         */
        class Holder extends RecyclerView.ViewHolder {
            AppCompatImageView image;

            public Holder(View itemView) {
                super(itemView);
                this.image = itemView.findViewById(R.id.image);
            }
        }
    }

}
