/*
 * Builds a PopupWindow in one go: the Builder collects a layout, size, animation, outside-touch
 * flag and a view callback, and create() turns them into a window. The constructor is private, so
 * create() is the only way to get one; it inflates the layout, applies the settings and passes the
 * view to the callback so the caller can bind its children before showing the window.
 */
package com.valrabex.redflydragon.home.popwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 通用PopupWindow，由Builder构建
 */
public class CommonPopupWindow extends PopupWindow {

    private CommonPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    /**
     * 回调弹窗布局，供调用方绑定子控件
     */
    public interface ViewInterface {
        void getChildView(View view, int layoutResId);
    }

    public static class Builder {
        private Context context;
        private int layoutResId;
        /**
         * WRAP_CONTENT by default, so a window built without setWidthAndHeight sizes to its
         * layout.
         */
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        /**
         * -1 marks that no animation was chosen; create() then leaves the window's default
         * animation alone.
         */
        private int animationStyle = -1;
        private boolean outsideTouchable;
        private ViewInterface listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public Builder setViewOnclickListener(ViewInterface listener) {
            this.listener = listener;
            return this;
        }

        public Builder setOutsideTouchable(boolean touchable) {
            this.outsideTouchable = touchable;
            return this;
        }

        /**
         * Inflates the layout and hands it to the listener once, before the window is shown.
         */
        public CommonPopupWindow create() {
            // Inflated with a null parent because the popup has no parent view; setView must have
            // been called, since the default layoutResId of 0 names no layout.
            View view = LayoutInflater.from(context).inflate(layoutResId, null);
            CommonPopupWindow popupWindow = new CommonPopupWindow(view, width, height);
            if (animationStyle != -1)
                popupWindow.setAnimationStyle(animationStyle);
            // A background is needed for touches outside the window to dismiss it.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOutsideTouchable(outsideTouchable);
            // Skipped when no callback was set, leaving the view's children unbound.
            if (listener != null)
                listener.getChildView(view, layoutResId);
            return popupWindow;
        }
    }
}
