/*
 * Feeds a playlist's videos into a RecyclerView with a Facebook native ad slot at every fourth
 * position. Ad slots are null entries placed in the shared PlaylistVideos list itself, by the
 * constructor for the first page and by addData for later ones, so positions, item count and view
 * type all come from that one list. Video rows show title, formatted view count and thumbnail, and
 * a tap opens ChickenActivity with a random set of other videos from the list. Ad rows load an ad
 * per position, keep it in adList and reuse it when that position is bound again.
 */
package com.galvavel.whatsapp.status.video.dp.adapters;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvavel.whatsapp.status.video.dp.R;
import com.galvavel.whatsapp.status.video.dp.activity.ChickenActivity;
import com.galvavel.whatsapp.status.video.dp.beans.PlaylistVideos;
import com.galvavel.whatsapp.status.video.dp.helper.ColorGenerator;
import com.galvavel.whatsapp.status.video.dp.helper.NumFormatter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoSnippet;
import com.google.api.services.youtube.model.VideoStatistics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class PlaylistCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The same object VideoListActivity holds; the adapter inserts its null ad slots into it
     * directly.
     */
    private final PlaylistVideos mPlaylistVideos;
    private boolean isPortrait;
    /**
     * Loaded ads keyed by list position, so a position keeps its ad across recycling and rebinds.
     */
    private HashMap<Integer, NativeAd> adList;

    public PlaylistCardAdapter(PlaylistVideos mPlaylistVideos, boolean isPortrait) {
        adList =new HashMap<>();
        this.mPlaylistVideos = mPlaylistVideos;
        this.isPortrait = isPortrait;
        // The bound re-reads size, which grows with each insertion. Example with 8 videos: i = 4
        // puts null at index 3 (size 9), i = 8 puts null at index 7 (size 10), giving v0 v1 v2 ad
        // v3 v4 v5 ad v6 v7.
        for (int i = 1; i <= mPlaylistVideos.size(); i++) {
            if (i % 4 == 0) {
                mPlaylistVideos.add(i - 1, null);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(viewType, parent, false);
        if (viewType==R.layout.item_video_list_addview)
            return new AdHolder(itemView);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder mainHolder, int position) {
        if (mainHolder instanceof  ViewHolder){
            ViewHolder holder = (ViewHolder) mainHolder;

            Video video = mPlaylistVideos.get(position);
            VideoSnippet snippet = video.getSnippet();
            VideoStatistics statistics = video.getStatistics();
            // getViewCount is a BigInteger, reduced to a long before NumFormatter formats it.
            holder.txtViews.setText(NumFormatter.format(statistics.getViewCount().longValue()) + " Views");
            holder.title.setText(snippet.getTitle());

            RequestOptions options=new RequestOptions();
            options.placeholder(new ColorDrawable(getRandomColor()));
            Glide.with(holder.thumbnail).load(snippet.getThumbnails().getHigh().getUrl())
                    .apply(options)
                    .into(holder.thumbnail);

        }else {
            ((AdHolder) mainHolder).bind(position);
        }

    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView txtViews;
        public ImageView thumbnail;

        public ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            txtViews = view.findViewById(R.id.txtViews);
            thumbnail = view.findViewById(R.id.thumbnail);
            itemView.findViewById(R.id.card_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, not bind time, so taps stay correct after
                    // inserts shift rows; -1 means the holder has no position and the tap is
                    // ignored.
                    if (getAdapterPosition() >= 0) {
                        Video video = mPlaylistVideos.get(getAdapterPosition());
                        VideoSnippet snippet = video.getSnippet();
                        // The similar videos reach ChickenActivity through its static field, set
                        // before the activity starts, not through the intent.
                        ChickenActivity.similarList = getRandomVideos(getAdapterPosition());
                        Intent intent = new Intent(itemView.getContext(), ChickenActivity.class);
                        intent.putExtra("videoId", video.getId());
                        intent.putExtra("videoTitle", snippet.getTitle());
                        intent.putExtra("isPortrait", isPortrait);
                        itemView.getContext().startActivity(intent);
                    }
                }
            });
        }
    }

    private PlaylistVideos getRandomVideos(int currentVideo) {

        // At most 10 picks; for lists of 10 entries or fewer the target is size - 1. Size counts
        // ad slots too, which are skipped below, so the result can be smaller: with 6 videos and
        // one slot (size 7) and current index 0 the target is 6, but only 5 videos exist to pick.
        int randomVideos = 10;
        if (mPlaylistVideos.size() <= 10) {
            randomVideos = mPlaylistVideos.size() - 1;
        }

        ArrayList<Integer> randomNums = new ArrayList<>();
        // Candidates are every index except the tapped one, shuffled, so the picks come in random
        // order and never include the tapped position.
        for (int i = 0; i < mPlaylistVideos.size(); i++) {
            if (i != currentVideo) {
                randomNums.add(i);
            }
        }
        Collections.shuffle(randomNums);
        PlaylistVideos similarVideo = new PlaylistVideos("");
        for (int i = 0; i < randomNums.size(); i++) {
            if (mPlaylistVideos.get(randomNums.get(i)) != null)
                similarVideo.add(mPlaylistVideos.get(randomNums.get(i)));
            if (similarVideo.size() == randomVideos)
                break;

        }
        return similarVideo;
    }

    @Override
    public int getItemCount() {
        return mPlaylistVideos.size();
    }

    private int getRandomColor() {
        return ColorGenerator.MATERIAL.getRandomColor();
    }

    public void addData(List<Video> items) {
        // New videos go straight onto the end of the shared list.
        this.mPlaylistVideos.addAll(items);


        // Same pass as the constructor, but a slot is added only where none is yet, so earlier
        // slots at 3, 7, ... stay and only the new tail gains slots. Example: 10 entries ending v6
        // v7 plus v8 v9 make 12; at i = 12 index 11 holds v9, so a null goes there and v9 moves to
        // 12.
        for (int i = 1; i <= mPlaylistVideos.size(); i++) {
            if (i % 4 == 0) {
                if (mPlaylistVideos.get(i - 1) != null)
                    mPlaylistVideos.add(i - 1, null);
            }
        }
        // A full refresh, since slots can be inserted anywhere in the new tail.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries are ad slots; returning layout ids lets onCreateViewHolder inflate directly
        // by view type.
        if ( mPlaylistVideos.get(position)!= null)
            return R.layout.item_video_list;
        else
            return R.layout.item_video_list_addview;

    }

    public class AdHolder extends RecyclerView.ViewHolder {
        public FrameLayout adContainer ;

        public AdHolder(View view) {
            super(view);
            adContainer= view.findViewById(R.id.adContainer);
        }

        public void bind(int position) {
            // Clears whatever ad the recycled container showed before and tags it with the
            // position it now stands for, which a late ad load checks.
            adContainer.removeAllViews();
            adContainer.setTag(position);
            // A cached ad is shown at once; otherwise a load starts, and its result is cached for
            // this position even if the container has moved on.
            if (adList.containsKey(position)) {
                inflateAd(adContainer, adList.get(position));
            }
            else
                loadNativeAd(adContainer, position);

        }
    }

    private void loadNativeAd(final FrameLayout frameLayout, final int pos) {

        final NativeAd nativeAd = new NativeAd(frameLayout.getContext(),
                "YOUR_PLACEMENT_ID");

        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

                // Acts only on the callback for the ad this listener was created for.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                adList.put(pos, nativeAd);
                // A container recycled for another slot meanwhile is left to that slot.
                if (frameLayout.getTag().equals(pos))
                    inflateAd(frameLayout, nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }
        });
        // Request an ad
        nativeAd.loadAd();

    }

    private void inflateAd(FrameLayout frameLayout, NativeAd nativeAd) {

        // The ad may still be registered with views from an earlier bind of the same position, so
        // it is detached before new views are registered below.
        nativeAd.unregisterView();
        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(frameLayout.getContext());
        // Inflate the Ad view.
        LinearLayout adView =
                (LinearLayout) inflater.inflate(R.layout.ad_fb_video_list, frameLayout, false);
        frameLayout.addView(adView);

        // Create native UI using the ad metadata.
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(frameLayout.getContext(), nativeAd, true);
        // The AdChoices view goes at index 0 of its container, ahead of anything the layout
        // already holds there.
        adChoicesContainer.addView(adChoicesView, 0);
        AdIconView nativeAdIcon =  adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle =  adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia =  adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext =adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody =  adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel =  adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction =  adView.findViewById(R.id.native_ad_call_to_action);


        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE keeps the button's space, so the ad's layout is the same whether or not it has
        // a call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and call-to-action react to clicks; the whole ad view, media view and
        // icon are still passed so the SDK can fill the media and icon and track the view.
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }



}
