/*
 * Shows a scrolling list of quotes for one category, loaded through the shared AppController. When
 * its view is created, on Retry, or on a category swap from the home activity, callLoad starts a
 * load with this fragment as the listener, and AppController later calls onLoadComplete or
 * onLoadFailed. A completed load copies the controller's quotes into quotesList, attaches a fresh
 * QuoteAdapter and reports the category to HomeActivity. A failed load, or no network and no
 * cache, shows the error view instead.
 */
package com.galvavel.whatsapp.status.video.dp.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvavel.whatsapp.status.video.dp.R;
import com.galvavel.whatsapp.status.video.dp.activity.HomeActivity;
import com.galvavel.whatsapp.status.video.dp.adapters.QuoteAdapter;
import com.galvavel.whatsapp.status.video.dp.app.AppController;
import com.galvavel.whatsapp.status.video.dp.helper.AppUtils;
import com.galvavel.whatsapp.status.video.dp.listeners.OnLoadListener;
import com.galvavel.whatsapp.status.video.dp.other.Constants;
import com.github.ybq.android.spinkit.SpinKitView;

import java.util.ArrayList;

public class QuoteFragment extends Fragment implements OnLoadListener {

    /**
     * Owned by this fragment and handed to each new QuoteAdapter; it is refilled on each completed
     * load and emptied on a category swap.
     */
    private ArrayList<String> quotesList = new ArrayList<>();
    private RecyclerView rvTextList;
    private SpinKitView spinProgress;
    private View errorView;
    /**
     * Category key passed to AppController; it starts at English quotes and changes only through
     * swapCategory.
     */
    private String selectedCat = Constants.NODE_ENGLISH_QUOTES;
    /**
     * True from the start of a load until a callback arrives; swapCategory does nothing while it
     * is set.
     */
    private boolean isLoading;

    public QuoteFragment() {
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_quote, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvTextList = view.findViewById(R.id.rvTextList);
        errorView = view.findViewById(R.id.errorView);
        spinProgress = view.findViewById(R.id.spinProgress);
        view.findViewById(R.id.btnRetry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callLoad();
            }
        });
        // Starts loading as soon as the views are bound, so the list fills without any user
        // action.
        callLoad();
    }

    /**
     * Function to check for network, if no network exist then check for any cached
     * content for quotes else show the error view
     */
    private void callLoad() {
        if (AppUtils.isNetworkConnected(getActivity())) {
            spinProgress.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
            isLoading = true;
            AppController.getInstance().startLoadWithListener(this, selectedCat);
        } else if (AppController.getInstance().isQuoteAvailable(selectedCat)) {
            errorView.setVisibility(View.GONE);
            isLoading = true;
            AppController.getInstance().startLoadWithListener(this, selectedCat);
        } else {
            // Nothing can load here, so the flag is cleared and a later swapCategory is not
            // blocked.
            isLoading = false;
            showErrorView(R.string.internet_alert);
        }
    }

    /**
     * callback function of appcontroller on complete of quote load
     * sets the received data to adapter
     */
    @Override
    public void onLoadComplete() {
        // The callback can arrive after the fragment has left its activity; returning early avoids
        // touching views and the HomeActivity cast.
        if (getActivity() == null) return;
        isLoading = false;
        // Replaces the list, so a load for a view built again does not repeat the quotes.
        quotesList.clear();
        quotesList.addAll(AppController.getInstance().getQuotesList());
        setQuoteAdapter();
        ((HomeActivity) getActivity()).setQuoteCat(selectedCat);
    }

    @Override
    public void onLoadFailed() {
        if (getActivity() == null) return;
        isLoading = false;
        showErrorView("Connection error! Please try again");
    }


    private void setQuoteAdapter() {
        spinProgress.setVisibility(View.GONE);
        // A new layout manager and adapter are set on every completed load, replacing any earlier
        // adapter.
        rvTextList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvTextList.setAdapter(new QuoteAdapter(quotesList));
    }

    /**
     * Both overloads hide the spinner and show the error text; this one takes a string resource
     * and the other takes a literal.
     */
    private void showErrorView(@StringRes int resTxt) {
        if (getActivity() == null) return;
        spinProgress.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        ((TextView) errorView.findViewById(R.id.txtErrorText)).setText(resTxt);
    }

    private void showErrorView(String string) {
        if (getActivity() == null) return;
        spinProgress.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        ((TextView) errorView.findViewById(R.id.txtErrorText)).setText(string);
    }

    /**
     * Called for category change on home activity
     * clears the current content and re calls load for the new category
     *
     * @param category the newly selected category
     */
    public void swapCategory(String category) {
        // The swap is ignored while a load is in flight, or before onViewCreated has bound
        // rvTextList.
        if (isLoading || rvTextList == null) return;
        if (quotesList != null) quotesList.clear();
        // Tells the current adapter about the change so the cleared list shows empty before the
        // new load completes.
        if (rvTextList.getAdapter() != null)
            rvTextList.getAdapter().notifyDataSetChanged();
        this.selectedCat = category;
        callLoad();
    }
}
