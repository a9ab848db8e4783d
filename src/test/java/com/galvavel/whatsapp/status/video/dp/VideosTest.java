/*
 * Covers the video side of the app: the paged home feed, the category tab, a playlist's video
 * list, the player screen and where ad slots go. Ad slots are null entries inside the
 * PlaylistVideos list itself, so row counts include them, and adSlots finds them by checking for
 * null. Screen tests launch an activity and wait for the list count. They then scroll, pull to
 * refresh, retry or tap a card, and check started intents, error views and loaded URLs. setOnline
 * and the firebase.database.file property switch between the offline, failed and normal paths.
 */
package com.galvavel.whatsapp.status.video.dp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.galvavel.whatsapp.status.video.dp.activity.ChickenActivity;
import com.galvavel.whatsapp.status.video.dp.activity.HomeActivity;
import com.galvavel.whatsapp.status.video.dp.activity.VideoListActivity;
import com.galvavel.whatsapp.status.video.dp.adapters.PlaylistCardAdapter;
import com.galvavel.whatsapp.status.video.dp.adapters.SimilarVideoAdapter;
import com.galvavel.whatsapp.status.video.dp.beans.PlaylistVideos;
import com.google.api.services.youtube.model.Video;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Arrays;

/**
 * The video jobs: the home feed, categories, a category's video list and the player.
 */
public class VideosTest extends AppTestBase {

    @Test
    public void homeFeedPagesOnScrollAndRefreshStartsOver() throws Exception {
        HomeActivity home = launch(HomeActivity.class, new Intent(app(), HomeActivity.class));
        RecyclerView list = home.findViewById(R.id.rvHomeVideos);
        // First page: 10 videos with ad slots at 3, 7 and 11.
        assertTrue(settle(() -> count(list) == 13));
        assertTrue(texts(list).contains("Morning Motivation Status"));
        assertTrue(texts(list).contains("1.5K Views"));

        // Scrolling to the end loads the last 2 videos; there is no page after that.
        list.scrollToPosition(12);
        // Twelve videos plus the three slots at 3, 7 and 11 make 15 rows.
        assertTrue(settle(() -> count(list) == 15));
        list.scrollToPosition(14);
        // Scrolling to the last row lets the list ask for another page. With none left, the paging
        // progress is still hidden after the looper idles.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, home.findViewById(R.id.pagingProgress).getVisibility());

        // A pull to refresh loads the first page again in place of the list.
        pull(home.findViewById(R.id.swipeHome));
        assertTrue(settle(() -> count(list) == 13));
    }

