/*
 * Binds video categories to grid cards that show a name and an image loaded by Glide, and opens
 * VideoListActivity for the tapped category. Each holder is the click listener of its own card. On
 * a tap it looks up the category at its current adapter position and passes the playlist id, the
 * name as title, and a portrait flag as extras.
 */
package com.galvavel.whatsapp.status.video.dp.adapters;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvavel.whatsapp.status.video.dp.R;
import com.galvavel.whatsapp.status.video.dp.activity.VideoListActivity;
import com.galvavel.whatsapp.status.video.dp.beans.VideoCategoryBean;
import com.galvavel.whatsapp.status.video.dp.helper.ColorGenerator;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class CatGridAdapter extends RecyclerView.Adapter<CatGridAdapter.MyViewHolder> {

    private ArrayList<VideoCategoryBean> list;

    public CatGridAdapter(ArrayList<VideoCategoryBean> list) {
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_vertical_cat, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        VideoCategoryBean category = list.get(position);
        holder.title.setText(category.getName());
        RequestOptions options=new RequestOptions();
        // A new random material colour fills the image slot until Glide delivers the picture, so
        // each bind may show a different placeholder colour.
        options.placeholder(new ColorDrawable(getRandomColor()));
        Glide.with(holder.thumbnail).load(category.getImgSrc())
              .apply(options)
                .into(holder.thumbnail);
    }


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView title;
        public ImageView thumbnail;

        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            thumbnail =  view.findViewById(R.id.thumbnail);
            view.findViewById(R.id.card_view).setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // getAdapterPosition is -1 while the holder has no position, for example during
            // removal; such taps are ignored instead of indexing the list with -1.
            if (v.getId() == R.id.card_view && getAdapterPosition()>=0) {

                Intent intent = new Intent(v.getContext(), VideoListActivity.class);
                intent.putExtra("playlistId", list.get(getAdapterPosition()).getPlayListId());
                intent.putExtra("title", list.get(getAdapterPosition()).getName());
                // True only for a category named portrait in any letter case, e.g. Portrait or
                // PORTRAIT; the video screen passes the flag on to its cards.
                intent.putExtra("isPortrait",list.get(getAdapterPosition()).getName().equalsIgnoreCase("portrait"));
                v.getContext().startActivity(intent);
            }

        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private  int getRandomColor(){
        return ColorGenerator.MATERIAL.getRandomColor();
    }
}
