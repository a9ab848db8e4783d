/*
 * Presents a bottom-sheet dialog that lists either quote texts or image URLs taken from
 * AppController, with at most one item selected at a time. The caller picks the mode through a
 * "type" argument, and the host activity must implement OnDataSelectionListener or attaching
 * throws. RvAdapter keeps the selected position and shows a check box on that row. Each tap, and
 * the Done button, passes the selected item (or null when none) through provideCallback to the
 * listener. The close cross dismisses without a callback.
 */
package com.galvavel.whatsapp.status.video.dp.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvavel.whatsapp.status.video.dp.R;
import com.galvavel.whatsapp.status.video.dp.app.AppController;
import com.galvavel.whatsapp.status.video.dp.helper.ColorGenerator;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class SheetFragment extends BottomSheetDialogFragment {

    public static final int T_TEXT = 1;
    public static final int T_IMAGE = 2;
    /**
     * Mode read from the arguments; any value other than T_TEXT or T_IMAGE leaves the list without
     * an adapter, so Done only dismisses.
     */
    private int type;
    private RecyclerView rvBottomSheet;
    /**
     * Null until a matching data list is found; provideCallback does nothing while it is null.
     */
    private RvAdapter rvAdapter;

    private OnDataSelectionListener listener;

    public interface OnDataSelectionListener {
        void onImageSelected(String url);

        void onQuoteSelected(String quote);
    }

    public SheetFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies a frameless style with the app dialog theme before the dialog is created.
        setStyle(BottomSheetDialogFragment.STYLE_NO_FRAME, R.style.Theme_Dialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sheet, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvBottomSheet = view.findViewById(R.id.rvBottomSheet);

        // Requires the arguments to have been set; a missing "type" key yields 0, which matches
        // neither mode.
        type = getArguments().getInt("type", 0);

        view.findViewById(R.id.txtDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the current selection once more before the sheet closes.
                provideCallback();
                dismiss();
            }
        });

        view.findViewById(R.id.crossSheet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        setRecyclerHeight();
        if (type == T_TEXT) {
            // A null list from the controller leaves rvAdapter null.
            if (AppController.getInstance().getQuotesList() != null) {
                rvBottomSheet.setLayoutManager(new LinearLayoutManager(getActivity()));
                rvAdapter = new RvAdapter(AppController.getInstance().getQuotesList());
                rvBottomSheet.setAdapter(rvAdapter);
            }
        } else if (type == T_IMAGE) {
            if (AppController.getInstance().getImageUrls() != null) {
                // Images show in two columns and quotes in one column.
                rvBottomSheet.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                rvAdapter = new RvAdapter(AppController.getInstance().getImageUrls());
                rvBottomSheet.setAdapter(rvAdapter);
            }
        }

        // With no item animator, selection changes rebind at once without the default change
        // animation.
        rvBottomSheet.setItemAnimator(null);
        setupDialogBackground();
    }

    /**
     * Set the recyclerview height to the screen height minus the screen width,
     * plus a small margin
     */
    private void setRecyclerHeight() {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;

        // The cast requires rvBottomSheet's parent in fragment_sheet to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rvBottomSheet.getLayoutParams();

        int toAdd = screenWidth - getResources().getDimensionPixelSize(R.dimen._23sdp);
        // Example: on a 1080 x 1920 px screen where _23sdp resolves to 60 px, toAdd is 1020 and
        // the list height is 900 px.
        layoutParams.height = screenHeight - toAdd;
        rvBottomSheet.setLayoutParams(layoutParams);
    }

    /**
     * Replaces the dialog's show listener with an empty one.
     */
    private void setupDialogBackground() {

        Dialog dialog = getDialog();

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
            }
        });
    }

    /**
     * Sends the selected string to the listener for the current mode; with nothing selected it
     * passes null.
     */
    private void provideCallback() {
        if (rvAdapter != null) {
            String data = rvAdapter.getSelected();
            if (type == T_TEXT) {
                listener.onQuoteSelected(data);
            } else if (type == T_IMAGE) {
                listener.onImageSelected(data);
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // Sets a 200 px peek height on the sheet container when the dialog is shown; a dialog
        // keeps one show listener, so any later setOnShowListener call replaces this one.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                BottomSheetDialog dialog = (BottomSheetDialog) dialogInterface;
                FrameLayout bottomSheet = dialog.findViewById(android.support.design.R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet).setPeekHeight(200);
            }
        });
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time when the host activity does not implement the interface.
        if (context instanceof OnDataSelectionListener) {
            listener = (OnDataSelectionListener) context;
        } else {
            throw new RuntimeException("Must implement the listener");
        }
    }

    public class RvAdapter extends RecyclerView.Adapter<RvAdapter.MyViewHolder> {

        private List<String> itemList;
        /**
         * Adapter position of the chosen item, or -1 when nothing is selected.
         */
        private int selected = -1;

        public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public TextView title;
            public ImageView thumbnail;
            public CheckBox checkBox;

            public MyViewHolder(View view) {
                super(view);
                title = view.findViewById(R.id.txtQuotesText);
                thumbnail = view.findViewById(R.id.imgQuotes);
                checkBox = view.findViewById(R.id.chkBox);
                // Reads the enclosing fragment's type because this is an inner class: text rows
                // hide the image, and image cells hide the text block.
                if (type == T_TEXT) {
                    thumbnail.setVisibility(View.GONE);
                } else if (type == T_IMAGE) {
                    view.findViewById(R.id.layoutText).setVisibility(View.GONE);
                }
                itemView.findViewById(R.id.card_view).setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                // getAdapterPosition gives -1 when the holder has no current position, for example
                // after its item is removed, so such taps are ignored.
                if (view.getId() == R.id.card_view && getAdapterPosition() >= 0) {
                    int prevSelected = selected;
                    // A tap on the selected card clears the selection; a tap on another card moves
                    // it. For example, with row 2 selected, tapping row 5 rebinds rows 2 and 5 and
                    // sets selected to 5.
                    if (selected == getAdapterPosition()) {
                        selected = -1;
                        notifyItemChanged(prevSelected);
                    } else {
                        selected = getAdapterPosition();
                        notifyItemChanged(prevSelected);
                        notifyItemChanged(selected);
                    }
                    // The listener is notified on every tap, including a deselect, when null is
                    // sent.
                    provideCallback();
                }
            }
        }

        public RvAdapter(List<String> itemList) {
            this.itemList = itemList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_sheet_adapter, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            final String item = itemList.get(position);
            if (type == T_TEXT) {
                holder.title.setText(item);
            } else if (type == T_IMAGE) {
                // Stores the URL as a view tag under R.integer.url_tag.
                holder.thumbnail.setTag(R.integer.url_tag, item);
                RequestOptions options = new RequestOptions();
                // A random material color fills the image until Glide finishes loading.
                options.placeholder(new ColorDrawable(getRandomColor()));
                Glide.with(holder.thumbnail).load(item)
                        .apply(options)
                        .into(holder.thumbnail);
            }

            if (selected == position) {
                holder.checkBox.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the row the same size whether or not it is
                // checked.
                holder.checkBox.setVisibility(View.INVISIBLE);
            }
        }

        public String getSelected() {
            if (selected != -1) {
                return itemList.get(selected);
            }
            return null;
        }

        @Override
        public int getItemCount() {
            return itemList.size();
        }

        private int getRandomColor() {
            return ColorGenerator.MATERIAL.getRandomColor();
        }
    }
}
