/* Stand-in for MagicIndicator 1.5/1.6 (not served by Maven Central), written for this project: only the members this app calls. */
package net.lucode.hackware.magicindicator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.support.v4.view.ViewPager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * Drives a MagicIndicator without a ViewPager: each selection is played as a page scroll from the
 * previous index to the new one, over the set duration and interpolator.
 */
public class FragmentContainerHelper {
    private final MagicIndicator mMagicIndicator;
    private int mLastIndex;
    private int mDuration = 150;
    private Interpolator mInterpolator = new AccelerateDecelerateInterpolator();
    private ValueAnimator mAnimator;

    public FragmentContainerHelper(MagicIndicator magicIndicator) {
        mMagicIndicator = magicIndicator;
    }

    public void handlePageSelected(int selectedIndex) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        final int from = mLastIndex;
        mLastIndex = selectedIndex;
        if (from == selectedIndex || mDuration <= 0) {
            mMagicIndicator.onPageSelected(selectedIndex);
            mMagicIndicator.onPageScrolled(selectedIndex, 0f, 0);
            return;
        }
        // Settling first, so the indicator waits for the scroll instead of jumping.
        mMagicIndicator.onPageScrollStateChanged(ViewPager.SCROLL_STATE_SETTLING);
        mMagicIndicator.onPageSelected(selectedIndex);
        final ValueAnimator animator = ValueAnimator.ofFloat(from, selectedIndex);
        animator.setDuration(mDuration);
        animator.setInterpolator(mInterpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                int position = (int) Math.floor(value);
                mMagicIndicator.onPageScrolled(position, value - position, 0);
            }
        });
        final int target = selectedIndex;
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mMagicIndicator.onPageScrolled(target, 0f, 0);
                mMagicIndicator.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
                if (mAnimator == animator) {
                    mAnimator = null;
                }
            }
        });
        mAnimator = animator;
        animator.start();
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator;
    }
}
