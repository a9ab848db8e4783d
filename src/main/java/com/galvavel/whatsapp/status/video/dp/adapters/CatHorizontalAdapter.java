/*
 * Shows language entries as horizontal chips with their name and opens VideoListActivity with the
 * tapped entry's playlist id and name. The click listener sits on each holder's card and reads the
 * entry at the holder's current adapter position.
 */
package com.galvavel.whatsapp.status.video.dp.adapters;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvavel.whatsapp.status.video.dp.R;
import com.galvavel.whatsapp.status.video.dp.activity.VideoListActivity;
import com.galvavel.whatsapp.status.video.dp.beans.LanguageBean;

import java.util.ArrayList;

public class CatHorizontalAdapter extends RecyclerView.Adapter<CatHorizontalAdapter.ViewHolder> {


    private ArrayList<LanguageBean> list;

    public CatHorizontalAdapter(ArrayList<LanguageBean> languageList) {

        this.list = languageList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflated with no parent, so the layout parameters on the item root in the XML are not
        // applied and the RecyclerView's layout manager supplies its own.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_horizontal_cat, null);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.txtTagName);
            itemView.findViewById(R.id.cardHorizontal).setOnClickListener(this);
        }

        public void bind(LanguageBean language) {
            textView.setText(language.getName());
        }

        @Override
        public void onClick(View v) {
            // Taps arriving while the holder has no adapter position (-1) are ignored.
            if (v.getId() == R.id.cardHorizontal && getAdapterPosition()>=0) {

                Intent intent = new Intent(v.getContext(), VideoListActivity.class);
                intent.putExtra("playlistId", list.get(getAdapterPosition()).getPlayListId());
                intent.putExtra("title", list.get(getAdapterPosition()).getName());
                // No isPortrait extra is sent, so the video screen treats these playlists as not
                // portrait.
                v.getContext().startActivity(intent);
            }

        }
    }


}
