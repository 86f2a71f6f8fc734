package com.mivorio.dev678166.app756550;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Opens what a dashboard item names: an activity is started; another class is run through its
 * runIntent(Context), as Market234498 is.
 */
public final class Navigator {

    public static void openActivity(Activity activity, String className) {
        try {
            Class<?> target = Class.forName(className);
            if (Activity.class.isAssignableFrom(target))
                startActivity(activity, new Intent(activity, target));
            else
                target.getMethod("runIntent", Context.class).invoke(target.newInstance(), activity);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot open " + className, e);
        }
    }

    public static void startActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
