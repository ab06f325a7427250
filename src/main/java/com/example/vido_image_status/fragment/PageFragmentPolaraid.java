/*
 * Presents a two-column staggered grid of preview images read from entry 9 of
 * Constant.categoryArray, with an optional banner ad. The factory stores a string argument under
 * "data". onCreateView inflates the shared page layout and passes it to findviewById, which adds
 * the ad, configures the grid and attaches the adapter. For each row the Adapter resolves the
 * "Preview" name to a drawable shown through Glide. On tap it starts Main_image_change_view with
 * the drawable ID resolved from "Preview_download" as the "frame" extra.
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
import androidx.recyclerview.widget.LinearLayoutManager;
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

public class PageFragmentPolaraid extends Fragment {

    private static final String KEY_PARAM = "data";
    Constant c = Constant.getInstance();

    /**
     * Creates a single-entry Bundle via Bundler, keyed by KEY_PARAM.
     */
    public static Bundle arguments(String str) {
        return new Bundler().putString(KEY_PARAM, str).get();
    }

    /**
     * Arguments are attached at creation so the framework can hand them back when it recreates the
     * fragment.
     */
    public static PageFragmentPolaraid newInstance(String str) {
        PageFragmentPolaraid pageFragmentPolaraid = new PageFragmentPolaraid();
        pageFragmentPolaraid.setArguments(arguments(str));
        return pageFragmentPolaraid;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.pagefragment, viewGroup, false);
        findviewById(view);
        return view;
    }

    /**
     * Looks up the ad container and the list in the inflated view and wires them; it has to run
     * before that view is returned.
     */
    private void findviewById(View view) {

        LinearLayout adContainer = view.findViewById(R.id.adManagerAdView);

        // Nothing is added unless Constant.isAdShow is true; the banner is attached to the
        // container before its ad request goes out.
        if (Constant.isAdShow) {
            AdView adView = new AdView(getActivity().getApplicationContext());
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(Constant.banner_ad_id);
            adContainer.addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
        }

        RecyclerView recyclerView = view.findViewById(R.id.rec);
        // Two vertical columns; GAP_HANDLING_NONE leaves items in their first span instead of
        // reshuffling them to fill gaps.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, LinearLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        try {
            // Reads "product_details" from index 9 and runs it through Constant.shuffleJsonArray.
            // When that index or key is missing, the exception skips setAdapter and no cells
            // appear.
            JSONArray shuffled = Constant.shuffleJsonArray(Constant.categoryArray.getJSONObject(9).getJSONArray("product_details"));
            recyclerView.setAdapter(new Adapter(shuffled));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows one cell per JSON object; an empty array means getItemCount returns 0 and the grid is
     * empty.
     */
    class Adapter extends RecyclerView.Adapter<Adapter.Holder> {
        JSONArray array = new JSONArray();

        class Holder extends RecyclerView.ViewHolder {
            AppCompatImageView image;

            public Holder(View view) {
                super(view);
                this.image = view.findViewById(R.id.image);
            }
        }

        public Adapter(JSONArray array) {
            this.array = array;
            Logger.print("<<<<<< print array:" + array);
        }

        public Holder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new Holder(LayoutInflater.from(getContext()).inflate(R.layout.fragment_adapter, viewGroup, false));
        }

        public void onBindViewHolder(Holder holder, int position) {
            try {
                // An unknown drawable name makes getIdentifier return 0; the download ID is
                // resolved now and captured by the click listener.
                final int identifier = getActivity().getResources().getIdentifier(array.getJSONObject(position).getString("Preview"), "drawable", getActivity().getPackageName());
                final int downloadIdentifier = getActivity().getResources().getIdentifier(array.getJSONObject(position).getString("Preview_download"), "drawable", getActivity().getPackageName());
                // Disk and memory caching are both disabled, so each bind loads the drawable
                // afresh.
                Glide.with(getActivity().getApplicationContext()).load(identifier).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(holder.image);
                holder.image.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        // Failure to start the screen shows a toast instead of crashing.
                        try {
                            Intent intent = new Intent(getActivity().getApplicationContext(), Main_image_change_view.class);
                            intent.putExtra("frame", downloadIdentifier);
                            startActivity(intent);
                        } catch (Exception e) {
                            Toaster.make(getActivity().getApplicationContext(), R.string.error_img_not_found);
                        }
                    }
                });
            } catch (JSONException e) {
                // Missing "Preview" or "Preview_download" keys end up here, leaving this cell
                // without a new image or listener.
                e.printStackTrace();
            }
        }

        public int getItemCount() {
            return array.length();
        }
    }
}
