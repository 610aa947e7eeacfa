/*
 * Adds and detaches pager fragments through one FragmentTransaction, opened on demand and
 * committed in finishUpdate, so all changes from one pager update land together. instantiateItem
 * reattaches a fragment found by its container-and-position tag, or creates one with getItem. A
 * Laziable fragment is only parked in pendingLazyPages, and setPrimaryItem adds it when it becomes
 * current. setPrimaryItem also moves menu visibility and the user-visible hint to the current
 * page.
 */
package me.winds.widget.lazy;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * A fragment pager adapter that adds a {@link Laziable} page only when it first becomes the
 * current page; other pages are added as the pager asks for them.
 */
public abstract class LazyFragmentPagerAdapter extends PagerAdapter {

    /** Marks a page that is created only when it is first shown. */
    public interface Laziable {
    }

    private final FragmentManager fragmentManager;
    /**
     * Holds created Laziable fragments that are not yet added, keyed by position. destroyItem
     * drops an entry without touching the manager, since it was never added, so getItem runs again
     * the next time that position is needed.
     */
    private final SparseArray<Fragment> pendingLazyPages = new SparseArray<>();
    private FragmentTransaction transaction;
    private Fragment current;

    public LazyFragmentPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    protected abstract Fragment getItem(ViewGroup container, int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = fragmentManager.findFragmentByTag(tag(container, position));
        if (fragment != null) {
            transaction().attach(fragment);
        } else {
            fragment = getItem(container, position);
            if (fragment instanceof Laziable) {
                pendingLazyPages.put(position, fragment);
            } else {
                transaction().add(container.getId(), fragment, tag(container, position));
            }
        }
        // Every page except the current one starts hidden from menus and from the visibility hint.
        if (fragment != current) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment == current) {
            return;
        }
        if (current != null) {
            current.setMenuVisibility(false);
            current.setUserVisibleHint(false);
        }
        // An identity check: only the instance parked for this position is added now. A reattached
        // fragment was added earlier.
        if (pendingLazyPages.get(position) == fragment) {
            pendingLazyPages.remove(position);
            transaction().add(container.getId(), fragment, tag(container, position));
        }
        fragment.setMenuVisibility(true);
        fragment.setUserVisibleHint(true);
        current = fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (pendingLazyPages.get(position) == object) {
            pendingLazyPages.remove(position);
        } else {
            transaction().detach((Fragment) object);
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            // Committed synchronously, so fragments are added and attached when this returns. A
            // parked Laziable page has no view, so isViewFromObject matches it to nothing until it
            // is added.
            transaction.commitNowAllowingStateLoss();
            transaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    private FragmentTransaction transaction() {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        return transaction;
    }

    private static String tag(ViewGroup container, int position) {
        // Builds the tag from container id and position; for example, id 5 and position 2 give
        // lazy:5:2. A later instantiateItem for the same pair finds the detached fragment by this
        // tag.
        return "lazy:" + container.getId() + ":" + position;
    }
}
