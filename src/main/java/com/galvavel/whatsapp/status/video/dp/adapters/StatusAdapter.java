/*
 * Binds a list of status media entries to rows, each with a thumbnail, a video overlay, a share
 * button and a save button, and handles taps on them. The int type passed in sets the row mode.
 * Type 1 hides the overlay for good. Type 3 turns the save button into a delete button and shows
 * the overlay only for non-JPEG files. Any other type shows a tick or download icon depending on
 * whether the entry has a saved copy. Saves and deletes edit the caller's list in place and post
 * events on the default EventBus.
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
import com.galvavel.whatsapp.status.video.dp.helper.AlertUtils;
import com.galvavel.whatsapp.status.video.dp.helper.AppUtils;
import com.galvavel.whatsapp.status.video.dp.helper.ColorGenerator;
import com.galvavel.whatsapp.status.video.dp.other.FileUtility;
import com.galvavel.whatsapp.status.video.dp.other.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class StatusAdapter extends RecyclerView.Adapter<StatusAdapter.MyViewHolder> {

    /**
     * Backing list, changed in place by addItem, saving, deleting and notifySavedFileRemoved;
     * positions from click callbacks index straight into it.
     */
    private ArrayList<MediaInfoBean> list;
    /**
     * Row mode, fixed at construction; only the values 1 and 3 get special handling, and any other
     * value is treated as a list of savable entries.
     */
    private int type;


    /**
     * Keeps the caller's list reference, so edits made through the adapter and by the caller act
     * on the same list.
     */
    public StatusAdapter(ArrayList<MediaInfoBean> list, int type) {
        this.list = list;
        this.type = type;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_status_media, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // A fresh random colour on each bind means a row's placeholder colour can change every
        // time it is rebound.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(new ColorDrawable(getRandomColor()));
        // The thumbnail always loads the original filePath, not the saved copy.
        Glide.with(holder.thumbnail).load(list.get(position).filePath).apply(requestOptions).into(holder.thumbnail);
        // Overlay visibility is decided on each bind only in type 3; type 1 hid it once in the
        // holder, and other types keep whatever the layout sets.
        if (type == 3) {
            if (list.get(position).fileName.endsWith("jpg") || list.get(position).fileName.endsWith("jpeg")) {
                holder.videoOverlay.setVisibility(View.GONE);
            } else {
                holder.videoOverlay.setVisibility(View.VISIBLE);
            }
        } else {
            // A non-null savedFilePath shows the tick and null shows the download arrow;
            // notifyItemChanged after saving or clearing re-runs this branch.
            if (list.get(position).savedFilePath != null) {
                holder.imgSaveStatus.setImageResource(R.drawable.ic_small_tick);
            } else {
                holder.imgSaveStatus.setImageResource(R.drawable.ic_small_download);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Inner, non-static class so it can read the adapter's list and type; one listener serves the
     * share button, the thumbnail and the save button, told apart by view id.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView imgSaveStatus;
        public ImageView thumbnail;
        public View videoOverlay;

        public MyViewHolder(View view) {
            super(view);
            imgSaveStatus = view.findViewById(R.id.imgSaveStatus);
            thumbnail = view.findViewById(R.id.imgStatusImage);
            view.findViewById(R.id.imgShareStatus).setOnClickListener(this);
            thumbnail.setOnClickListener(this);
            imgSaveStatus.setOnClickListener(this);
            videoOverlay = view.findViewById(R.id.videoOverlay);
            // Done once per holder because type never changes; type 3 rows get the delete icon
            // here, and onBindViewHolder leaves imgSaveStatus alone for them.
            if (type == 1) videoOverlay.setVisibility(View.GONE);
            if (type == 3) {
                imgSaveStatus.setImageResource(R.drawable.ic_small_del);
            }
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.imgShareStatus) {
                // getAdapterPosition returns -1 while the row is being removed or its data awaits
                // layout, so the tap is ignored then.
                if (getAdapterPosition() >= 0) {
                    String filePath = list.get(getAdapterPosition()).filePath;
                    // The saved copy is preferred when one exists; a name ending in jpg or jpeg is
                    // shared as an image, anything else as a video.
                    if (list.get(getAdapterPosition()).savedFilePath != null) {
                        filePath = list.get(getAdapterPosition()).savedFilePath;
                    }
                    if (filePath.endsWith("jpg") || filePath.endsWith("jpeg")) {
                        AppUtils.shareImage(v.getContext(), new File(filePath), false);
                    } else {
                        AppUtils.shareVideo(v.getContext(), 6, new File(filePath));
                    }
                }
            } else if (v.getId() == R.id.imgStatusImage) {
                if (getAdapterPosition() >= 0) {
                    String filePath = list.get(getAdapterPosition()).filePath;
                    if (list.get(getAdapterPosition()).savedFilePath != null) {
                        filePath = list.get(getAdapterPosition()).savedFilePath;
                    }
                    if (filePath.endsWith("jpg") || filePath.endsWith("jpeg")) {
                        Intent intent = new Intent(v.getContext(), ImageViewerActivity.class);
                        // The image viewer receives only the image entries, so the list position
                        // has to be remapped into that subset.
                        putExtraImageView(intent, getAdapterPosition());
                        v.getContext().startActivity(intent);
                    } else {
                        Intent intent = new Intent(v.getContext(), ExoActivity.class);
                        intent.putExtra(ExoActivity.KEY_VIDEO_URL, filePath);
                        v.getContext().startActivity(intent);
                    }
                }
            } else if (v.getId() == R.id.imgSaveStatus) {
                if (getAdapterPosition() >= 0) {
                    // In type 3 this button deletes after confirmation; otherwise it opens the
                    // saved copy if there is one, or saves the entry.
                    if (type == 3) {
                        removeWithWarning(v.getContext(), getAdapterPosition());
                    } else {
                        if (list.get(getAdapterPosition()).savedFilePath != null) {
                            String savedFilePath = list.get(getAdapterPosition()).savedFilePath;
                            if (savedFilePath.endsWith("jpg") || savedFilePath.endsWith("jpeg")) {
                                Intent intent = new Intent(v.getContext(), ImageViewerActivity.class);
                                putExtraImageView(intent, getAdapterPosition());
                                v.getContext().startActivity(intent);
                            } else {
                                Intent intent = new Intent(v.getContext(), ExoActivity.class);
                                intent.putExtra(ExoActivity.KEY_VIDEO_URL, savedFilePath);
                                v.getContext().startActivity(intent);
                            }
                        } else {
                            try {
                                // saveStatus returns the copy's path or null; on null nothing
                                // changes and no message is shown.
                                String filePath = FileUtility.saveStatus(list.get(getAdapterPosition()).fileName, list.get(getAdapterPosition()).filePath);
                                if (filePath != null) {
                                    list.get(getAdapterPosition()).savedFilePath = filePath;
                                    // Rebinding the row swaps the download icon for the tick, and
                                    // the new path is posted as a String event.
                                    notifyItemChanged(getAdapterPosition());
                                    EventBus.getDefault().post(filePath);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Any exception during the copy leaves savedFilePath untouched and
                                // only shows a short toast.
                                ToastUtil.showShortToast("Unable to save file");
                            }
                        }
                    }
                }
            }
        }


    }

    private int getRandomColor() {
        return ColorGenerator.MATERIAL.getRandomColor();
    }

    /**
     * Inserts at the front and refreshes every row, since every existing item's position shifts by
     * one.
     */
    public void addItem(MediaInfoBean item) {
        list.add(0, item);
        notifyDataSetChanged();
    }

    /**
     * Clears the saved state of the first entry whose fileName matches ignoring case, and rebinds
     * only that row; position is counted by hand alongside the for-each loop. Later matches are
     * left alone, and nothing happens when there is no match.
     */
    public void notifySavedFileRemoved(String filename) {
        int position = 0;
        for (MediaInfoBean bean : list) {
            if (bean.fileName.equalsIgnoreCase(filename)) {
                bean.savedFilePath = null;
                notifyItemChanged(position);
                break;
            }
            position++;
        }
    }

    /**
     * The position is captured when the dialog opens. On confirm, the file at savedFilePath is
     * deleted only if it exists; then the bean is posted, removed from the list and its row
     * removed, and true is posted once the list is empty. If the file is already gone, nothing
     * changes.
     */
    private void removeWithWarning(Context context, int position) {
        AlertUtils.with(context)
                .setAlertMessage("Are you sure you want to delete this status?")
                .setIconId(R.drawable.dialog_ic_delete)
                .setNegativeButtonLabel(R.string.cancel)
                .setPositiveButtonLabel(R.string.confirm)
                .setCancelable(true)
                .setListener(new AlertUtils.OnDialogClickListener() {
                    @Override
                    public void onPositiveClick() {
                        File file = new File(list.get(position).savedFilePath);
                        if (file.exists()) {
                            file.delete();
                            ToastUtil.showShortToast("Status deleted");
                            EventBus.getDefault().post(list.get(position));
                            list.remove(position);
                            notifyItemRemoved(position);
                            if (list.size() == 0) {
                                EventBus.getDefault().post(true);
                            }
                        }
                    }

                }).show();
    }

    /**
     * Same removal and events as a confirmed delete, but with no dialog and no file touched; the
     * caller must pass a position within the list.
     */
    public void deleteItem(int position) {
        EventBus.getDefault().post(list.get(position));
        list.remove(position);
        notifyItemRemoved(position);
        if (list.size() == 0) {
            EventBus.getDefault().post(true);
        }
    }


    /**
     * Builds the list of image paths, using the saved copy where present, plus the tapped entry's
     * index within it. Example: entries a.jpg, b.mp4, c.jpeg with originalPosition 2 give paths
     * [a.jpg, c.jpeg] and position 1. If the tapped entry is not an image, position stays 0.
     */
    private void putExtraImageView(Intent intent, int originalPosition) {
        ArrayList<String> imagePathList = new ArrayList<>();
        int position = 0;
        for (int i = 0; i < list.size(); i++) {
            String path = list.get(i).filePath;
            if (list.get(i).savedFilePath != null) {
                path = list.get(i).savedFilePath;
            }
            if (path.endsWith("jpg") || path.endsWith("jpeg")) {
                imagePathList.add(path);
                if (originalPosition == i) {
                    position = imagePathList.size() - 1;
                }
            }
        }
        intent.putExtra(ImageViewerActivity.KEY_IMAGES, imagePathList);
        intent.putExtra(ImageViewerActivity.POSITION, position);
    }

    /**
     * Matches on an equal savedFilePath rather than on the same object, returning the first
     * matching index or -1.
     */
    public int getPositionForItem(MediaInfoBean item) {
        for (int i = 0; i < list.size(); i++) {
            if (item.savedFilePath.equals(list.get(i).savedFilePath)) {
                return i;
            }
        }
        return -1;
    }


}
