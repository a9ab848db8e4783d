/*
 * One test walks the home screen through its flow. It launches on tab 2, waits for the English
 * quotes to load from the database file, switches to Spanish through the menu, delivers a new
 * intent for tab 1, and opens Downloads.
 */
package com.galvavel.whatsapp.status.video.dp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import com.galvavel.whatsapp.status.video.dp.activity.HomeActivity;
import com.galvavel.whatsapp.status.video.dp.activity.MediaViewActivity;
import com.galvavel.whatsapp.status.video.dp.app.AppController;

import org.junit.Test;

import java.util.List;

/**
 * The start: the bottom screens, the "tab" extra, the quote language and Downloads.
 */
public class HomeActivityTest extends AppTestBase {

    @Test
    public void tabExtraPicksScreenAndMenuSwitchesQuotesAndOpensDownloads() throws Exception {
        // The extra 2 selects the quotes tab.
        HomeActivity home = launch(HomeActivity.class, new Intent(app(), HomeActivity.class).putExtra("tab", 2));
        BottomNavigationView navigation = home.findViewById(R.id.bottomNavigation);
        assertEquals(R.id.navQuotes, navigation.getSelectedItemId());
        RecyclerView quotes = home.findViewById(R.id.rvTextList);
        Menu menu = ((Toolbar) home.findViewById(R.id.toolbar)).getMenu();
        // The loaded language is marked in the menu.
        assertTrue(settle(() -> quotes.getAdapter() != null && menu.findItem(R.id.menuEnglish).isChecked()));
        List<String> english = AppController.getInstance().getQuotesList();
        assertTrue(english.contains("Kind words cost nothing and change everything."));
        // The first shown row is one of the loaded English quotes.
        assertTrue(english.contains(texts(quotes).get(0)));

        menu.performIdentifierAction(R.id.menuSpanish, 0);
        assertTrue(settle(() -> menu.findItem(R.id.menuSpanish).isChecked()));
        // The Spanish category in the data file holds four quotes.
        assertEquals(4, quotes.getAdapter().getItemCount());

        // A pushed video message brings the home activity back on its tab.
        newIntent(home, new Intent(app(), HomeActivity.class).putExtra("tab", 1));
        assertEquals(R.id.navCategories, navigation.getSelectedItemId());
        // The categories list is shown, which means the quotes screen has been hidden.
        assertTrue(home.findViewById(R.id.rvVerticalCat).isShown());

        menu.performIdentifierAction(R.id.menuDownloads, 0);
        // Returns the intent the menu action started, without running that activity.
        Intent downloads = shadowOf(home).getNextStartedActivity();
        assertEquals(MediaViewActivity.class.getName(), downloads.getComponent().getClassName());
        assertEquals(MediaViewActivity.KEY_DOWNLOADS, downloads.getStringExtra("type"));
    }
}
