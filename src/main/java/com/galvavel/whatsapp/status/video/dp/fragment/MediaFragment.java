/*
 * Shows saved media files in a three-column grid, or an empty-state message picked by the "type"
 * argument: 1 means images and any other value means videos. The owner calls setAdapter with the
 * file list after the view exists, and the spinner shows until then. The fragment is registered on
 * the default EventBus from onViewCreated to onDestroyView. An EventSaveMediaDeleted event
 * switches it to the empty-state message.
 */
package com.galvavel.whatsapp.status.video.dp.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvavel.whatsapp.status.video.dp.R;
import com.galvavel.whatsapp.status.video.dp.adapters.SavedMediaAdapter;
import com.galvavel.whatsapp.status.video.dp.beans.MediaInfoBean;
import com.galvavel.whatsapp.status.video.dp.events.EventSaveMediaDeleted;
import com.github.ybq.android.spinkit.SpinKitView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MediaFragment extends Fragment {

    private RecyclerView rvMediaList;
    private View errorView;
    private int type;
    private SpinKitView spinProgress;


    public MediaFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_downloaded_media, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvMediaList = view.findViewById(R.id.rvTextList);

        errorView = view.findViewById(R.id.errorView);
        spinProgress = view.findViewById(R.id.spinProgress);
        // The retry button is hidden because this screen starts no load of its own to retry.
        view.findViewById(R.id.btnRetry).setVisibility(View.GONE);

        // The arguments bundle must be set; a missing "type" key gives 0, which is treated as
        // video.
        type = getArguments().getInt("type");

        // Registered here and unregistered in onDestroyView, so the subscription lasts exactly as
        // long as the view.
        EventBus.getDefault().register(this);
    }

    /**
     * fileList must not be null, and the view must already be created, because the views used here
     * are found in onViewCreated.
     */
    public void setAdapter(ArrayList<MediaInfoBean> fileList) {
        spinProgress.setVisibility(View.GONE);
        if (fileList.size() > 0) {
            rvMediaList.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            rvMediaList.setAdapter(new SavedMediaAdapter(fileList, type));
        } else {
            if (type == 1)
            showErrorView("Its lonely here! Seems like you haven't saved any image yet.");
            else
                showErrorView("Its lonely here! Seems like you haven't saved any video yet.");
        }
    }

    private void showErrorView(String msg) {
        if (getActivity() != null) {
            spinProgress.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            ((TextView) errorView.findViewById(R.id.txtErrorText)).setText(msg);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaDeleted(EventSaveMediaDeleted event) {
        if (type == 1)
            showErrorView("Its lonely here! Seems like you haven't saved any image yet.");
        else
            showErrorView("Its lonely here! Seems like you haven't saved any video yet.");
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
