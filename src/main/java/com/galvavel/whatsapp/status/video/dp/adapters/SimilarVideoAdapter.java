/*
 * Shows a list of YouTube videos with Facebook native ads mixed in. The constructor inserts null
 * placeholders into the playlist, getItemViewType turns each null into the ad layout and each
 * video into the video layout, and onCreateViewHolder inflates whichever layout ID it receives.
 * Video rows show a title, view count and high-resolution thumbnail, and a tap posts the Video on
 * EventBus. Ad rows load a NativeAd for their position on first bind, cache it in adList and draw
 * it into the row's container.
 */
package com.galvavel.whatsapp.status.video.dp.adapters;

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
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SimilarVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final PlaylistVideos mPlaylistVideos;
    /**
     * Loaded ads are keyed by adapter position, so rebinding a slot reuses its ad instead of
     * requesting a new one.
     */
    private HashMap<Integer, NativeAd> adList = new HashMap<>();

    public SimilarVideoAdapter(PlaylistVideos playlistVideos) {
        mPlaylistVideos = playlistVideos;
        // A null entry at every third slot marks an ad position
        for (int i = 0; i <= playlistVideos.size(); i++) {
            if (i % 3 == 0)
                mPlaylistVideos.add(i, null);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(viewType, parent, false);

        if (viewType == R.layout.item_similar_video_addview)
            return new AdHolder(itemView);
        else return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder genericHolder, int position) {
        if (genericHolder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) genericHolder;
            Video video = mPlaylistVideos.get(position);

            VideoSnippet snippet = video.getSnippet();
            VideoStatistics statistics = video.getStatistics();
            // getViewCount() returns a BigInteger, which is narrowed to long before NumFormatter
            // formats it and the label is appended.
            holder.txtViews.setText(NumFormatter.format(statistics.getViewCount().longValue()) + " Views");
            holder.title.setText(snippet.getTitle());
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.placeholder(new ColorDrawable(getRandomColor()));
            Glide.with(holder.thumbnail)
                    .load(snippet.getThumbnails().getHigh().getUrl()).apply(requestOptions).into(holder.thumbnail);
        } else {
            ((AdHolder) genericHolder).bind(position);
        }
    }

    @Override
    public int getItemCount() {
        return mPlaylistVideos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry is an ad slot, and anything else is a Video.
        if (mPlaylistVideos.get(position) != null)
            return R.layout.item_similar_video_list;
        else
            return R.layout.item_similar_video_addview;
    }

    public class AdHolder extends RecyclerView.ViewHolder {
        public FrameLayout adContainer;

        public AdHolder(View view) {
            super(view);
            adContainer = view.findViewById(R.id.adContainer);
        }

        public void bind(int position) {
            // Clearing first drops any ad view left from the slot this recycled holder showed
            // before.
            adContainer.removeAllViews();
            // The tag records which position currently owns this container, and it is checked when
            // an asynchronous load completes.
            adContainer.setTag(position);
            if (adList.containsKey(position))
                inflateAd(adContainer, adList.get(position));
            else
                loadNativeAd(adContainer, position);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title, txtViews;
        public ImageView thumbnail;

        public ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            txtViews = view.findViewById(R.id.txtViews);

            thumbnail = view.findViewById(R.id.thumbnail);
            itemView.findViewById(R.id.card_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() >= 0) {
                        Video video = mPlaylistVideos.get(getAdapterPosition());
                        // The Video itself is the event, delivered to subscribers that accept a
                        // Video.
                        EventBus.getDefault().post(video);
                    }
                }
            });
        }
    }

    private int getRandomColor() {
        return ColorGenerator.MATERIAL.getRandomColor();
    }

    private void loadNativeAd(FrameLayout container, int position) {
        NativeAd nativeAd = new NativeAd(container.getContext(), "YOUR_PLACEMENT_ID");
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError error) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                // The ad is cached by list position and drawn into the container captured when
                // loading started, unless that container was recycled for another slot meanwhile.
                adList.put(position, nativeAd);
                // getTag() holds a boxed Integer, so equals compares the numeric position.
                if (container.getTag().equals(position))
                    inflateAd(container, nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        nativeAd.loadAd();
    }

    private void inflateAd(FrameLayout container, NativeAd nativeAd) {
        // Unregistering detaches the ad from any view it was registered with before, since a
        // cached ad is inflated again each time its slot is rebound.
        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        // The inflated layout's root must be a LinearLayout for this cast to work.
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.ad_fb_similar_video_list, container, false);
        container.addView(adView);

        // Add the AdChoicesView
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(container.getContext(), nativeAd, true);
        // Index 0 puts the AdChoices icon first in its container.
        adChoicesContainer.addView(adChoicesView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        // The body and social-context text are hidden, so only the advertiser name and the
        // sponsored label are shown as text.
        nativeAdBody.setVisibility(View.GONE);
        nativeAdSocialContext.setVisibility(View.GONE);
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // The media view and icon are passed separately, and only the title and call-to-action
        // button are registered as click targets.
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

}
