/*
 * Shows two category lists: a horizontal row of languages and a two-column grid of video
 * categories. Each list is filled from its own FireUtils load, started once the view exists. With
 * no network the error view shows the internet message. A failed category load shows the
 * load-error message, while a failed language load leaves the row hidden. The retry button hides
 * the error view, shows the spinner and runs both loads again.
 */
package com.galvavel.whatsapp.status.video.dp.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvavel.whatsapp.status.video.dp.R;
import com.galvavel.whatsapp.status.video.dp.adapters.CatGridAdapter;
import com.galvavel.whatsapp.status.video.dp.adapters.CatHorizontalAdapter;
import com.galvavel.whatsapp.status.video.dp.beans.LanguageBean;
import com.galvavel.whatsapp.status.video.dp.beans.VideoCategoryBean;
import com.galvavel.whatsapp.status.video.dp.helper.AppUtils;
import com.galvavel.whatsapp.status.video.dp.helper.FireUtils;
import com.galvavel.whatsapp.status.video.dp.listeners.FireLoadListener;
import com.github.ybq.android.spinkit.SpinKitView;

import java.util.ArrayList;

public class CategoriesFragment extends Fragment implements View.OnClickListener {


    private RecyclerView rvHorizontal, rvVertical;
    private View frameHorizontalcat;
    private View errorView;
    private SpinKitView progressCat;

    public CategoriesFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_category, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvHorizontal = view.findViewById(R.id.rvHorizontalCats);
        rvVertical = view.findViewById(R.id.rvVerticalCat);
        errorView = view.findViewById(R.id.errorView);
        progressCat = view.findViewById(R.id.progressCat);
        frameHorizontalcat = view.findViewById(R.id.frameHorizontalcat);

        view.findViewById(R.id.btnRetry).setOnClickListener(this);

        // Loading starts here, after the views are found, because both callbacks write into those
        // views.
        loadCategory();
    }


    private void loadCategory() {
        if (AppUtils.isNetworkConnected(getActivity())) {
            // The two loads start together and finish independently; neither waits for the other.
            FireUtils.loadLanguages(new FireLoadListener<LanguageBean>() {
                @Override
                public void onLoadComplete(ArrayList<LanguageBean> languageList) {
                    setHorizontalCategories(languageList);
                }

                @Override
                public void onLoadFailed(String errorMessage) {

                }
            });

            FireUtils.loadVideoCategories(new FireLoadListener<VideoCategoryBean>() {
                @Override
                public void onLoadComplete(ArrayList<VideoCategoryBean> categoryList) {
                    setVerticalCategories(categoryList);
                }

                @Override
                public void onLoadFailed(String errorMessage) {
                    showErrorView(R.string.load_error);
                }
            });
        } else {
            showErrorView(R.string.internet_alert);
        }
    }

    private void setHorizontalCategories(ArrayList<LanguageBean> languageList) {
        // The language frame is made visible only here, on a successful load.
        frameHorizontalcat.setVisibility(View.VISIBLE);
        rvHorizontal.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Each call builds a new adapter, so a retry replaces the earlier row instead of appending
        // to it.
        rvHorizontal.setAdapter(new CatHorizontalAdapter(languageList));
    }

    private void setVerticalCategories(ArrayList<VideoCategoryBean> categoryList) {
        // Only the category load hides the spinner; the language row has no progress indicator of
        // its own.
        progressCat.setVisibility(View.GONE);
        rvVertical.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rvVertical.setAdapter(new CatGridAdapter(categoryList));
    }


    private void showErrorView(@StringRes int resId) {
        // A callback can arrive after the fragment is detached, when getActivity() returns null;
        // the error view is then left untouched.
        if (getActivity() != null) {
            progressCat.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            ((TextView) errorView.findViewById(R.id.txtErrorText)).setText(resId);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The retry button is the only view given this listener, so any other id does nothing.
            case R.id.btnRetry:
                progressCat.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);
                loadCategory();
                break;
        }
    }
}
