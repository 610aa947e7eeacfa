/*
 * Declares the view methods a badge needs from its host: screen rect, size, context, root view,
 * redraw, parent lookup, and passing touches to superclass handling.
 */
package me.winds.widget.jpbar.badgeview;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

//外部使用JPBadgeView做HOOK的实体必须实现该接口
public interface Badgeable {
    boolean getGlobalVisibleRect(Rect rect);

    int getWidth();

    int getHeight();

    Context getContext();

    View getRootView();

    void postInvalidate();

    boolean callSuperOnTouchEvent(MotionEvent event);

    ViewParent getParent();
}
