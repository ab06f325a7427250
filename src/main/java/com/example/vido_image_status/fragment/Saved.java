/*
 * Each onCreateView puts a main-thread handler in the static field. It then lists the files of the
 * Creations folder under the app's private files directory into a two-column grid, showing the
 * empty label when there are none. Tapping a thumbnail opens CreationViewActivity with the tapped
 * index and the whole path array. onDestroyView clears the handler, so a sender that checks for
 * null drops its message while the view is gone.
 */
package com.example.vido_image_status.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.vido_image_status.CreationViewActivity;
import com.example.vido_image_status.R;
import com.example.vido_image_status.utils.Constant;

import java.io.File;

/**
 * The stored creations, in the order File.listFiles() gives them, which is the order
 * CreationViewActivity indexes. Constant.OpenMyPost sent to handler reloads the list.
 */
public class Saved extends Fragment {
    public static Handler handler;
    private RecyclerView rec;
    private View txt_empty;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.saved, container, false);
        rec = v.findViewById(R.id.rec);
        txt_empty = v.findViewById(R.id.txt_empty);
        rec.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // The callback returns false, so the message is not marked as handled, and every reload
        // builds a fresh adapter.
        handler = new Handler(Looper.getMainLooper(), msg -> {
            if (msg.what == Constant.OpenMyPost) {
                loadCreations();
            }
            return false;
        });
        loadCreations();
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the static field keeps the handler, whose callback captures this fragment, from
        // outliving the view.
        handler = null;
    }

    private void loadCreations() {
        File folder = new File(requireActivity().getFilesDir(), Constant.downLoadFolder);
        File[] files = folder.listFiles();
        // listFiles returns null when the folder does not exist yet because nothing was saved, and
        // that case is treated as an empty list.
        String[] paths = new String[files == null ? 0 : files.length];
        for (int i = 0; i < paths.length; i++) {
            paths[i] = files[i].getAbsolutePath();
        }
        txt_empty.setVisibility(paths.length == 0 ? View.VISIBLE : View.GONE);
        rec.setAdapter(new Adapter(paths));
    }

    class Adapter extends RecyclerView.Adapter<Adapter.Holder> {
        final String[] paths;

        Adapter(String[] paths) {
            this.paths = paths;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(getContext()).inflate(R.layout.fragment_adapter, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            Glide.with(holder.image).load(paths[position]).into(holder.image);
            holder.image.setOnClickListener(view -> {
                Intent intent = new Intent(getActivity(), CreationViewActivity.class);
                // position is captured when the item is bound, and the adapter's array never
                // changes, so the index stays right until the next reload replaces the adapter.
                intent.putExtra("position", position);
                intent.putExtra("filepath", paths);
                intent.putExtra("size", paths.length);
                startActivity(intent);
            });
        }

        @Override
        public int getItemCount() {
            return paths.length;
        }

        class Holder extends RecyclerView.ViewHolder {
            AppCompatImageView image;

            Holder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.image);
            }
        }
    }
}
