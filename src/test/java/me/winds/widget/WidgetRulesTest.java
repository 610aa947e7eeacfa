/*
 * Robolectric checks of two widgets. A pull on SolveRefreshLayout must start exactly one refresh,
 * and refreshFinish must end it. LazyFragmentPagerAdapter must add a page marked Laziable only
 * once that page becomes current. Each test puts the widget in a FragmentActivity as its content
 * view and idles the main looper after each step, so that layout, posted work and fragment
 * transactions run before the asserts.
 */
package me.winds.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.winds.widget.lazy.LazyFragmentPagerAdapter;
import me.winds.widget.refresh.NestedRefreshLayout;
import me.winds.widget.refresh.SolveRefreshLayout;

@RunWith(RobolectricTestRunner.class)
public class WidgetRulesTest {

    /**
     * An empty fragment whose only role is to implement Laziable, which marks the second page as
     * one the adapter defers.
     */
    public static class LazyPage extends Fragment implements LazyFragmentPagerAdapter.Laziable {
    }

    @Test
    public void refreshLayoutRefreshesOnAPullAndEndsOnRefreshFinish() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SolveRefreshLayout layout = new SolveRefreshLayout(activity);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        layout.addView(list);
        activity.setContentView(layout);
        // An array, so the listener lambda can change the count while the local stays effectively
        // final.
        int[] refreshes = {0};
        layout.setOnRefreshListener(() -> refreshes[0]++);
        // Runs the layout pass so getWidth is no longer zero when the gesture is aimed.
        shadowOf(Looper.getMainLooper()).idle();

        float x = layout.getWidth() / 2f;
        long down = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 10, 0));
        // Twenty moves of 30 px each, from y 30 to 600, drag 590 px down from the touch at 10.
        for (int y = 30; y <= 600; y += 30) {
            layout.dispatchTouchEvent(MotionEvent.obtain(down, down + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(down, down + 700, MotionEvent.ACTION_UP, x, 600, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("a pull refreshes", 1, refreshes[0]);
        assertTrue(layout.isRefreshing());

        layout.refreshFinish();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(layout.isRefreshing());

        // The second force comes while the first refresh is still running, so the count should
        // rise only from 1 to 2.
        layout.froceRefreshToState(true);
        layout.froceRefreshToState(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("a forced refresh loads once", 2, refreshes[0]);
        layout.froceRefreshToState(false);
        assertFalse(layout.isRefreshing());
    }

    @Test
    public void lazyPagerAddsALaziablePageOnlyWhenItIsShown() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        // Fragment pages are attached to the pager through its view id, so a pager without an id
        // cannot host them.
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        Fragment first = new Fragment();
        LazyPage second = new LazyPage();
        pager.setAdapter(new LazyFragmentPagerAdapter(activity.getSupportFragmentManager()) {
            @Override
            protected Fragment getItem(ViewGroup container, int position) {
                return position == 0 ? first : second;
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.isAdded());
        // ViewPager keeps one page on each side of the current one by default, so an ordinary page
        // 1 would already be added here. Its absence shows that the adapter held it back.
        assertFalse("not shown yet", second.isAdded());
        assertNull(second.getView());

        // Passing false jumps without a smooth scroll, so a single idle settles the switch.
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("added once shown", second.isAdded());
        // The visible hint moves from the first page to the second along with the current item.
        assertTrue(second.getUserVisibleHint());
        assertFalse(first.getUserVisibleHint());
    }
}
