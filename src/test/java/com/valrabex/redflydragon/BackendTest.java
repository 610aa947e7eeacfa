package com.valrabex.redflydragon;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valrabex.mvp.network.ApiConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import stub.backend.BackendStub;

/**
 * Runs each test against the backend stand-in on its default data, with ApiConfig.HOST at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {
    protected BackendStub backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendStub.fromSettings().start();
        ApiConfig.HOST = backend.url();
    }

    @After
    public void stopBackend() {
        // Runs what is still queued, such as ButterKnife's click debouncer.
        shadowOf(Looper.getMainLooper()).idle();
        backend.stop();
    }

    /** Lets the main looper run until the condition holds (at most 10 s). */
    protected static void await(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            idle();
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    protected static void idle() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
