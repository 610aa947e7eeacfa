/* Stand-in for Fragmentation 0.10.x (not served by Maven Central): only what this app calls. */
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * A fragment that knows its {@link SupportActivity}, opens others over itself and gets
 * {@link #onLazyInitView(Bundle)} the first time it is shown.
 */
public class SupportFragment extends Fragment {
    protected SupportActivity _mActivity;
    private boolean lazyInitDone;
    private Bundle savedState;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = (SupportActivity) context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        savedState = savedInstanceState;
        lazyInitIfShown();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyInitIfShown();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        lazyInitIfShown();
    }

    private void lazyInitIfShown() {
        if (!lazyInitDone && getView() != null && getUserVisibleHint() && !isHidden()) {
            lazyInitDone = true;
            onLazyInitView(savedState);
        }
    }

    /** Runs once, the first time the fragment is shown. */
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    /** Opens the fragment over this one, in the same container; back returns here. */
    public void start(SupportFragment toFragment) {
        View view = getView();
        int containerId = ((View) view.getParent()).getId();
        getFragmentManager().beginTransaction()
                .hide(this)
                .add(containerId, toFragment)
                .addToBackStack(toFragment.getClass().getName())
                .commit();
    }
}
