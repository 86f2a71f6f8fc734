/*
 * Starts the app from its launch intent, checks the visible texts against the dashboard strings
 * and writes a PNG screenshot. The activity class comes from the package manager's launch intent,
 * so the test follows the manifest rather than naming the class up front. collectTexts walks the
 * decor view depth first, and the expected list is the title followed by the items in resource
 * order. The NATIVE graphics mode is what makes drawing the view produce a real image.
 */
package com.mivorio.dev678166.app756550;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as the launcher does (the manifest's MAIN/LAUNCHER activity), prints the texts
 * it shows and saves a screenshot to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test public void launcherOpensDashboardWithItsItems() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Class.forName on the resolved component name, narrowed to Activity; the next assertions
        // then check that it is Dashboard_000.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        View screen = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(screen, texts);
        for (String text : texts)
            System.out.println("screen text: " + text);

        List<String> expected = new ArrayList<>();
        expected.add(context.getString(R.string.Dashboard_000_activity_title));
        for (String title : context.getResources().getStringArray(R.array.activity_000_titles))
            expected.add(title);
        assertEquals(Dashboard_000.class, launcher);
        // The lists must match in order as well as content, so views must be laid out in the same
        // order as the titles array.
        assertEquals(expected, texts);

        // The bitmap takes the decor view's laid-out size; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and FileOutputStream throws if
        // the target folder does not exist.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
        assertTrue(png.length() > 0);
    }

    /**
     * Walks views depth first and adds each visible, non-empty TextView text; a view that is not
     * VISIBLE is skipped along with its whole subtree.
     */
    static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
    }
}
