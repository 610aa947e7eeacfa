package me.winds.widget.tips;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Short toasts with a custom look.
 */
public class ToastView {

    /**
     * Shows message in a short toast. Style 0, the only one, is white text on a dark rounded box
     * in the middle of the screen.
     */
    public static void showStyleToast(Context context, String message, int style) {
        Context app = context.getApplicationContext();
        float density = app.getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        TextView text = new TextView(app);
        text.setBackgroundDrawable(background);
        text.setText(message);
        text.setTextColor(0xFFFFFFFF);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        text.setGravity(Gravity.CENTER);
        int horizontal = (int) (20 * density);
        int vertical = (int) (12 * density);
        text.setPadding(horizontal, vertical, horizontal, vertical);
        Toast toast = new Toast(app);
        toast.setView(text);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
