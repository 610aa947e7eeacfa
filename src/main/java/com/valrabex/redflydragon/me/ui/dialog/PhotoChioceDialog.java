/*
 * Builds a bottom sheet entirely in code: three full-width text buttons (album, camera, cancel)
 * stacked with gaps, set as the dialog content and then pinned to the bottom by setDialogLocation.
 * A tap goes to onClick, which picks the ClickCallback method by the tapped view's id and then
 * dismisses. setClickCallback has to be called before the tap for the choice to reach anyone;
 * without it the sheet still closes.
 */
package com.valrabex.redflydragon.me.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrabex.redflydragon.R;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * 头像来源选择：相册 / 拍照 / 取消. Each button reports to the callback and then dismisses.
 */
public class PhotoChioceDialog extends BottomDialog implements View.OnClickListener {
    /**
     * These constants are set as the buttons' view ids in createButton, which is how onClick tells
     * the three apart; they only need to differ from each other inside this layout.
     */
    private static final int ID_ALBUM = 1;
    private static final int ID_CAMERA = 2;
    private static final int ID_CANCEL = 3;
    /**
     * Kept apart from the private OnDialogCallback in BottomDialog, which fires on show; this one
     * receives the button choice.
     */
    ClickCallback callback;

    public PhotoChioceDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(ContextCompat.getColor(context, R.color.page_bg));
        layout.addView(createButton(context, ID_ALBUM, "相册"));
        // A plain 1 px line, not scaled, while the gap before cancel is scaled through AutoUtils.
        layout.addView(createLine(context, 1));
        layout.addView(createButton(context, ID_CAMERA, "拍照"));
        // A wider gap keeps cancel apart from the two choices.
        layout.addView(createLine(context, AutoUtils.getPercentHeightSize(12)));
        layout.addView(createButton(context, ID_CANCEL, "取消"));
        // MATCH_PARENT lets the stacked buttons span the window that setDialogLocation then
        // stretches to full screen width.
        dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setDialogLocation(context, dialog);
    }

    /**
     * Returns this so show can be chained.
     */
    public PhotoChioceDialog setClickCallback(ClickCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void onClick(View v) {
        // An id outside the three matches no case and calls nothing; dismiss below still runs in
        // every case, with or without a callback.
        if (callback != null) {
            switch (v.getId()) {
                case ID_ALBUM:
                    callback.doAlbum();
                    break;
                case ID_CAMERA:
                    callback.doCamera();
                    break;
                case ID_CANCEL:
                    callback.doCancel();
                    break;
            }
        }
        dismiss();
    }

    private TextView createButton(Context context, int id, String text) {
        TextView textView = new TextView(context);
        textView.setId(id);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundColor(Color.WHITE);
        textView.setTextColor(ContextCompat.getColor(context, R.color.text_dark));
        // AutoUtils turns the design values 30 and 100 into real pixels by screen height, so the
        // size is given in COMPLEX_UNIT_PX, not sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentHeightSize(30));
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AutoUtils.getPercentHeightSize(100)));
        // All three buttons share this dialog as listener, so adding a button needs a new id and a
        // new case in onClick.
        textView.setOnClickListener(this);
        return textView;
    }

    /**
     * The page background of the container shows through as the separator.
     */
    private View createLine(Context context, int height) {
        View line = new View(context);
        line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return line;
    }

    public interface ClickCallback {
        void doAlbum();

        void doCamera();

        void doCancel();
    }
}
