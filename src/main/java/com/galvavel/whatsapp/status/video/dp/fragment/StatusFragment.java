/*
 * Shows three horizontal lists of status media from external storage: images and videos delivered
 * by LoadTask, and previously saved items delivered by LoadSavedTask. Loading starts from
 * onCreateView when read permission is already granted. Otherwise it goes through the generated
 * StatusFragmentPermissionsDispatcher, which asks for write permission and then calls back
 * loadStatuses or the rationale, denied or never-ask-again handler. Load callbacks fill each list
 * or hide its section, and stop the refresh spinner. While the view exists the fragment is
 * registered on the default EventBus, whose events add to, remove from or clear the lists.
 */
package com.galvavel.whatsapp.status.video.dp.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.galvavel.whatsapp.status.video.dp.R;
import com.galvavel.whatsapp.status.video.dp.activity.MediaViewActivity;
import com.galvavel.whatsapp.status.video.dp.adapters.StatusAdapter;
import com.galvavel.whatsapp.status.video.dp.beans.MediaInfoBean;
import com.galvavel.whatsapp.status.video.dp.events.EventStatusDeleted;
import com.galvavel.whatsapp.status.video.dp.helper.AlertUtils;
import com.galvavel.whatsapp.status.video.dp.helper.LoadSavedTask;
import com.galvavel.whatsapp.status.video.dp.helper.LoadTask;
import com.galvavel.whatsapp.status.video.dp.other.Constants;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * The permissions library's annotation processing generates StatusFragmentPermissionsDispatcher
 * from the annotated methods below. The dispatcher calls them from the same package, so they must
 * stay non-private and keep their signatures.
 */
