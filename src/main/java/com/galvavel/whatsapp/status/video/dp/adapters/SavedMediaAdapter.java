/*
 * Lists saved statuses, treating them as images when type is 1 and as videos otherwise. The type
 * decides the share method, the viewer opened on tap and whether the video overlay shows. Each row
 * has a thumbnail, a share button and a delete button. Deleting asks for confirmation, removes the
 * saved file, drops the row and announces the change over EventBus, then posts a second event once
 * the list is empty.
 */
package com.galvavel.whatsapp.status.video.dp.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galvavel.whatsapp.status.video.dp.R;
import com.galvavel.whatsapp.status.video.dp.activity.ExoActivity;
import com.galvavel.whatsapp.status.video.dp.activity.ImageViewerActivity;
import com.galvavel.whatsapp.status.video.dp.beans.MediaInfoBean;
import com.galvavel.whatsapp.status.video.dp.events.EventSaveMediaDeleted;
import com.galvavel.whatsapp.status.video.dp.events.EventStatusDeleted;
import com.galvavel.whatsapp.status.video.dp.helper.AlertUtils;
import com.galvavel.whatsapp.status.video.dp.helper.AppUtils;
import com.galvavel.whatsapp.status.video.dp.helper.ColorGenerator;
import com.galvavel.whatsapp.status.video.dp.other.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SavedMediaAdapter extends RecyclerView.Adapter<SavedMediaAdapter.MyViewHolder> {

    private ArrayList<MediaInfoBean> list;
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * A value of 1 means image items, and any other value is treated as video.
     */
    private int type;

    public SavedMediaAdapter(ArrayList<MediaInfoBean> list, int type) {
        this.list = list;
        this.type = type;
        // Image paths are gathered only once here, so imagePaths reflects the list as it was
        // passed in.
        if (type == 1)
            buildImageUrls();

    }

    private void buildImageUrls() {
        for (int i = 0; i < list.size(); i++) {
            String path = list.get(i).filePath;
            // The match is on the end of the path and is case-sensitive, so a path ending in .JPG
            // or .png is left out of the viewer list.
            if (path.endsWith("jpg") || path.endsWith("jpeg")) {
                imagePaths.add(path);
            }
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_downloaded_media, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(new ColorDrawable(getRandomColor()));

        // Glide loads the local file at filePath, and for videos it shows a frame as the
        // thumbnail.
        Glide.with(holder.thumbnail)
                .load(list.get(position).filePath).apply(requestOptions).into(holder.thumbnail);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView thumbnail, imgSaveStatus;
        public View videoOverlay;

        public MyViewHolder(View view) {
            super(view);
            imgSaveStatus = view.findViewById(R.id.imgSaveStatus);
            thumbnail = view.findViewById(R.id.imgStatusImage);
            view.findViewById(R.id.imgShareStatus).setOnClickListener(this);
            thumbnail.setOnClickListener(this);
            imgSaveStatus.setOnClickListener(this);
            videoOverlay = view.findViewById(R.id.videoOverlay);
            // The flag is fixed for each adapter, so a holder is never rebound to the other media
            // type and hiding the overlay once is enough.
            if (type == 1)
                videoOverlay.setVisibility(View.GONE);

        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.imgShareStatus) {
                if (getAdapterPosition() >= 0) {
                    String path = list.get(getAdapterPosition()).filePath;
                    File f = new File(path);
                    // Sharing is skipped without notice when the file has disappeared from
                    // storage.
                    if (f.exists()) {
                        if (type == 1) AppUtils.shareImage(view.getContext(), new File(path), false);
                        else
                            AppUtils.shareVideo(view.getContext(), 6, new File(path));
                    }
                }
            } else if (view.getId() == R.id.imgStatusImage) {
                if (getAdapterPosition() >= 0) {
                    String videoPath = list.get(getAdapterPosition()).filePath;
                    if (type == 1) {
                        Intent intent = new Intent(view.getContext(), ImageViewerActivity.class);
                        // The viewer gets the whole list of image paths plus the tapped row's
                        // index as its starting position.
                        intent.putExtra(ImageViewerActivity.KEY_IMAGES, imagePaths);
                        intent.putExtra(ImageViewerActivity.POSITION, getAdapterPosition());
                        view.getContext().startActivity(intent);
                    } else {
                        Intent intent = new Intent(view.getContext(), ExoActivity.class);
                        intent.putExtra(ExoActivity.KEY_VIDEO_URL, videoPath);
                        view.getContext().startActivity(intent);
                    }
                }
            } else if (view.getId() == R.id.imgSaveStatus) {
                if (getAdapterPosition() >= 0) {
                    // The position is captured now and used later, when the user confirms the
                    // dialog.
                    removeWithWarning(view.getContext(), getAdapterPosition());
                }
            }
        }
    }

    private int getRandomColor() {
        return ColorGenerator.MATERIAL.getRandomColor();
    }

    private void removeWithWarning(Context context, int position) {
        AlertUtils.with(context).setAlertMessage("Are you sure you want to delete this status?")
                .setIconId(R.drawable.dialog_ic_delete)
                .setNegativeButtonLabel(R.string.cancel)
                .setPositiveButtonLabel(R.string.confirm).setCancelable(true).setListener(new AlertUtils.OnDialogClickListener() {
            @Override
            public void onPositiveClick() {
                // The file deleted is savedFilePath, not the filePath used for the thumbnail and
                // for sharing.
                File f = new File(list.get(position).savedFilePath);
                // When the file is already gone nothing happens: there is no toast and no event,
                // and the row stays in the list.
                if (f.exists()) {
                    f.delete();
                    ToastUtil.showShortToast("Status deleted");
                    // The event is posted before list.remove so that it still carries the bean
                    // being deleted.
                    EventBus.getDefault().post(new EventStatusDeleted(list.get(position)));
                    list.remove(position);
                    notifyItemRemoved(position);
                    // A separate event marks the moment the last saved item is removed.
                    if (list.size() == 0)
                        EventBus.getDefault().post(new EventSaveMediaDeleted());
                }
            }
        }).show();
    }
}
