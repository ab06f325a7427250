/*
 * Fills a two-column staggered grid with image previews from entry 0 of Constant.categoryArray and
 * shows a banner ad above it when ads are enabled. The static factory puts a string into the
 * arguments Bundle under "data", and onCreateView hands the inflated page to findviewById for all
 * setup. For each row, the inner Adapter looks up the "Preview" drawable, loads it through Glide,
 * and keeps the "Preview_download" drawable ID for the tap, which opens Main_image_change_view
 * with that ID as "frame".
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

public class PageFragmentNew extends Fragment {

    Constant c=Constant.getInstance();
    private static final String KEY_PARAM="data";

    /**
     * Arguments are set before the fragment is attached, so they survive the framework recreating
     * it.
     */
    public static PageFragmentNew newInstance(String s){
        PageFragmentNew fragment = new PageFragmentNew();
        fragment.setArguments(arguments(s));
        return fragment;
    }

    public static Bundle arguments(String s) {
        return new Bundler().putString(KEY_PARAM, s).get();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.pagefragment, viewGroup, false);
        findviewById(view);
        return view;
    }

    /**
     * Looks up the list and the ad container inside the view just inflated, then wires both;
     * nothing here is kept in fields.
     */
    private void findviewById(View v) {

        RecyclerView recyclerView = v.findViewById(R.id.rec);

        LinearLayout adContainer = v.findViewById(R.id.adManagerAdView);

        // The banner is built from the application context only when Constant.isAdShow is true,
        // and it is added to the container before loadAd.
        if (Constant.isAdShow) {
            AdView adView = new AdView(getActivity().getApplicationContext());
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(Constant.banner_ad_id);
            adContainer.addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
        }

        // Two columns stacked vertically; GAP_HANDLING_NONE means items are never shifted between
        // columns to fill empty space.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, LinearLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(layoutManager);
        // Tells RecyclerView that changes to the adapter's contents do not change its own size, so
        // it can skip re-measuring itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);

        try {

            // Takes the "product_details" array of the category at index 0 and passes it through
            // Constant.shuffleJsonArray. A missing index or key throws, setAdapter is skipped and
            // the page shows no items.
            JSONArray array = Constant.shuffleJsonArray(Constant.categoryArray.getJSONObject(0).getJSONArray("product_details"));

            recyclerView.setAdapter(new Adapter(array));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * One cell per JSON object; the item count is the array length, so an empty array gives an
     * empty grid.
     */
    class Adapter extends RecyclerView.Adapter<Adapter.Holder> {

        JSONArray array=new JSONArray();

        public Adapter(JSONArray jsonArray) {
            this.array=jsonArray;

            Logger.print("<<<<<< print array:"+jsonArray);
        }

        @Override
        public Adapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(getContext()).inflate(R.layout.fragment_adapter, parent, false);
            return new Holder(v);
        }

        @Override
        public void onBindViewHolder(Holder holder, final int position) {

            try {
                // Both names are resolved against this package's drawables; an unknown name yields
                // resource ID 0.
                final int identifier = getActivity().getResources().getIdentifier(array.getJSONObject(position).getString("Preview"), "drawable", getActivity().getPackageName());
                final int downloadIdentifier = getActivity().getResources().getIdentifier(array.getJSONObject(position).getString("Preview_download"), "drawable", getActivity().getPackageName());
                // No disk or memory cache is used, so scrolling back to a cell loads its image
                // again.
                Glide.with(getActivity().getApplicationContext()).load(identifier).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(holder.image);
                holder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A failure to start the screen is caught here and reported with a toast.
                        try{
                            Intent it = new Intent(getActivity().getApplicationContext(), Main_image_change_view.class);
                            it.putExtra("frame", downloadIdentifier);
                            startActivity(it);
                        }
                        catch (Exception e) {
                            Toaster.make(getActivity().getApplicationContext(), R.string.error_img_not_found);
                        }
                    }
                });
            } catch (JSONException e) {
                // Reached when the object at this position lacks "Preview" or "Preview_download";
                // the cell is then left without a fresh image or listener.
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return array.length();
        }

        class Holder extends RecyclerView.ViewHolder {

            AppCompatImageView image;

            public Holder(View itemView) {
                super(itemView);

                image = itemView.findViewById(R.id.image);
            }
        }
    }
}
