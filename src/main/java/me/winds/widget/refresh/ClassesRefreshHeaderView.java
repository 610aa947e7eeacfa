/*
 * Pull-to-refresh header whose loading image plays a frame animation only while refreshing. The
 * IPullRefreshView callbacks drive it: onPullRefresh starts the animation, onPullFinished and
 * onPullHided stop it, and the other callbacks do nothing.
 */
package me.winds.widget.refresh;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.winds.widget.R;

public class ClassesRefreshHeaderView extends LinearLayout implements IPullRefreshView {

    ImageView iv_loading;
    TextView tv_state;
    AnimationDrawable drawable;

    public ClassesRefreshHeaderView(Context context) {
        this(context, null);
    }

    public ClassesRefreshHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassesRefreshHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Passing this as the root attaches the inflated layout under this LinearLayout, so the
        // returned view is this header itself.
        View view = View.inflate(context, R.layout.view_classes_refresh_header, this);
        iv_loading = view.findViewById(R.id.iv_loading);
        tv_state = view.findViewById(R.id.tv_state);
        // The cast needs ani_loading to be an animation-list drawable; any other drawable type
        // makes construction throw ClassCastException.
        drawable = (AnimationDrawable) getResources().getDrawable(R.drawable.ani_loading);
        iv_loading.setImageDrawable(drawable);
    }

    @Override
    public void onPullDowning() {
    }

    @Override
    public void onPullFinished() {
        clearAnim();
    }

    @Override
    public void onPullHided() {
        clearAnim();
    }

    @Override
    public void onPullFreeHand() {
    }

    @Override
    public void onPullRefresh() {
        startAnim();
    }

    @Override
    public void onPullProgress(float pullDistance, float pullProgress) {
    }

    private void startAnim() {
        if (drawable != null) {
            drawable.start();
        }

    }

    /**
     * stop freezes the animation on its current frame rather than resetting it to the first.
     */
    private void clearAnim() {
        if (drawable != null) {
            drawable.stop();
        }
    }


}
