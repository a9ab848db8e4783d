/*
 * Keeps one fragment per bottom tab in a fixed array, indexed like TAB_ITEMS. The navigation
 * listener maps a menu id to its index, and showTab swaps visibility in one transaction.
 * currentTab is the shared state: showTab sets it, onCreate recovers it from restored fragments,
 * and onPrepareOptionsMenu reads it to show the language group only on the quotes tab. A language
 * item calls QuoteFragment.swapCategory, and the fragment reports back through setQuoteCat, which
 * rebuilds the menu so the check follows the loaded category.
 */
package com.galvavel.whatsapp.status.video.dp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.galvavel.whatsapp.status.video.dp.R;
import com.galvavel.whatsapp.status.video.dp.fragment.CategoriesFragment;
import com.galvavel.whatsapp.status.video.dp.fragment.HomeFragment;
import com.galvavel.whatsapp.status.video.dp.fragment.QuoteFragment;
import com.galvavel.whatsapp.status.video.dp.fragment.StatusFragment;
import com.galvavel.whatsapp.status.video.dp.other.Constants;

/**
 * The launcher: four screens under a bottom navigation, in the order home videos, categories,
 * quotes and statuses. The int extra "tab" picks one of them by index, on a new intent too.
 */
public class HomeActivity extends AppCompatActivity implements BottomNavigationView.OnNavigationItemSelectedListener {

    /**
     * Index of QuoteFragment in both fragments and TAB_ITEMS, so those two arrays must keep the
     * same order.
     */
    private static final int TAB_QUOTES = 2;
    private static final int[] TAB_ITEMS = {R.id.navHome, R.id.navCategories, R.id.navQuotes, R.id.navStatus};
    /**
     * Parallel to QUOTE_ITEMS: entry i of one matches entry i of the other.
     */
    private static final String[] QUOTE_CATS = {Constants.NODE_ENGLISH_QUOTES, Constants.NODE_HINDI_QUOTES, Constants.NODE_SPANISH_QUOTES};
    private static final int[] QUOTE_ITEMS = {R.id.menuEnglish, R.id.menuHindi, R.id.menuSpanish};

    /**
     * Fresh instances; after a recreation onCreate swaps in the ones the fragment manager
     * restored.
     */
    private final Fragment[] fragments = {new HomeFragment(), new CategoriesFragment(), new QuoteFragment(), new StatusFragment()};
    private BottomNavigationView bottomNavigation;
    /**
     * -1 means no tab shown yet, so the first showTab has nothing to hide.
     */
    private int currentTab = -1;
    /**
     * Stays null until the first setQuoteCat; until then no language item is checked.
     */
    private String quoteCat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        setSupportActionBar(findViewById(R.id.toolbar));

        bottomNavigation = findViewById(R.id.bottomNavigation);
        bottomNavigation.setOnNavigationItemSelectedListener(this);
        // A recreated activity gets back the screens it had shown, and the one on top.
        for (int i = 0; i < fragments.length; i++) {
            // The tag matches the one showTab gives when it adds the fragment.
            Fragment shown = getSupportFragmentManager().findFragmentByTag("tab" + i);
            if (shown != null) fragments[i] = shown;
            // A restored fragment that is not hidden was the tab on top.
            if (shown != null && !shown.isHidden()) currentTab = i;
        }
        // Only a fresh start takes its tab from the intent; a recreated activity keeps what the
        // loop above recovered.
        if (savedInstanceState == null) selectTab(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        selectTab(intent);
    }

    private void selectTab(Intent intent) {
        // setSelectedItemId fires onNavigationItemSelected, which calls showTab. The extra
        // defaults to 0 (home). For example, tab 2 gives R.id.navQuotes and then showTab(2). A
        // value outside 0 to 3 throws.
        bottomNavigation.setSelectedItemId(TAB_ITEMS[intent.getIntExtra("tab", 0)]);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        for (int i = 0; i < TAB_ITEMS.length; i++) {
            // The ids are distinct, so at most one index matches.
            if (item.getItemId() == TAB_ITEMS[i]) showTab(i);
        }
        // Returning true lets the bottom bar mark the item as selected.
        return true;
    }

    /**
     * Each screen is added the first time it is shown and only hidden after that, so its views and
     * loaded content stay.
     */
    private void showTab(int index) {
        // Reselecting the shown tab does nothing, so a fragment is never added twice.
        if (index == currentTab) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentTab != -1) transaction.hide(fragments[currentTab]);
        if (fragments[index].isAdded()) transaction.show(fragments[index]);
        else transaction.add(R.id.frameContainer, fragments[index], "tab" + index);
        // commitNow applies the change at once, so isAdded on a later call and the menu rebuild
        // below both see it.
        transaction.commitNow();
        currentTab = index;
        // The menu's visible group depends on currentTab, so it is rebuilt.
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.setGroupVisible(R.id.groupQuoteLang, currentTab == TAB_QUOTES);
        for (int i = 0; i < QUOTE_CATS.length; i++) {
            // If quoteCat matches no category, no item is checked here.
            if (QUOTE_CATS[i].equals(quoteCat)) menu.findItem(QUOTE_ITEMS[i]).setChecked(true);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menuDownloads) {
            Intent intent = new Intent(this, MediaViewActivity.class);
            // The downloads screen is chosen by this type extra.
            intent.putExtra(Constants.TYPE, MediaViewActivity.KEY_DOWNLOADS);
            startActivity(intent);
            return true;
        }
        for (int i = 0; i < QUOTE_ITEMS.length; i++) {
            if (item.getItemId() == QUOTE_ITEMS[i]) {
                ((QuoteFragment) fragments[TAB_QUOTES]).swapCategory(QUOTE_CATS[i]);
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called by QuoteFragment after each load with the category it loaded; the menu marks it.
     */
    public void setQuoteCat(String category) {
        quoteCat = category;
        // Triggers onPrepareOptionsMenu, which checks the item for this category.
        invalidateOptionsMenu();
    }
}
