/*
 * Checks WrapperMvpActivity's error path with ProbeActivity, a small subclass whose one request
 * goes to a path the backend has no answer for. The test waits for onError, then checks that the
 * loading dialog was shown and dismissed, and checks the error's url, state and toast. It then
 * taps the retry button of the error view the probe added. It expects that view to be removed and
 * a second request to follow.
 */
package com.valrabex.redflydragon.basic.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.network.ResponseInfo;
import com.valrabex.mvp.presenter.MvpBasePresenter;
import com.valrabex.redflydragon.BackendTest;
import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.widget.TitleView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class WrapperMvpActivityTest extends BackendTest {

    /** A screen whose only request fails. */
    public static class ProbeActivity extends WrapperMvpActivity<MvpBasePresenter> {
        /**
         * Cleared at each loadData and set in onError, so waiting for it to be non-null again
         * detects the retry's answer.
         */
        ResponseInfo error;
        boolean loadingShown;

        @Override
        public int getViewLayout() {
            // The splash layout is reused only to have a layout to inflate.
            return R.layout.activity_splash;
        }

        @Override
        protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
            titleView.setCenterText("probe");
        }

        @Override
        protected void loadData(Bundle savedInstanceState, Intent intent) {
            error = null;
            presenter.getData("api/not/there", BaseVo.class);
        }

        @Override
        public void showContentView(String url, BaseVo dataVo) {
        }

        @Override
        public void showLoadingView() {
            super.showLoadingView();
            // Set after super, recording that the base class's loading path ran.
            loadingShown = true;
        }

        @Override
        public void onError(ResponseInfo responseInfo) {
            // super first, so the base class ends loading and shows its toast before the probe
            // records the error.
            super.onError(responseInfo);
            error = responseInfo;
            // The added empty view carries root_layout and tv_fun, which the test finds and
            // clicks.
            container.addView(getEmptyView1());
        }
    }

    @Test
    public void failedRequestReachesOnErrorEndsLoadingAndRetries() {
        ProbeActivity probe = Robolectric.buildActivity(ProbeActivity.class).setup().get();
        await("the error", () -> probe.error != null);
        assertTrue("loading shown", probe.loadingShown);
        // Taken after the error, as the dialog the loading step showed.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertEquals("api/not/there", probe.error.getUrl());
        assertEquals(-1, probe.error.getState());
        assertFalse("loading ended", loading.isShowing());
        assertEquals("no data for api/not/there", ShadowToast.getTextOfLatestToast());

        View errorView = probe.findViewById(R.id.root_layout);
        // Clicking tv_fun removes the error view from its parent and loads again.
        errorView.findViewById(R.id.tv_fun).performClick();
        assertNull("error view removed", errorView.getParent());
        // Two requests in total, the first and the retry; error is non-null again because loadData
        // cleared it.
        await("the retried request", () -> backend.paths().size() == 2 && probe.error != null);
    }
}
