package com.valrabex.redflydragon.me.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Base of the dialogs that slide in at the bottom of the screen. Subclasses set the content of
 * dialog and then call setDialogLocation.
 */
public class BottomDialog {
    protected Dialog dialog;
    private OnDialogCallback callback;

    public BottomDialog(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background drops the frame and padding of the default dialog.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Pins the window to the bottom edge at the full screen width.
     */
    protected void setDialogLocation(Context context, Dialog dialog) {
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * Returns this so it can end a chain of the subclass setters.
     */
    public BottomDialog setOnDialogCallback(OnDialogCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * The callback runs after the dialog is on screen, so isShowing is already true there, and
     * runs again on every show.
     */
    public void show() {
        dialog.show();
        if (callback != null)
            callback.onCallback(dialog);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public interface OnDialogCallback {
        void onCallback(Dialog dialog);
    }
}
