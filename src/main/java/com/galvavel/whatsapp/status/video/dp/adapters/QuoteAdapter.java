/*
 * Shows quotes in a RecyclerView, pairing each row's text with a background image URL from the
 * app-wide list held by AppController, which is shuffled once when the adapter is built. Rows are
 * bound by index, and image indexes wrap around when there are fewer URLs than quotes. Tapping a
 * card opens QuoteViewActivity with that row's image URL and quote text.
 */
package com.galvavel.whatsapp.status.video.dp.adapters;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvavel.whatsapp.status.video.dp.R;
import com.galvavel.whatsapp.status.video.dp.activity.QuoteViewActivity;
import com.galvavel.whatsapp.status.video.dp.app.AppController;
import com.galvavel.whatsapp.status.video.dp.helper.ColorGenerator;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Collections;

public class QuoteAdapter extends RecyclerView.Adapter<QuoteAdapter.ViewHolder> {
    private ArrayList<String> quoteList;
    private ArrayList<String> imageUrls;

    public QuoteAdapter(ArrayList<String> quoteList) {
        this.quoteList = quoteList;
        // The returned list is shuffled in place once per adapter, so the pairing of quotes to
        // images changes each time a new adapter is created but stays fixed while scrolling.
        imageUrls = AppController.getInstance().getImageUrls();
        if (this.imageUrls != null)
            Collections.shuffle(imageUrls);
    }

    @NonNull
    @Override
    public QuoteAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quote_list, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position is passed along so the same row always maps to the same image index.
        holder.bind(quoteList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return quoteList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtQuotesText;
        ImageView imgQuotes;
        CardView cardView;

        public ViewHolder(View view) {
            super(view);
            txtQuotesText = view.findViewById(R.id.txtQuotesText);
            imgQuotes = view.findViewById(R.id.imgQuotes);
            cardView = view.findViewById(R.id.card_view);
            // Only the card listens for clicks, and onClick reads the URL back from the tag that
            // bind sets on the card.
            cardView.setOnClickListener(this);
        }

        public void bind(String quote, int position) {
            txtQuotesText.setText(quote);
            String url = getImageUrl(position);
            // The URL is kept on the card so a click opens exactly the image loaded here,
            // including the empty string used when no URLs exist.
            cardView.setTag(url);

            RequestOptions requestOptions = new RequestOptions();
            // A random material colour fills the image slot until Glide finishes loading.
            requestOptions.placeholder(new ColorDrawable(getRandomColor()));
            Glide.with(imgQuotes).load(url).apply(requestOptions).into(imgQuotes);
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.card_view)
                if (getAdapterPosition() >= 0) {
                    Intent intent = new Intent(view.getContext(), QuoteViewActivity.class);
                    intent.putExtra("url", (String) view.getTag());
                    intent.putExtra("text", quoteList.get(getAdapterPosition()));
                    view.getContext().startActivity(intent);
                }
        }
    }

    /**
     * Positions past the end wrap around the list: with 5 URLs, position 12 gives index 2. Without
     * URLs the row gets "".
     */
    private String getImageUrl(int position) {
        if (imageUrls != null && imageUrls.size() > 0) {
            if (position < imageUrls.size())
                return imageUrls.get(position);
            else
                return imageUrls.get(position % imageUrls.size());
        } else
            return "";
    }

    private int getRandomColor() {
        return ColorGenerator.MATERIAL.getRandomColor();
    }
}
