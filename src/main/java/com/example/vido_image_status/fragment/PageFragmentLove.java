/*
 * Presents the drawables listed under entry 11 of Constant.categoryArray as a shuffled staggered
 * grid of two columns, with an optional banner ad. onCreateView inflates the page layout and calls
 * findviewById, which sets up the ad, the layout manager and an inner Adapter over the shuffled
 * "product_details" array. For each position the adapter maps the item's "Preview" name to the
 * drawable it shows via Glide. It also maps the "Preview_download" name to the id passed as
 * "frame" to Main_image_change_view on tap.
 */
package com.example.vido_image_status.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class PageFragmentLove extends Fragment {

    private static final String KEY_PARAM = "data";
    Constant constant = Constant.getInstance();

    /**
     * Arguments go on before the fragment is added, so the string persists across framework
     * re-creation.
     */
    public static PageFragmentLove newInstance(String data) {
        PageFragmentLove fragment = new PageFragmentLove();
        fragment.setArguments(arguments(data));
        return fragment;
    }

    public static Bundle arguments(String data) {
        return new Bundler().putString(KEY_PARAM, data).get();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.pagefragment, container, false);

        findviewById(v);

        return v;
    }

    private void findviewById(View v) {

        LinearLayout adManagerAdView = v.findViewById(R.id.adManagerAdView);
        // If the flag is false no ad is created and the container is left empty.
        if (Constant.isAdShow) {
            //init my banner ad
            AdView adView = new AdView(getActivity().getApplicationContext());
            adView.setAdSize(AdSize.BANNER);
            // The unit id must be set before loadAd runs; the Mobile Ads SDK rejects a request
            // without it.
            adView.setAdUnitId(Constant.banner_ad_id);
            adManagerAdView.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            //load my banner ad
            adView.loadAd(adRequest);
        }

        //---------------------------------------set recyclerview--------------------------------------------------------
        RecyclerView rec = v.findViewById(R.id.rec);
        // Vertical scrolling with two columns; items may have different heights and each column
        // stacks its own.
        StaggeredGridLayoutManager mStaggeredLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // Disables the layout manager's moving of items between columns to fill gaps after
        // scrolling.
        mStaggeredLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        rec.setLayoutManager(mStaggeredLayoutManager);
        // Tells the RecyclerView its own size does not depend on adapter contents, so item changes
        // need not re-measure it.
        rec.setHasFixedSize(true);
        rec.setLayoutManager(mStaggeredLayoutManager);

        // JSONException comes from a missing index 11 or a missing "product_details" array; once
        // caught, no adapter is set and the grid is blank.
        try  {
            //shuffle json array
            JSONArray jsonArray = Constant.shuffleJsonArray(Constant.categoryArray.getJSONObject(11).getJSONArray("product_details"));
            //load json array
            Adapter adapter = new Adapter(jsonArray);
            rec.setAdapter(adapter);

        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    class Adapter extends RecyclerView.Adapter<Adapter.Holder>{

        /**
         * Overwritten in the constructor, so getItemCount and the binds both read the array passed
         * in.
         */
        JSONArray categoryArray = new JSONArray();
        public Adapter(JSONArray array){
            categoryArray = array;
            Logger.print("<<<<<< print array:"+array);
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with the fragment's context, leaving attachment of the cell to the
            // RecyclerView.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_adapter,parent,false);
            return new  Holder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {

            try {
                // Looks the "Preview" string up as a drawable name in this package, giving 0 if
                // there is none.
                int resID = getActivity().getResources().getIdentifier(categoryArray.getJSONObject(position).getString("Preview"), "drawable", getActivity().getPackageName());
                // Computed here so the listener can capture it; 0 means no drawable carries that
                // name.
                int localFrameID = getActivity().getResources().getIdentifier(categoryArray.getJSONObject(position).getString("Preview_download"), "drawable", getActivity().getPackageName());

                // With both caches off, every bind decodes the drawable again.
                Glide.with(getActivity().getApplicationContext())
                        .load(resID).diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(holder.image);

                // Replaces any listener left from an earlier position whenever the bind succeeds.
                holder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Intent intent = new Intent(getActivity().getApplicationContext(), Main_image_change_view.class);
                            intent.putExtra("frame", localFrameID);
                            startActivity(intent);
                        } catch (Exception e) {
                            // An exception while building or starting the intent shows a toast
                            // rather than crashing.
                            Toaster.make(getActivity().getApplicationContext(),R.string.error_img_not_found);
                        }
                    }
                });

            } catch (JSONException e) {
                // Without either key the image load and listener are skipped, so a recycled holder
                // keeps its previous image and listener.
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return categoryArray.length();
        }

        class Holder extends RecyclerView.ViewHolder{
            AppCompatImageView image;
            public Holder(@NonNull View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.image);
            }

        }
    }
}
