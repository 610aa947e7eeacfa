package com.valrabex.mvp;

import android.app.Application;

/**
 * The application; code without a Context of its own reaches it through {@link #getInstance()}.
 */
public class MainApplication extends Application {
    private static MainApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MainApplication getInstance() {
        return instance;
    }
}
