/*
 * Builds and shows a custom alert dialog through a fluent builder. with() binds a new instance to
 * a Context, and each setter overwrites one field and returns the same instance for chaining.
 * show() reads every field at the moment it is called, inflates the dialog_alert layout and fills
 * in the message, icon and button labels. Both buttons pass the tap to an optional
 * OnDialogClickListener and then dismiss the dialog. Setters called after show() do not change a
 * dialog already on screen.
 */
package com.galvavel.whatsapp.status.video.dp.helper;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvavel.whatsapp.status.video.dp.R;

public class AlertUtils {

    /**
     * Set only by with(); show() uses it for both the dialog builder and the layout inflater, so
     * it must be a Context that can host a dialog.
     */
    private Context  context;
    /**
     * These ints are resource ids, not raw text or images; they are the defaults when the matching
     * setter is never called.
     */
    private int      iconId              = R.drawable.dialog_ic_warning;
    private int      positiveButtonLabel = R.string.allow;
    private int      negativeButtonLabel = R.string.cancel;
    /**
     * Empty by default, so a dialog shown without setAlertMessage has a blank message line.
     */
    private String   alertMessage        = "";
    /**
     * False unless setCancelable(true) is called, so by default the back key and outside taps do
     * not close the dialog.
     */
    private boolean  isCancelable;

    private OnDialogClickListener listener;

    public static AlertUtils with(Context context) {
        AlertUtils utils = new AlertUtils();
        utils.context = context;
        return utils;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context)
                .inflate(R.layout.dialog_alert, null);
        builder.setView(view);
        builder.setCancelable(isCancelable);

        final TextView txtAlertMessage = view.findViewById(R.id.txtAlertMessage);
        final ImageView imgAlertIcon = view.findViewById(R.id.imgAlertIcon);
        final Button btnAlertPositive = view.findViewById(R.id.btnAlertPositive);
        final Button btnAlertNegative = view.findViewById(R.id.btnAlertNegative);

        txtAlertMessage.setText(alertMessage);
        imgAlertIcon.setImageResource(iconId);
        btnAlertPositive.setText(positiveButtonLabel);
        btnAlertNegative.setText(negativeButtonLabel);

        // The dialog is created before the click listeners are attached because each listener
        // needs this final reference to dismiss it.
        final AlertDialog alertDialog = builder.create();
        btnAlertPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; with none set, either button just closes the dialog.
                if (listener != null) {
                    listener.onPositiveClick();
                }
                alertDialog.dismiss();
            }
        });
        btnAlertNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNegativeClick();
                }
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    public AlertUtils setIconId(int iconId) {
        this.iconId = iconId;
        return this;
    }

    public AlertUtils setPositiveButtonLabel(int positiveButtonLabel) {
        this.positiveButtonLabel = positiveButtonLabel;
        return this;
    }

    public AlertUtils setNegativeButtonLabel(int negativeButtonLabel) {
        this.negativeButtonLabel = negativeButtonLabel;
        return this;
    }

    public AlertUtils setAlertMessage(String alertMessage) {
        this.alertMessage = alertMessage;
        return this;
    }

    public AlertUtils setListener(OnDialogClickListener listener) {
        this.listener = listener;
        return this;
    }

    public AlertUtils setCancelable(boolean cancelable) {
        isCancelable = cancelable;
        return this;
    }

    /**
     * onPositiveClick must be implemented, while onNegativeClick defaults to doing nothing, so
     * callers override it only when the negative button needs handling.
     */
    public static abstract class OnDialogClickListener {
        protected abstract void onPositiveClick();
        protected void onNegativeClick() {}
    }
}