@RuntimePermissions
public class StatusFragment extends Fragment implements LoadTask.OnLoadListener {
    /**
     * rvSaved holds the saved-items list; it is bound to the rVGifStatus view, and its section is
     * layoutGifStatus.
     */
    private RecyclerView rvImages, rvSaved, rvVideos;
    private View view, errorView;
    private SwipeRefreshLayout swipeToRefresh;
    private TextView txtErrorText;
    private Button btnRetry;
    /**
     * onStop sets isPreviouslyPaused and onStart clears it. loadCalled turns true on the first
     * loadStatuses call and is never reset, so onStart retries loadCheck only after a stop that
     * came before any load.
     */
    private boolean isPreviouslyPaused, loadCalled;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_status, container, false);
        findViews(view);
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The error is hidden before asking, so a granted permission leads straight to
                // loading; the denial paths show it again.
                errorView.setVisibility(View.GONE);
                StatusFragmentPermissionsDispatcher.loadStatusesWithPermissionCheck(StatusFragment.this);
            }
        });
        // Loads only if read permission is already granted. Otherwise it shows the permission
        // error, and the retry button then goes through the dispatcher.
        loadCheck();
        // Registration happens once per created view and is undone in onDestroyView; the
        // @Subscribe methods below use this view's widgets, so they rely on this pairing.
        EventBus.getDefault().register(this);

        view.findViewById(R.id.viewAllDowloaded).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MediaViewActivity.class);
                // Constants.TYPE tells MediaViewActivity which media set to open, here the saved
                // one.
                intent.putExtra(Constants.TYPE, MediaViewActivity.KEY_SAVED_STATUS);
                startActivity(intent);
            }
        });

        return view;
    }

    /**
     * Checks READ_EXTERNAL_STORAGE through the package manager without prompting the user, whereas
     * the dispatcher path checks and requests the write permission.
     */
    private void loadCheck() {
        if (getActivity().getPackageManager().checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, getActivity().getPackageName()) == PackageManager.PERMISSION_GRANTED) {
            loadStatuses();
        } else {
            errorView.setVisibility(View.VISIBLE);
            txtErrorText.setText("Read storage permission is required to show statuses.");
            btnRetry.setText("Allow Permission");
        }
    }

    private void findViews(View view) {
        rvImages = view.findViewById(R.id.rVImageStatus);
        rvSaved = view.findViewById(R.id.rVGifStatus);
        rvVideos = view.findViewById(R.id.rVVideoStatus);
        errorView = view.findViewById(R.id.errorView);
        swipeToRefresh = view.findViewById(R.id.swipeToRefresh);
        txtErrorText = view.findViewById(R.id.txtErrorText);
        btnRetry = view.findViewById(R.id.btnRetry);
        // Nested scrolling is turned off so the three horizontal lists take no part in nested
        // scrolling with the enclosing layout.
        ViewCompat.setNestedScrollingEnabled(rvImages, false);
        ViewCompat.setNestedScrollingEnabled(rvVideos, false);
        ViewCompat.setNestedScrollingEnabled(rvSaved, false);

        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull to refresh reloads through the permission check; the spinner is stopped
                // later by a load callback, by onNotFound or by setPermissionError.
                StatusFragmentPermissionsDispatcher.loadStatusesWithPermissionCheck(StatusFragment.this);
            }
        });
    }

    /**
     * Called directly by loadCheck, and by the dispatcher once write permission is granted. Each
     * call starts two new asynchronous tasks, and their results build new adapters that replace
     * the lists already shown.
     */
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void loadStatuses() {
        loadCalled = true;
        errorView.setVisibility(View.GONE);
        // A fixed hidden folder under the external storage root, built by concatenation and handed
        // to LoadTask.
        String statusPath = Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/.Statuses";
        new LoadTask(statusPath, this).execute();
        new LoadSavedTask(new LoadSavedTask.OnLoadListener() {
            @Override
            public void onSavedStatusLoad(ArrayList<MediaInfoBean> statusList) {
                // An empty result hides the saved section. A non-empty one builds a fresh adapter
                // with type code 3, the same code notifySavedFile uses.
                if (statusList.size() > 0) {
                    errorView.setVisibility(View.GONE);
                    view.findViewById(R.id.layoutGifStatus).setVisibility(View.VISIBLE);
                    // A new layout manager is set on each load; change animations are turned off
                    // so updated items are rebound in place without the default cross-fade.
                    rvSaved.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                    ((SimpleItemAnimator) rvSaved.getItemAnimator()).setSupportsChangeAnimations(false);
                    rvSaved.setAdapter(new StatusAdapter(statusList, 3));
                } else {
                    view.findViewById(R.id.layoutGifStatus).setVisibility(View.GONE);
                }
            }
        }).execute();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Example: after returning from the settings page that OnNeverAskAgain opens, onStop has
        // set isPreviouslyPaused. If nothing has loaded yet, the permission is checked again here.
        if (isPreviouslyPaused && !loadCalled) {
            loadCheck();
        }
        isPreviouslyPaused = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        isPreviouslyPaused = true;
    }

    @Override
    public void onImageStatusLoad(ArrayList<MediaInfoBean> statusList) {
        // Results can arrive after the fragment has detached; getActivity() is then null and the
        // views are left untouched.
        if (getActivity() != null) {
            if (statusList.size() > 0) {
                view.findViewById(R.id.layoutImageStatus).setVisibility(View.VISIBLE);
                rvImages.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                ((SimpleItemAnimator) rvImages.getItemAnimator()).setSupportsChangeAnimations(false);
                rvImages.setAdapter(new StatusAdapter(statusList, 1));
            } else {
                view.findViewById(R.id.layoutImageStatus).setVisibility(View.GONE);
            }
            // Each type callback stops the spinner, so it stops when the first result arrives.
            swipeToRefresh.setRefreshing(false);
        }
    }

    /**
     * GIF results are ignored apart from stopping the spinner; the rVGifStatus list shows saved
     * items instead.
     */
    @Override
    public void onGifStatusLoad(ArrayList<MediaInfoBean> statusList) {
        if (getActivity() != null) {
            swipeToRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onVideoStatusLoad(ArrayList<MediaInfoBean> statusList) {
        if (getActivity() != null) {
            if (statusList.size() > 0) {
                view.findViewById(R.id.layoutVideoStatus).setVisibility(View.VISIBLE);
                rvVideos.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                ((SimpleItemAnimator) rvVideos.getItemAnimator()).setSupportsChangeAnimations(false);
                rvVideos.setAdapter(new StatusAdapter(statusList, 2));
            } else {
                view.findViewById(R.id.layoutVideoStatus).setVisibility(View.GONE);
            }
            swipeToRefresh.setRefreshing(false);
        }
    }

    /**
     * Shows the not-found error without hiding any sections that are already visible.
     */
    @Override
    public void onNotFound() {
        if (getActivity() != null) {
            errorView.setVisibility(View.VISIBLE);
            txtErrorText.setText("No read status found");
            btnRetry.setText("Retry");
            swipeToRefresh.setRefreshing(false);
        }
    }

    /**
     * The rationale step is skipped: proceed is called at once, so the system permission dialog
     * appears again.
     */
    @OnShowRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void OnShowRationale(PermissionRequest request) {
        request.proceed();
    }

    /**
     * Reached after a refusal when the user can still be asked. Allow restarts the whole check,
     * and Cancel leaves the permission error on screen.
     */
    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void OnPermissionDenied() {
        AlertUtils.with(getActivity()).setAlertMessage("Storage Permission is required to access this feature.").
                setIconId(R.drawable.dialog_ic_warning).setNegativeButtonLabel(R.string.cancel)
                .setPositiveButtonLabel(R.string.allow)
                .setListener(new AlertUtils.OnDialogClickListener() {
                    @Override
                    public void onPositiveClick() {
                        StatusFragmentPermissionsDispatcher.loadStatusesWithPermissionCheck(StatusFragment.this);
                    }

                    @Override
                    protected void onNegativeClick() {
                        setPermissionError();
                    }
                }).show();
    }

    /**
     * Shared by both dialogs' cancel buttons; it also stops a refresh that was waiting on the
     * permission.
     */
    private void setPermissionError() {
        swipeToRefresh.setRefreshing(false);
        errorView.setVisibility(View.VISIBLE);
        txtErrorText.setText("Read storage permission is required to show statuses.");
        btnRetry.setText("Allow Permission");
    }

    /**
     * Reached when the system prompt can no longer appear. Allow opens this app's details page in
     * system settings, where the permission must be granted by hand; on return, onStart can
     * reload.
     */
    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void OnNeverAskAgain() {
        AlertUtils.with(getActivity()).setAlertMessage("Storage Permission is required to access this feature.").
                setIconId(R.drawable.dialog_ic_warning).setNegativeButtonLabel(R.string.cancel)
                .setPositiveButtonLabel(R.string.allow)
                .setListener(new AlertUtils.OnDialogClickListener() {
                    @Override
                    public void onPositiveClick() {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }

                    @Override
                    protected void onNegativeClick() {
                        setPermissionError();
                    }
                }).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results to the dispatcher, which acts only on its own request code.
        StatusFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onDestroyView() {
        // Ends event delivery with the view that onCreateView registered it for.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Receives every String posted on the default bus, treating it as the path of a newly saved
     * file. It runs on the posting thread because no thread mode is given. The new item is dated
     * with the current time and appended to the saved list, or starts a new saved list with type
     * code 3 if none exists yet.
     */
    @Subscribe
    public void notifySavedFile(String savedFilePath) {
        MediaInfoBean mediaInfoBean = new MediaInfoBean();
        mediaInfoBean.fileName = new File(savedFilePath).getName();
        mediaInfoBean.filePath = savedFilePath;
        mediaInfoBean.savedFilePath = savedFilePath;
        mediaInfoBean.lastModifiedDate = System.currentTimeMillis();
        if (rvSaved.getAdapter() != null) {
            ((StatusAdapter) rvSaved.getAdapter()).addItem(mediaInfoBean);
        } else {
            ArrayList<MediaInfoBean> pathArrayList = new ArrayList<>();
            pathArrayList.add(mediaInfoBean);
            view.findViewById(R.id.layoutGifStatus).setVisibility(View.VISIBLE);
            rvSaved.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            ((SimpleItemAnimator) rvSaved.getItemAnimator()).setSupportsChangeAnimations(false);
            rvSaved.setAdapter(new StatusAdapter(pathArrayList, 3));
        }

    }

    /**
     * MediaInfoBean events tell the image and video lists that a saved copy was removed, matched
     * by fileName; lists that have not loaded yet are skipped.
     */
    @Subscribe
    public void notifySavedFileDeleted(MediaInfoBean info) {
        if (rvImages.getAdapter() != null) {
            ((StatusAdapter) rvImages.getAdapter()).notifySavedFileRemoved(info.fileName);
        }
        if (rvVideos.getAdapter() != null) {
            ((StatusAdapter) rvVideos.getAdapter()).notifySavedFileRemoved(info.fileName);
        }
    }

    /**
     * A Boolean true clears the saved section, drops its adapter, and then checks whether every
     * list is now empty; false does nothing.
     */
    @Subscribe
    public void notifySavedFileDeleted(Boolean isDeleted) {
        if (isDeleted) {
            view.findViewById(R.id.layoutGifStatus).setVisibility(View.GONE);
            rvSaved.setAdapter(null);
            validateForEmptyScreen();
        }
    }

    /**
     * Delivered on the main thread. The adapter reports -1 for an item it does not hold, and only
     * a found position is deleted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaDeleted(EventStatusDeleted e) {
        if (rvSaved.getAdapter() != null) {
            int position = ((StatusAdapter) rvSaved.getAdapter()).getPositionForItem(e.mediaInfoBean);
            if (position != -1) {
                ((StatusAdapter) rvSaved.getAdapter()).deleteItem(position);
            }
        }
    }

    /**
     * A list counts as empty when it has no adapter or zero items, and each later check runs only
     * while every list so far was empty. Example: with no images and 2 videos, isEmpty becomes
     * false, the saved list is not consulted, and no error is shown. This method only shows the
     * error view and never hides it.
     */
    private void validateForEmptyScreen() {
        boolean isEmpty = true;

        if (rvImages.getAdapter() == null || rvImages.getAdapter().getItemCount() == 0) {
            isEmpty = true;
        } else {
            isEmpty = false;
        }

        if (isEmpty) {
            if (rvVideos.getAdapter() == null || rvVideos.getAdapter().getItemCount() == 0) {
                isEmpty = true;
            } else {
                isEmpty = false;
            }
        }

        if (isEmpty) {
            if (rvSaved.getAdapter() == null || rvSaved.getAdapter().getItemCount() == 0) {
                isEmpty = true;
            } else {
                isEmpty = false;
            }
        }

        if (isEmpty) {
            errorView.setVisibility(View.VISIBLE);
            txtErrorText.setText("No read status found");
            btnRetry.setText("Retry");
        }
    }

}
