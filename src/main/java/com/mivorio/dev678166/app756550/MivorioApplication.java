package com.mivorio.dev678166.app756550;

import android.app.Application;

/**
 * The app's Application; keeps the running instance for code that has no Context of its own.
 */
public class MivorioApplication extends Application {

    private static MivorioApplication instance;

    /**
     * Returns the running application.
     */
    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
