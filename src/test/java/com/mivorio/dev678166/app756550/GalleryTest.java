/*
 * Robolectric tests that drive the gallery grid activity, its long-press menu and the asset
 * content provider. setUp makes AsyncTask work run on the calling thread and puts
 * MediaStoreProvider in place of the media store, so copies and media store rows exist as soon as
 * a click or permission result returns. startGallery then idles the main looper so queued binding
 * work is done before cells are read. PHOTOS and PROVIDER are also used by ViewerTest to build the
 * same asset paths and share URIs.
 */
package com.mivorio.dev678166.app756550;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * The qualifiers give a 1920 x 1080 screen at mdpi, where one dp is one pixel; the six columns and
 * the 320 px thumbnail width asserted below depend on this size.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-mdpi")
public class GalleryTest {

    /**
     * Asset folder of the photos; joined with a file name from a resource array, it gives the
     * asset path, and with PROVIDER in front it gives the shared content URI.
     */
    static final String PHOTOS = "Gallery131780/gallery_756550_678166_131780/";
    /**
     * Prefix of the app's asset provider URI; the full URI is this prefix followed by the asset
     * path, with no further encoding.
     */
    static final String PROVIDER = "content://com.mivorio.dev678166.app756550.provider.FileAssetProvider/";

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The media store as Android runs it for an app targeting API 28, which may add a file by its
     * path (Robolectric's own refuses that).
     */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Rows in insertion order; the row at list index i has ID i + 1, which is the ID both
         * insert and query report.
         */
        final List<ContentValues> rows = new ArrayList<>();

        @Override public boolean onCreate() {
            return true;
        }

        /**
         * Only the DATA column is compared, and only with args[0], so the selection text,
         * projection and order are ignored and the caller must pass the file path as the first
         * argument. Each match adds one _ID row; the first inserted path yields ID 1.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media._ID});
            for (int i = 0; i < rows.size(); i++)
                if (rows.get(i).getAsString(MediaStore.Images.Media.DATA).equals(args[0]))
                    cursor.addRow(new Object[] {i + 1});
            return cursor;
        }

        /**
         * The new list size becomes the ID, so the first insert on the external images URI returns
         * that URI with ID 1, which the wallpaper test expects as the attach data.
         */
        @Override public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override public String getType(Uri uri) {
            return null;
        }

        /**
         * Delete and update change nothing and report zero rows; the tests only insert and query.
         */
        @Override public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Kept so tests can read the rows the app inserted.
     */
    MediaStoreProvider mediaStore;

    @Before public void setUp() {
        // Background tasks run inline on the caller, so the wallpaper copy is finished when the
        // permission result or menu click returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Registering under MediaStore.AUTHORITY sends the app's media store queries and inserts
        // to this class instead of Robolectric's own provider.
        mediaStore = Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    private static Gallery131780 startGallery() {
        // setup() takes the activity through create, start and resume; the looper idle then runs
        // work the activity posted, such as thumbnail binding.
        Gallery131780 gallery = Robolectric.buildActivity(Gallery131780.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return gallery;
    }

    private static View cell(Gallery131780 gallery, int position) {
        // findViewHolderForAdapterPosition gives null for a position not laid out, so only cells
        // in the visible rows can be used here; positions 0 to 2 sit in the first row of six.
        return ((RecyclerView) gallery.findViewById(R.id.recycler)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Long-presses a cell and picks the context menu entry at index. */
    static void longPressMenu(View view, int index) {
        // performLongClick returns true only if a listener took it; the menu is then expected to
        // be the latest dialog and an AlertDialog with a list.
        assertTrue(view.performLongClick());
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = menu.getListView();
        // The item ID comes from the list's adapter so the click listener gets the same ID as a
        // real tap.
        list.performItemClick(null, index, list.getItemIdAtPosition(index));
    }

    @Test public void indexShowsThumbnailsAndTapOpensThePhoto() {
        Gallery131780 gallery = startGallery();
        RecyclerView recycler = (RecyclerView) gallery.findViewById(R.id.recycler);
        String[] files = gallery.getResources().getStringArray(R.array.Gallery131780_photo_index_files);
        // One cell per entry of the index files array.
        assertEquals(files.length, recycler.getAdapter().getItemCount());
        // 1920 x 1080: six columns of 320 px
        assertEquals(6, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
        ImageView thumbnail = (ImageView) cell(gallery, 1).findViewById(R.id.thumbnail);
        // 1920 px shared by six columns gives 320 px per thumbnail.
        assertEquals(320, thumbnail.getLayoutParams().width);
        assertNotNull(thumbnail.getDrawable());

        String path = PHOTOS + files[1];
        // After binding, the shared image cache holds a drawable under the full asset path of the
        // photo.
        assertNotNull(ImageCache.getInstance(gallery).getDrawable(path, null));

        cell(gallery, 1).performClick();
        Intent open = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery131780_Content.class.getName(), open.getComponent().getClassName());
        // The viewer learns which photo to show from the index_position extra, which carries the
        // tapped position.
        assertEquals(1, open.getIntExtra("index_position", -1));
    }

    @Test public void longPressShareOffersThePhotoThroughTheProvider() {
        Gallery131780 gallery = startGallery();
        // Menu entry 1 is share; entry 0 is the wallpaper action used in the next test.
        longPressMenu(cell(gallery, 2), 1);
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // The share URI is built from the photo_files array, while the grid count comes from
        // photo_index_files; the test expects the same position in both.
        String file = gallery.getResources().getStringArray(R.array.Gallery131780_photo_files)[2];
        assertEquals(Uri.parse(PROVIDER + PHOTOS + file), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test public void wallpaperAsksForStorageThenCopiesAndSetsThePhoto() throws Exception {
        Gallery131780 gallery = startGallery();
        // Public Pictures folder that receives the copies; the first copy is wallpaper.jpg and a
        // second one is wallpaper1.jpg.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Ide Tulisan 3D Edisi Terbaru");
        longPressMenu(cell(gallery, 0), 0);
        // The storage permission is requested with code 2 before anything is copied.
        ShadowActivity.PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // Drains the started-activity queue so the null check after the denial sees only what the
        // denial itself started.
        shadowOf(gallery).getNextStartedActivity();

        // Denied: nothing is copied or set
        gallery.onRequestPermissionsResult(2, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        assertTrue(!new File(folder, "wallpaper.jpg").exists());
        assertNull(shadowOf(gallery).getNextStartedActivity());

        // Granted in the shadow as well as in the result array, so the app's own permission check
        // also passes.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        gallery.onRequestPermissionsResult(2, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        // The copy must match the asset byte for byte in length; cell 0 is expected to show
        // photo1.jpg.
        assertEquals(gallery.getAssets().openFd(PHOTOS + "photo1.jpg").getLength(), new File(folder, "wallpaper.jpg").length());
        // The copy is registered in the media store by its file path, as the first row.
        assertEquals(new File(folder, "wallpaper.jpg").getPath(), mediaStore.rows.get(0).getAsString(MediaStore.Images.Media.DATA));
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(gallery.getString(R.string.set_as_chooser_title), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        // ID 1 follows from MediaStoreProvider.insert numbering rows from one.
        assertEquals("content://media/external/images/media/1", attach.getDataString());

        // No app takes "set as": the photo goes straight to the WallpaperManager
        shadowOf(app).checkActivities(true);
        longPressMenu(cell(gallery, 0), 0);
        // The existing wallpaper.jpg is not overwritten; the second copy gets the next free name.
        assertTrue(new File(folder, "wallpaper1.jpg").exists());
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // The test sends the change broadcast itself, and the success toast is checked only after
        // the main looper has delivered it.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(gallery.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test public void providerServesAssetsAndRefusesMissingOnes() throws Exception {
        String photo = PROVIDER + PHOTOS + "photo1.jpg";
        long length = app.getAssets().openFd(PHOTOS + "photo1.jpg").getLength();
        // The query returns a single row with display name, size and MIME type columns for the
        // asset.
        try (Cursor cursor = app.getContentResolver().query(Uri.parse(photo), null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("photo1.jpg", cursor.getString(cursor.getColumnIndex("_display_name")));
            assertEquals(length, cursor.getLong(cursor.getColumnIndex("_size")));
            assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex("mime_type")));
        }
        try (AssetFileDescriptor fd = app.getContentResolver().openAssetFileDescriptor(Uri.parse(photo), "r")) {
            assertEquals(length, fd.getLength());
        }
        assertEquals("image/jpeg", app.getContentResolver().getType(Uri.parse(photo)));

        Uri missing = Uri.parse(PROVIDER + PHOTOS + "missing.jpg");
        // For a missing asset the query still returns a cursor, but without a _size column.
        try (Cursor cursor = app.getContentResolver().query(missing, null, null, null, null)) {
            assertEquals(-1, cursor.getColumnIndex("_size"));
        }
        try {
            app.getContentResolver().openAssetFileDescriptor(missing, "r");
            fail();
        } catch (FileNotFoundException e) {
            // The message is the unable_to_open_file string formatted with the requested URI.
            assertEquals(app.getString(R.string.unable_to_open_file, missing), e.getMessage());
        }
    }
}
