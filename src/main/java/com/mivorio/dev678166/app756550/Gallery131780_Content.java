/*
 * Shows a swipeable viewer over a fixed list of bundled asset images, with per-page titles and
 * captions, and lets the user share the current image or set it as wallpaper. The pager adapter
 * builds one viewer fragment per entry of the photo-file string array and keeps weak references to
 * attached fragments, so a caption toggle reaches pages other than the one on screen. Caption
 * visibility is shared state, saved under "CaptionState" and read back in onCreate and
 * onRestoreInstanceState. Setting a wallpaper goes through checkStoragePermission, then
 * setAsWallpaper, which either streams the asset to WallpaperManager or copies it to external
 * storage with exportPhoto, resolves a MediaStore URI and opens an attach-data chooser. A receiver
 * registered in onCreate and unregistered in onDestroy shows a success toast when the
 * wallpaper-changed broadcast arrives while a direct write is pending.
 */
package com.mivorio.dev678166.app756550;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery131780_Content extends MivorioActivity implements ViewPager.OnPageChangeListener
{
    /**
     * Receives wallpaper-changed broadcasts; it is registered in onCreate and unregistered in
     * onDestroy, so those two calls must stay paired.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    private static ActivityHelper navigationHelper = new ActivityHelper();
	/**
	 * Set just before a direct WallpaperManager write and cleared on failure or by the receiver,
	 * so the success toast appears only for changes this activity started.
	 */
	private boolean wallpaperPending = false;
    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager pager;
    /**
     * Request code used by the rationale dialog's OK button; it is set to 2 so that
     * onRequestPermissionsResult handles the answer in its case 2.
     */
    private int permissionRequestCode;
	
	/**
	 * When true, onCreate opens on the page given by the launching intent's "index_position"
	 * extra.
	 */
	private boolean restorePosition = true;
	/**
	 * Read once per instance; it gates the wallpaper menu items, the context-menu entry and
	 * setAsWallpaper.
	 */
	private boolean wallpaperAllowed = !AppFeatures.isWallpaperDisabled();
	private boolean shareAllowed = true;
	/**
	 * Serves as the caption state when nothing was saved, and when false onCreateOptionsMenu
	 * removes the captions toggle.
	 */
	private boolean captionsDefault = true;
	
	/**
	 * Caption visibility applied to every page; it is flipped from the options menu and kept
	 * across recreation.
	 */
	private boolean captionsShown = captionsDefault;
	/**
	 * Assigned in onCreate and passed to each new viewer fragment, so the pager must not create
	 * fragments before onCreate sets it.
	 */
	private ImageCache imageCache = null;
	
	int selectedIndex = -1;
	private Uri exportPhoto(int index, boolean forWallpaper)
    {
        String originalFilename = "";
        String filenameWithoutExtension = "";
        String extension = "";
        File photoFile = null;
        String photoPath = getPhotoPath(index);
        Uri fileUri = null;

        if (photoPath != "")
        {
            fileUri = Uri.parse(photoPath);
            if (fileUri != null)
            {
                originalFilename = fileUri.getLastPathSegment();
                // The extension keeps its dot and starts at the last one, e.g. "sunset.png" gives
                // ".png".
                extension = originalFilename.substring(originalFilename.lastIndexOf("."));
                if (forWallpaper)
                {
                    if (originalFilename != null && !"".equals(originalFilename))
                    {
                        filenameWithoutExtension = "wallpaper";
                        extension = originalFilename.substring(originalFilename.lastIndexOf("."));
                    }
                    else
                    {
                        filenameWithoutExtension = "wallpaper";
                        extension = ".jpg";
                    }
                }
                else
                {
                    if (originalFilename != null && !"".equals(originalFilename))
                    {
                        filenameWithoutExtension = originalFilename;
                    }
                    else
                    {
                        filenameWithoutExtension = "image";
                        extension = ".jpg";
                    }
                }
                File photoFolder;
                // Before Froyo, getExternalStoragePublicDirectory is not available, so the
                // Pictures path is built from the storage root instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    photoFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Ide Tulisan 3D Edisi Terbaru");
                } else {
                    photoFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Ide Tulisan 3D Edisi Terbaru");
                }
                // Create the storage directory if it does not exist
                if (! photoFolder.exists()){
                    photoFolder.mkdirs();
                }
                String photoFolderUri = photoFolder.getAbsolutePath();

                if (photoFolderUri != null) {
                    // Picks a name that is not yet taken, so an earlier export is never
                    // overwritten.
                    photoFolderUri = uniqueFileUri(photoFolderUri, filenameWithoutExtension, extension);
                }
                fileUri = photoFolderUri != null ? Uri.parse(photoFolderUri) : null;
                if (fileUri != null) {
                    photoFile = new File(fileUri.getPath());
                }

                if (photoFile != null)
                {
                    AssetFileDescriptor assetFd;
                    try {
                        // openFd takes the path relative to the assets root, the same path that
                        // getPhotoPath returns.
                        assetFd = getResources().getAssets().openFd(photoPath);
                        copyStream(assetFd, photoFile);

                        // Ensure file is searchable
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri);
                        sendBroadcast(intent);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return fileUri;
    }

    private static String uniqueFileUri(String directoryPath, String name, String extension) {
        String fullName = name + extension;
        File path = new File(directoryPath, fullName);
        int counter = 0;
        while (path.exists()) {
            counter++;
            fullName = name + counter + extension;
            path = new File(directoryPath, fullName);
        }
        return "file://" + directoryPath + File.separator + fullName;
    }

    /**
     * Makes sure storage write access is held before the current page is set as wallpaper. If it
     * is already granted, setAsWallpaper runs at once. Otherwise the permission is requested,
     * after an OK/Cancel explanation dialog when the platform asks for one, and a grant is picked
     * up in onRequestPermissionsResult under request code 2.
     */
    private void checkStoragePermission() {
        permissionRequestCode = 2;
        if (ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Show an explanation to the user *asynchronously* -- don't block
                // this thread waiting for the user's response! After the user
                // sees the explanation, try again to request the permission.
                String message = getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener permissionListener = new DialogInterface.OnClickListener() {
                    public final void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            // Only OK starts the request; Cancel closes the dialog, and then no
                            // wallpaper is set.
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Gallery131780_Content.this,
                                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        permissionRequestCode);
                                break;
                        }
                    }
                };
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                AlertDialog dialog = builder.setMessage(message)
                        .setPositiveButton(android.R.string.ok, permissionListener)
                        .setNegativeButton(android.R.string.cancel, permissionListener)
                        .create();
                dialog.show();
            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this,
                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        2);
            }
        } else {
            // The permission is already held, so the page on screen now is used right away.
            setAsWallpaper(pager.getCurrentItem());
        }
    }


    /**
     * Copies the asset's bytes into the file in 8 KB chunks through buffered streams; any
     * IOException is printed and thrown again to the caller. Closing the output stream in finally
     * also flushes its buffer, so the file is complete only when the method returns normally.
     */
    private static void copyStream(AssetFileDescriptor assetFd, File file) throws IOException {
        InputStream in=null;
        OutputStream out=null;

        try {
            in = new BufferedInputStream(assetFd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(file));

            byte[] buffer=new byte[8192];
            int len;
            while((len=in.read(buffer))!=-1){
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;

        } finally {
            try {
                if(in!=null) in.close();
                if(out!=null) out.close();

            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Supplies one viewer fragment per entry of the photo-file array and tracks the fragment
     * attached at each position through weak references. onOptionsItemSelected reads these
     * references to update captions on pages other than the current one.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter
    {
        /**
         * Keyed by page position. An entry is replaced when its page is instantiated and cleared
         * when the page is destroyed, and a cleared or collected reference gives null.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final Fragment getItem(int position)
        {
            Fragment fragment = null;
            Resources res = getResources();
            if (res != null) {
                // All three arrays are read at the same position, so the titles and captions
                // arrays need at least as many entries as the files array that getCount uses.
                String[] photos = res.getStringArray(R.array.Gallery131780_photo_files);
                String[] photoTitles = res.getStringArray(R.array.Gallery131780_photo_titles);
                String[] photoCaptions = res.getStringArray(R.array.Gallery131780_photo_captions);

                if (photos != null && photoTitles != null && photoCaptions != null) {
                    // The fragment gets the caption state as it is at creation time; later toggles
                    // reach it through showCaptions.
                    fragment = PhotoViewerFragment.newInstance("Gallery131780/gallery_756550_678166_131780/" + photos[position], photoTitles[position], photoCaptions[position], captionsShown, imageCache);
                }
            }
            return fragment;
        }

        @Override
        public final int getCount() {
            // The page count is the length of the photo-file array, read from resources again on
            // each call.
            return getResources().getStringArray(R.array.Gallery131780_photo_files).length;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // The base class returns the fragment it already holds for this position, or creates
            // one through getItem, so updateFragmentCaptions can call this to look up a page.
            Object obj = super.instantiateItem(container, position);

            if (obj != null) {
                PhotoViewerFragment newFragment = (PhotoViewerFragment) obj;

                WeakReference<Fragment> oldRef = fragmentRefs.get(position);
                if (oldRef != null) {
                    // Clears the old reference before it is replaced, so the earlier fragment can
                    // no longer be reached through the map.
                    oldRef.clear();
                }
                fragmentRefs.put(position, new WeakReference<Fragment>(newFragment));
            }

            return obj;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);

            WeakReference<Fragment> oldRef = fragmentRefs.get(position);
            if (oldRef != null) {
                // The map entry stays but now yields null until the page is instantiated again.
                oldRef.clear();
            }
        }
    }

    /**
     * Shows or hides captions on one page and ignores positions outside 0 to count-1, such as -1
     * or the position after the last page. The fragment comes from instantiateItem, which also
     * records it in fragmentRefs.
     */
    private void updateFragmentCaptions(int position, boolean show, boolean animate) {
        if (position >= 0 && position < pagerAdapter.getCount()) {
            PhotoViewerFragment newFragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, position);
            if (newFragment != null) {
                newFragment.showCaptions(show, animate);
            }
        }
    }

    /**
     * Nothing to do here; captions are kept in step by the other two page callbacks.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int offsetPixels) {
        // Brings the page at position and its right-hand neighbour in line with the shared caption
        // state; for the last page the neighbour is out of range and is ignored.
        updateFragmentCaptions(position, captionsShown, false);
        updateFragmentCaptions(position + 1, captionsShown, false);
    }

    @Override
    public void onPageSelected(int position) {
        pager.e = null;
        // The newly selected page gets the shared caption state again, without animation.
        updateFragmentCaptions(position, captionsShown, false);
    }

    /**
     * Wraps an ACTION_SEND intent for the image at index in a chooser. The image is sent as
     * image/jpeg through a content URI of the app's asset provider, with the asset path appended
     * to it. Returns null when sharing is off or the index has no asset path.
     */
    private Intent createShareIntent(int index) {
        Intent sharingChooser = null;
        if (shareAllowed) {
            Intent sharingIntent = null;
            if (shareAllowed) {
                sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("image/jpeg");
                String photoPath = getPhotoPath(index);
                if (photoPath != "") {
                    sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev678166.app756550.provider.FileAssetProvider/" + photoPath));
                } else {
                    sharingIntent = null;
                }
            }
            if (sharingIntent != null) {
                sharingChooser = Intent.createChooser(sharingIntent, getString(R.string.share_using));
            }
        }
        return sharingChooser;
    }

    /**
     * Maps a page index to its asset path, e.g. the entry "a.jpg" becomes
     * "Gallery131780/gallery_756550_678166_131780/a.jpg". An index outside the array gives an
     * empty string, which callers take to mean no photo.
     */
    private String getPhotoPath(int photoIndex) {
        Resources res = getResources();
        String[] photos = res.getStringArray(R.array.Gallery131780_photo_files);
        String photoPath = "";
        if (photoIndex >= 0 && photoIndex < photos.length) {
            if (photos[photoIndex] != "") {
                photoPath = "Gallery131780/gallery_756550_678166_131780/" + photos[photoIndex];
            }
        }
        return photoPath;
    }

    /**
     * Sets the image at index as wallpaper by one of two routes. Before Gingerbread, when no
     * chooser is supported, the asset stream is handed straight to WallpaperManager. Otherwise the
     * asset is exported to storage and given a MediaStore content URI, either found by file path
     * or newly inserted. An ACTION_ATTACH_DATA chooser then lets another app apply it. If no
     * activity handles that, an available fallback is opened, or else the direct WallpaperManager
     * write is used.
     */
    private void setAsWallpaper(int index) {
        Uri uri = null;
        if (wallpaperAllowed) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperFallbacks.isChooserSupported()) {
                String photoPath = getPhotoPath(index);
                if (photoPath != "") {
                    try {
                        // Set before the write, so the receiver shows the success toast when the
                        // wallpaper-changed broadcast arrives; it is reset on failure so that no
                        // toast follows.
                        wallpaperPending = true;
                        InputStream is = getResources().getAssets().open(photoPath);
                        WallpaperManager.getInstance(this).setStream(is);
                        is.close();
                    } catch (IOException e1) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else if (wallpaperAllowed) {
                String photoPath = getPhotoPath(index);
                if (photoPath != "") {
                    // wallpaperAllowed is true on this branch, so the copy is named "wallpaper",
                    // with a counter added when that name is taken.
                    Uri wallpaperImageUri = exportPhoto(index, wallpaperAllowed);

                    // Gets the plain filesystem path, which is matched against the MediaStore DATA
                    // column.
                    File photoFile = new File(wallpaperImageUri.getPath());
                    String filePath = photoFile.getAbsolutePath();
                    Cursor cursor = getContentResolver().query(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{MediaStore.Images.Media._ID},
                            MediaStore.Images.Media.DATA + "=? ",
                            new String[]{filePath}, null);

                    // An existing MediaStore row for this path is reused. Otherwise, if the copy
                    // exists, a row holding only its path is inserted, which gives the image a
                    // content URI that other apps can open.
                    if (cursor != null && cursor.moveToFirst()) {
                        int id = cursor.getInt(cursor
                                .getColumnIndex(MediaStore.MediaColumns._ID));
                        uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                    } else if (photoFile.exists()) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, filePath);

                        uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                    if (cursor != null)
                        cursor.close();

                    if (uri != null) {
                        Intent setAsIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                        setAsIntent.setDataAndType(uri, "image/*");
                        setAsIntent.putExtra("mimeType", "image/*");
                        // Lets the app chosen from the chooser open the content URI.
                        setAsIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        Intent chooser = Intent.createChooser(setAsIntent, getString(R.string.set_as_chooser_title));
                        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            startActivity(chooser);
                        } catch (ActivityNotFoundException e) {
                            // No activity handles the intent, so fall back
                            if (WallpaperFallbacks.hasFallback()) {
                                WallpaperFallbacks.openFallback(this);
                            } else {
                                try {
                                    // Use Wallpaper Manager if no suitable intent
                                    if (photoPath != "") {
                                        try {
                                            wallpaperPending = true;
                                            InputStream is = getResources().getAssets().open(photoPath);
                                            WallpaperManager.getInstance(this).setStream(is);
                                            is.close();
                                        } catch (IOException e1) {
                                            wallpaperPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (NullPointerException npe) {
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected final boolean isDetailActivity() {
        return true;
    }

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo";
	}
	
	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery131780_activity_title);
	}

	/**
	 * Swaps each unpinned detail style for its pinned counterpart, with or without a background
	 * image, and passes any other style through unchanged.
	 */
	@Override
	protected final int getDetailOverridesResId() {
		int detailOverridesResId = super.getDetailOverridesResId();
		if (detailOverridesResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
			detailOverridesResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
		} else if (detailOverridesResId == R.style.DetailOverrides_UnpinnedNoImage) {
			detailOverridesResId = R.style.DetailOverrides_PinnedNoImage;
		}
		return detailOverridesResId;
	}

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
	protected final boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	protected final boolean isParentReachable() {
		return navigationHelper.isParentReachable(this, "material");
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	protected void onPause() {
	    super.onPause();
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// The key and its default of shown match those used in onCreate.
			captionsShown = savedInstanceState.getBoolean("CaptionState", true);
		}
        super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
	    super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
	    super.onSaveInstanceState(savedInstanceState);
        // Save UI state changes to the savedInstanceState.
        // This bundle will be passed to onCreate if the process is
        // killed and restarted.
		if (savedInstanceState != null) {
			// Stored under the same key that onCreate and onRestoreInstanceState read.
			savedInstanceState.putBoolean("CaptionState", captionsShown);
		}
	}
	
	@Override
	protected void onStart() {
	    super.onStart();
	}
	
	@Override
	protected void onStop() {
	    super.onStop();
	}	
	
	@Override
	protected final boolean isToolbarEnabled() {
		return true;
	}

    /**
     * Shows the success toast only while a direct WallpaperManager write from this activity is
     * pending, then clears the flag so that later wallpaper changes made elsewhere show no toast.
     */
    private final class WallpaperSetReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
    }
    }

	@Override 
	protected void setContentView() {
		setContentView(R.layout.photo_main);
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Gallery131780_activity_title);

		if (savedInstanceState != null) {
			captionsShown = savedInstanceState.getBoolean("CaptionState", true);
		} else {
			captionsShown = captionsDefault;
		}

        // Must be set before setAdapter below, because the pager may create fragments that take
        // this cache.
        imageCache = ImageCache.getInstance(this);

        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Stays registered for the life of the activity; onDestroy unregisters it.
        registerReceiver(wallpaperReceiver, wallpaperFilter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager = (PhotoViewPager) findViewById(R.id.pager);
        // Converts 16 dp to pixels for the screen's density, e.g. 32 px at density 2.0.
        int marginPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        pager.setPageMargin(marginPx);

        pager.setAdapter(pagerAdapter);
        // The page callbacks keep captions in step while the user swipes.
        pager.setOnPageChangeListener(this);

        if (restorePosition)
        {
            int pos = -1;
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // Defaults to -1 when the extra is missing, and the pager then stays on its first
                // page.
                pos = bundle.getInt("index_position", -1);
            }
            if (pos != -1)
            {
                // Jumps without animation, so the requested page is shown straight away.
                pager.setCurrentItem(pos, false);
            }
        }

        AdBanner.setup(this, (LinearLayout)findViewById(R.id.contentAdLayout), AdUnits.Placement.CONTENT);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperAllowed) {
            // The group id marks the action: group 1 sets the wallpaper and group 3 shares,
            // matching the cases in onContextItemSelected.
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareAllowed) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean handled = false;
        // Acts on the page the pager shows now, not on the view the menu was opened from.
        int photoIndex = pager.getCurrentItem();
        if (photoIndex != -1) {
            switch(item.getGroupId()) {
                case 1:
                    handled = true;
                    if (wallpaperAllowed) {
                        checkStoragePermission();
                    }
                    break;
                case 2:
                    handled = true;
                    break;
                case 3:
                    handled = true;
                    if (shareAllowed) {
                        Intent sharingIntent = createShareIntent(photoIndex);
                        if (sharingIntent != null) {
                            startActivity(sharingIntent);
                        }
                    }
                    break;
            }

        }
        // Groups not handled here go to the base class.
        if (!handled) {
            handled = super.onContextItemSelected(item);
        }
        return (handled);
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.photo_viewer_options_menu, menu);
		// Items from the inflated menu are removed when captions are off by default or the
		// wallpaper feature is disabled.
		if (menu != null) {
			if (!captionsDefault) {
				menu.removeItem(R.id.captions);
			}
            if (!wallpaperAllowed) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
		}
        if (shareAllowed) {
            // The share item is added in code rather than inflated, and is always shown in the
            // action bar with the share icon.
            MenuItem shareMenuItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (shareMenuItem != null) {
                shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (shareMenuItem != null) {
                    shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    shareMenuItem.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }
		return super.onCreateOptionsMenu(menu);
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case R.id.captions:
                // Flips the shared state first, so fragments that getItem creates later pick up
                // the new value.
                captionsShown = !captionsShown;
                int currentIndex = pager.getCurrentItem();
                // Only the visible page animates the change.
                updateFragmentCaptions(currentIndex, captionsShown, true);
                // The other tracked pages change without animation; positions with no live
                // fragment are skipped and take the state when they are created.
                for (int index = 0; index < pagerAdapter.getCount(); index++) {
                    WeakReference<Fragment> existingRef = pagerAdapter.fragmentRefs.get(index);
                    PhotoViewerFragment existingFragment = existingRef != null ? (PhotoViewerFragment) existingRef.get() : null;
                    if (index != currentIndex) {
                        if (existingFragment != null) {
                            existingFragment.showCaptions(captionsShown, false);
                        }
                    }
                }
                handled = true;
                break;
            case R.id.set_as_wallpaper:
                checkStoragePermission();
                handled = true;
                break;
            case R.id.share:
                handled = true;
                startActivity(createShareIntent(pager.getCurrentItem()));
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Code 2 is the storage request made from checkStoragePermission.
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // A grant continues with the wallpaper step; a denial or an empty result ends
                    // the flow here.
                    setAsWallpaper(pager.getCurrentItem());
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }
}