    /**
     * Pulls the list down as a user does to refresh it.
     */
    private static void pull(SwipeRefreshLayout swipe) throws Exception {
        // SwipeRefreshLayout's setRefreshing does not notify its listener, so the private
        // mListener field is read by reflection and onRefresh is called directly. If the field
        // name differs in the support library in use, getDeclaredField throws.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    @Test
    public void homeFeedOpenedOfflineLoadsOnAPullOnceOnline() throws Exception {
        // The feed is launched offline, and only the pull made after going online must load it.
        setOnline(false);
        HomeActivity home = launch(HomeActivity.class, new Intent(app(), HomeActivity.class));
        setOnline(true);
        pull(home.findViewById(R.id.swipeHome));
        RecyclerView list = home.findViewById(R.id.rvHomeVideos);
        assertTrue(settle(() -> count(list) == 13));
        assertEquals(View.GONE, home.findViewById(R.id.errorView).getVisibility());
    }

    @Test
    public void homeFeedOfflineShowsErrorUntilRetryLoads() throws Exception {
        setOnline(false);
        HomeActivity home = launch(HomeActivity.class, new Intent(app(), HomeActivity.class));
        View errorView = home.findViewById(R.id.errorView);
        // Offline at launch, the error view shows the internet alert string at once, without any
        // waiting.
        assertEquals(View.VISIBLE, errorView.getVisibility());
        assertEquals(app().getString(R.string.internet_alert), ((TextView) home.findViewById(R.id.txtErrorText)).getText().toString());

        setOnline(true);
        home.findViewById(R.id.btnRetry).performClick();
        RecyclerView list = home.findViewById(R.id.rvHomeVideos);
        assertTrue(settle(() -> count(list) == 13));
        assertEquals(View.GONE, errorView.getVisibility());
    }

    @Test
    public void categoryOpensItsPlaylist() throws Exception {
        HomeActivity home = launch(HomeActivity.class, new Intent(app(), HomeActivity.class).putExtra("tab", 1));
        RecyclerView languages = home.findViewById(R.id.rvHorizontalCats);
        RecyclerView categories = home.findViewById(R.id.rvVerticalCat);
        // Tab 1 shows three languages in the horizontal list and four categories below it.
        assertTrue(settle(() -> count(languages) == 3 && count(categories) == 4));
        assertTrue(texts(languages).contains("Punjabi"));

        // Card 3 is the portrait category. Its intent carries the playlist id, the title and
        // isPortrait true to VideoListActivity.
        item(categories, 3, R.id.card_view).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("PLstubPortrait", intent.getStringExtra("playlistId"));
        assertEquals("Portrait", intent.getStringExtra("title"));
        assertTrue(intent.getBooleanExtra("isPortrait", false));

        VideoListActivity videoList = launch(VideoListActivity.class, intent);
        RecyclerView list = videoList.findViewById(R.id.rvVideoList);
        // 5 videos and one ad slot.
        assertTrue(settle(() -> count(list) == 6));
        // The title passed in the intent appears in the toolbar.
        assertTrue(texts(videoList.findViewById(R.id.toolbar)).contains("Portrait"));
    }

    @Test
    public void categoriesThatFailToLoadShowAnErrorAndRetry() throws Exception {
        System.setProperty("firebase.database.file", "stubs/data/missing.json");
        HomeActivity home = launch(HomeActivity.class, new Intent(app(), HomeActivity.class).putExtra("tab", 1));
        View errorView = home.findViewById(R.id.errorView);
        // With the data file missing, the category load fails. The spinner hides, and the load
        // error string fills the error view.
        assertTrue(settle(() -> errorView.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, home.findViewById(R.id.progressCat).getVisibility());
        assertEquals(app().getString(R.string.load_error), ((TextView) home.findViewById(R.id.txtErrorText)).getText().toString());

        System.setProperty("firebase.database.file", "stubs/data/firebase.json");
        home.findViewById(R.id.btnRetry).performClick();
        RecyclerView categories = home.findViewById(R.id.rvVerticalCat);
        // Restoring the file and retrying reloads the four categories.
        assertTrue(settle(() -> count(categories) == 4));
    }

    @Test
    public void videoListShowsTheServersErrorAndRetries() throws Exception {
        Intent intent = new Intent(app(), VideoListActivity.class).putExtra("playlistId", "PLmissing").putExtra("title", "Missing");
        VideoListActivity videoList = launch(VideoListActivity.class, intent);
        View errorView = videoList.findViewById(R.id.errorView);
        assertTrue(settle(() -> errorView.getVisibility() == View.VISIBLE));
        // The error for this playlist id reaches the error text, which must contain Playlist not
        // found.
        assertTrue(((TextView) videoList.findViewById(R.id.txtErrorText)).getText().toString().contains("Playlist not found"));

        setOnline(false);
        videoList.findViewById(R.id.btnRetry).performClick();
        // Offline, a retry shows the internet alert at once, with no settle needed.
        assertEquals(app().getString(R.string.internet_alert), ((TextView) videoList.findViewById(R.id.txtErrorText)).getText().toString());
    }

    @Test
    public void videoListPagesAndAFailedPageKeepsTheList() throws Exception {
        Intent intent = new Intent(app(), VideoListActivity.class).putExtra("playlistId", "PL8nNblH-fgYtssAEq36w6-v9jWCYMPR3c");
        VideoListActivity videoList = launch(VideoListActivity.class, intent);
        RecyclerView list = videoList.findViewById(R.id.rvVideoList);
        // The first page fills 13 rows: ten videos plus slots at 3, 7 and 11.
        assertTrue(settle(() -> count(list) == 13));
        // A next page that fails leaves the first one on screen without the error view.
        videoList.onFailed("timeout");
        assertEquals(View.GONE, videoList.findViewById(R.id.errorView).getVisibility());

        // The list still pages after the failure: scrolling to the end adds two videos, for 15
        // rows.
        list.scrollToPosition(12);
        assertTrue(settle(() -> count(list) == 15));
    }

    @Test
    public void tappedVideoPlaysWithSimilarOnesAndSwitchesToATappedOne() throws Exception {
        HomeActivity home = launch(HomeActivity.class, new Intent(app(), HomeActivity.class));
        RecyclerView feed = home.findViewById(R.id.rvHomeVideos);
        assertTrue(settle(() -> count(feed) == 13));
        // Row 1 is the second video, before the first slot at 3, so its id is vid02. This feed
        // video carries isPortrait false.
        item(feed, 1, R.id.card_view).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals("vid02", intent.getStringExtra("videoId"));
        assertEquals("Best Friends Forever", intent.getStringExtra("videoTitle"));
        assertFalse(intent.getBooleanExtra("isPortrait", true));
        // The 9 other videos of the 13 entries, without ad slots or the tapped one.
        PlaylistVideos similar = ChickenActivity.similarList;
        // The static similarList is set by the feed's click before the player is launched, and it
        // is read here from the class.
        assertEquals(9, similar.size());
        assertFalse(similar.contains(null));

        ChickenActivity player = launch(ChickenActivity.class, intent);
        WebView webPlayer = player.findViewById(R.id.webPlayer);
        // The player loads the embed URL for the video id, with autoplay=1, into its WebView.
        assertEquals("https://www.youtube.com/embed/vid02?autoplay=1", shadowOf(webPlayer).getLastLoadedUrl());
        assertEquals("Best Friends Forever", ((TextView) player.findViewById(R.id.txtVideoTitle)).getText().toString());

        RecyclerView similarList = player.findViewById(R.id.rvSimilarVideos);
        // Position 0 is an ad slot; 1 is the first similar video.
        String id = similar.get(1).getId();
        item(similarList, 1, R.id.card_view).performClick();
        assertEquals("https://www.youtube.com/embed/" + id + "?autoplay=1", shadowOf(webPlayer).getLastLoadedUrl());
        assertEquals(similar.get(1).getSnippet().getTitle(), ((TextView) player.findViewById(R.id.txtVideoTitle)).getText().toString());
        // Switching plays the new video in the same player: the WebView URL and the title change,
        // and no activity is started.
        assertNull(shadowOf(player).getNextStartedActivity());
    }

    /**
     * Builds a list of count videos with ids v0 upward and no slots.
     */
    private static PlaylistVideos videos(int count) {
        PlaylistVideos videos = new PlaylistVideos("PL");
        for (int i = 0; i < count; i++) videos.add(new Video().setId("v" + i));
        return videos;
    }

    /**
     * Returns the indexes that hold null, which is how ad slots are stored.
     */
    private static int[] adSlots(PlaylistVideos videos) {
        return java.util.stream.IntStream.range(0, videos.size()).filter(i -> videos.get(i) == null).toArray();
    }

    @Test
    public void adSlotsFallEveryFourthRowInListsAndEveryThirdInSimilar() {
        PlaylistVideos feed = videos(7);
        // Seven videos in a list adapter get slots at 3 and 7, making 9 rows. Every fourth row,
        // counting from 0, is a slot.
        PlaylistCardAdapter adapter = new PlaylistCardAdapter(feed, false);
        assertEquals("[3, 7]", Arrays.toString(adSlots(feed)));
        assertEquals(9, adapter.getItemCount());
        // A next page keeps the slots it has and adds them only at new positions.
        adapter.addData(videos(3));
        assertEquals("[3, 7, 11]", Arrays.toString(adSlots(feed)));

        PlaylistVideos similar = videos(4);
        // Building the adapter is enough to insert slots into the list it is given: four videos
        // become seven entries, with slots at 0, 3 and 6.
        new SimilarVideoAdapter(similar);
        assertEquals("[0, 3, 6]", Arrays.toString(adSlots(similar)));
        PlaylistVideos none = videos(0);
        // An empty list still gets the slot at 0, so the adapter has one item.
        assertEquals(1, new SimilarVideoAdapter(none).getItemCount());
    }
}
