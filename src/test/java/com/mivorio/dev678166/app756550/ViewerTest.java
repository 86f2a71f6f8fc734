/*
 * Tests the photo viewer activity, the sliding caption panel and the tintable image view. Viewer
 * pages are reached through the activity's pagerAdapter fragment references, so only pages the
 * pager has already created can be checked. As in GalleryTest, AsyncTask work runs inline and
 * GalleryTest.MediaStoreProvider stands in for the media store, so wallpaper copies can be checked
 * through its rows. The widget tests build their own views from attribute sets and check animation
 * duration, layout rules and colour filters.
 */
package com.mivorio.dev678166.app756550;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same provider class as the gallery tests, so the path of the wallpaper copy can be read
     * from its first row.
     */
    private GalleryTest.MediaStoreProvider mediaStore;

    @Before public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        mediaStore = Robolectric.setupContentProvider(GalleryTest.MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    /**
     * A null index leaves the extra out, which tests the viewer's default page.
     */
    private static ActivityController<Gallery131780_Content> openAt(Integer index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery131780_Content.class);
        if (index != null)
            intent.putExtra("index_position", index);
        ActivityController<Gallery131780_Content> controller = Robolectric.buildActivity(Gallery131780_Content.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static View page(Gallery131780_Content viewer, int index) {
        // The adapter holds references whose get() gives the page fragment; a page the pager has
        // not created would fail here.
        return ((Fragment) viewer.pagerAdapter.fragmentRefs.get(index).get()).getView();
    }

    private static int panelVisibility(Gallery131780_Content viewer, int index) {
        return page(viewer, index).findViewById(R.id.panel).getVisibility();
    }

    @Test public void viewerOpensAtTheIndexAndTogglesCaptions() {
        assertEquals(0, openAt(null).get().pager.getCurrentItem());

        ActivityController<Gallery131780_Content> controller = openAt(2);
        Gallery131780_Content viewer = controller.get();
        assertEquals(2, viewer.pager.getCurrentItem());
        View page = page(viewer, 2);
        assertEquals(viewer.getResources().getStringArray(R.array.Gallery131780_photo_titles)[2], ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals(viewer.getResources().getStringArray(R.array.Gallery131780_photo_captions)[2], ((TextView) page.findViewById(R.id.caption)).getText().toString());
        assertNotNull(((ImageView) page.findViewById(R.id.photo)).getDrawable());
        // Captions start out shown.
        assertEquals(View.VISIBLE, panelVisibility(viewer, 2));

        // Hidden: the current page slides out, the other live page goes at once
        assertTrue(shadowOf(viewer).clickMenuItem(R.id.captions));
        assertEquals(View.GONE, panelVisibility(viewer, 1));
        assertEquals(View.VISIBLE, panelVisibility(viewer, 2));
        // The current page's panel is still VISIBLE only because a slide-out animation is running
        // on it.
        assertNotNull(page.findViewById(R.id.panel).getAnimation());
        // One second covers the slide, after which the panel is GONE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, panelVisibility(viewer, 2));

        // The hidden state survives recreation, so the rebuilt page starts with its panel GONE.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        viewer = controller.get();
        assertEquals(View.GONE, panelVisibility(viewer, 2));
        // Showing again takes effect on both live pages at once, without waiting for an animation.
        assertTrue(shadowOf(viewer).clickMenuItem(R.id.captions));
        assertEquals(View.VISIBLE, panelVisibility(viewer, 1));
        assertEquals(View.VISIBLE, panelVisibility(viewer, 2));
    }

    @Test public void wallpaperAndShareUseTheCurrentPhoto() throws Exception {
        Gallery131780_Content viewer = openAt(1).get();
        String photo = GalleryTest.PHOTOS + viewer.getResources().getStringArray(R.array.Gallery131780_photo_files)[1];

        // The rationale comes first: cancel requests nothing, OK requests storage
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        assertTrue(shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling the rationale dialog leads to no permission request.
        assertNull(shadowOf(viewer).getLastRequestedPermission());
        assertTrue(shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // OK on the rationale leads to a storage request with the same code 2 as in the gallery.
        assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);
        // Drains the queue so the next started activity checked is the chooser from the copy.
        shadowOf(viewer).getNextStartedActivity();

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A long press on the page's photo opens the same menu as a gallery cell; entry 0 sets the
        // wallpaper.
        GalleryTest.longPressMenu(page(viewer, 1).findViewById(R.id.photo), 0);
        String copy = mediaStore.rows.get(0).getAsString(MediaStore.Images.Media.DATA);
        assertTrue(copy.endsWith("/wallpaper.jpg"));
        // The copy has the length of the asset for photo index 1, the page the viewer opened at.
        assertEquals(viewer.getAssets().openFd(photo).getLength(), new java.io.File(copy).length());
        Intent attach = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());

        // The share menu item and the long-press share both offer the same provider URI for the
        // current photo.
        Uri stream = Uri.parse(GalleryTest.PROVIDER + photo);
        assertTrue(shadowOf(viewer).clickMenuItem(R.id.share));
        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(stream, send.getParcelableExtra(Intent.EXTRA_STREAM));
        GalleryTest.longPressMenu(page(viewer, 1).findViewById(R.id.photo), 1);
        send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(stream, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test public void panelSlidesForItsDurationAndHidesWhenTheSlideEnds() {
        RelativeLayout parent = new RelativeLayout(app);
        // The duration attribute of 500 sets the slide length checked below.
        SlidingPanel panel = new SlidingPanel(app, Robolectric.buildAttributeSet().addAttribute(R.attr.duration, "500").build());
        parent.addView(panel);
        panel.setExpanded(true, true);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(500, panel.getAnimation().getDuration());
        // Once expanded, the panel aligns itself to the bottom of its RelativeLayout parent, which
        // is why it is added to one first.
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) panel.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);

        Object animation = panel.getAnimation();
        panel.setExpanded(true, true);
        // A second animated expand while already expanded keeps the running animation instead of
        // starting a new one.
        assertTrue(animation == panel.getAnimation());

        panel.setExpanded(false, false);
        // A collapse without animation hides the panel at once.
        assertEquals(View.GONE, panel.getVisibility());

        SlidingPanel plain = new SlidingPanel(app, null);
        plain.setExpanded(true, true);
        // With no attributes the slide takes 300 ms.
        assertEquals(300, plain.getAnimation().getDuration());
    }

    @Test public void tintComesFromAColourOrAResourceAndFollowsState() {
        TintableImageView fromResource = new TintableImageView(app, Robolectric.buildAttributeSet().addAttribute(R.attr.tint, "@color/accent").build());
        int accent = app.getResources().getColor(R.color.accent);
        // A colour resource reference is resolved to its colour and applied with SRC_IN.
        assertEquals(new PorterDuffColorFilter(accent, PorterDuff.Mode.SRC_IN), fromResource.getColorFilter());

        TintableImageView inline = new TintableImageView(app, Robolectric.buildAttributeSet().addAttribute(R.attr.tint, "#FF00FF00").build());
        assertEquals(new PorterDuffColorFilter(Color.GREEN, PorterDuff.Mode.SRC_IN), inline.getColorFilter());

        ColorStateList pressed = new ColorStateList(new int[][] {{android.R.attr.state_pressed}, {}}, new int[] {Color.RED, Color.BLUE});
        inline.setTint(pressed, PorterDuff.Mode.MULTIPLY);
        // The filter follows the view's state: unpressed takes the default entry, blue, and
        // pressing switches to red with the given mode.
        assertEquals(new PorterDuffColorFilter(Color.BLUE, PorterDuff.Mode.MULTIPLY), inline.getColorFilter());
        inline.setPressed(true);
        assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY), inline.getColorFilter());
        inline.setTint(null, PorterDuff.Mode.MULTIPLY);
        // A null tint removes the colour filter.
        assertNull(inline.getColorFilter());
    }
}
