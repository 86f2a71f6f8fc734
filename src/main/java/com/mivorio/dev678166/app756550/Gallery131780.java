/*
 * Shows a grid of photo thumbnails from bundled assets and lets the user open a photo, set it as
 * wallpaper, or share it. The activity builds a RecyclerView around a PhotoAdapter. Its
 * ThumbnailHolder rows report taps back through onItemClick and build a context menu in which the
 * group id picks the action and the item id carries the adapter position. A wallpaper request
 * first passes a storage permission check. setAsWallpaper then copies the asset into a public
 * Pictures folder, finds or inserts its MediaStore row and offers an attach-data chooser, falling
 * back to WallpaperManager. wallpaperPending is shared with WallpaperReceiver, which is registered
 * in onCreate and unregistered in onDestroy, so the success toast follows only a wallpaper this
 * activity set directly.
 */
package com.mivorio.dev678166.app756550;

import android.Manifest;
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Gallery131780 extends MivorioActivity implements PositionClickListener {

	/**
	 * Static so the static nested ThumbnailHolder can read them too; they decide both which
	 * context menu entries exist and whether their handlers act.
	 */
	private static boolean wallpaperEnabled = !AppFeatures.isWallpaperDisabled();
	private static boolean shareEnabled = true;

	/**
	 * Shared across instances and used only by isParentReachable.
	 */
	private static MivorioActivity.ActivityHelper navHelper = new MivorioActivity.ActivityHelper();

	PhotoAdapter adapter;
	/**
	 * Color.WHITE is 0xFFFFFFFF, which as an int is -1, so the check in onCreate always replaces
	 * this default with the theme accent.
	 */
	int accentColor = android.graphics.Color.WHITE;

	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	/**
	 * Kept in a field so the rationale dialog's listener, which runs later, passes the same code
	 * that onRequestPermissionsResult matches.
	 */
	int permissionRequestCode;

	/**
	 * Holds the context-menu position across the asynchronous permission request, so the result
	 * callback acts on the same photo.
	 */
	private int selectedPosition;
	private int lastIndex = -1;
	/**
	 * Set just before WallpaperManager.setStream and read by WallpaperReceiver, so only wallpapers
	 * set that way produce the success toast.
	 */
	private boolean wallpaperPending = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

	/**
	 * Filled in by onCreate from the screen size before the adapter is built; layoutType 1 selects
	 * the grid layout.
	 */
	private int itemSize = 0;
	private int spanCount = 0;
	private int layoutType = 1;

	private Uri copyImageToPictures(final int photoIndex, final boolean isWallpaper) {
		String assetPath = getAssetPath(photoIndex);
		String extName = "";
		File dest = null;
		Uri destFileUri = null;

		if (!assetPath.equals("")) {
			Uri uri = Uri.parse(assetPath);
			if (uri != null){
				String fileName = uri.getLastPathSegment();
				// The extension runs from the last dot, so "sunset.png" gives ".png".
				extName = fileName.substring(fileName.lastIndexOf("."));
				String newBaseName;
				if (isWallpaper) {
					// set the newBaseName
					if (fileName != null && !"".equals(fileName)) {
						extName = fileName.substring(fileName.lastIndexOf("."));
						newBaseName = "wallpaper";
					} else {
						newBaseName = "wallpaper";
						extName = ".jpg";
					}
				} else {
					// set the newBaseName
					if (fileName != null && !"".equals(fileName)) {
						newBaseName = fileName;
					} else {
						newBaseName = "image";
						extName = ".jpg";
					}
				}
				File mediaPictures;
				// From FROYO on the public Pictures directory comes from the platform; older
				// versions build the same path by hand under external storage.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					mediaPictures = new File(
							Environment
									.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
							File.separator + "Ide Tulisan 3D Edisi Terbaru");
				} else {
					mediaPictures = new File(Environment.getExternalStorageDirectory()
							+ File.separator + "Pictures" + File.separator
							+ "Ide Tulisan 3D Edisi Terbaru");
				}
				if (!mediaPictures.exists()) {
					mediaPictures.mkdirs();
				}
				String absoluteFileUri = mediaPictures.getAbsolutePath();
				if (absoluteFileUri != null) {
					// Avoids overwriting earlier copies by adding a numeric suffix to the name.
					absoluteFileUri = uniqueFileUri(absoluteFileUri, newBaseName, extName);
				}

				if (absoluteFileUri != null) {
					destFileUri = Uri.parse(absoluteFileUri);
					if (destFileUri != null) {
						dest = new File(destFileUri.getPath());
					}

				}
				if (dest != null) {
					try {
						copyStream(getResources().getAssets().openFd(assetPath), dest);
						// Asks the media scanner to index the new file so gallery apps and
						// MediaStore queries can see it.
						Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destFileUri);
						sendBroadcast(mediaScanIntent);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

			}

		}
		return destFileUri;

	}

	private static final String uniqueFileUri(final String absoluteFilePath, final String baseName, final String ext){
		String newFileName = baseName + ext;
		File testFile = new File(absoluteFilePath, newFileName);
		int uniqueValue = 0;
		while (testFile.exists()) {
			uniqueValue ++;
			newFileName = baseName + uniqueValue + ext;
			testFile = new File(absoluteFilePath, newFileName);
		}
		return "file://" + absoluteFilePath + File.separator + newFileName;

	}

	/**
	 * Copies the asset's bytes to dest in 8 KB chunks. Any IOException is printed and rethrown to
	 * the caller, and both buffered streams are closed in the finally block, whether or not the
	 * copy succeeded.
	 */
	private static final void copyStream(final AssetFileDescriptor in, final File dest) throws IOException{
		BufferedInputStream bufIn = null;
		BufferedOutputStream bufOut = null;

		try {
			byte[] buff = new byte[8192];
			bufIn = new BufferedInputStream(in.createInputStream());
			bufOut = new BufferedOutputStream(new FileOutputStream(dest));
			while (true) {
				int bytes = bufIn.read(buff);
				if (bytes == -1) break; // -1 indicates EOF
				bufOut.write(buff, 0, bytes);
			}

		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (bufIn != null) bufIn.close();
				if (bufOut != null) bufOut.close();
			} catch (IOException err) {
				err.printStackTrace();
				throw err;
			}
		}
	}

	/**
	 * Maps a grid position to an asset path by prefixing the gallery asset folder to the file name
	 * at that index. photoIndex must lie within the array, or the lookup throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private String getAssetPath(final int photoIndex) {
		String assetPath = "";
		String[] photoFiles = getResources().getStringArray(
				R.array.Gallery131780_photo_files);

		if (photoFiles[photoIndex] != "") {
			assetPath = "Gallery131780/gallery_756550_678166_131780/"
					+ photoFiles[photoIndex];
		}
		return assetPath;
	}

	/**
	 * From GINGERBREAD on, or where the chooser is supported, the image is copied out of assets
	 * and offered to other apps through a content Uri. When no app can take it, a fallback or a
	 * direct WallpaperManager call is used instead. Older devices without the chooser always take
	 * the direct route.
	 */
	private void setAsWallpaper(final int photoIndex) {

		if (wallpaperEnabled) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperFallbacks.isChooserSupported()) {
				String assetPath;
				if (wallpaperEnabled){
					assetPath = getAssetPath(photoIndex);
					if (assetPath != "") {

						// Copy image to pictures folder
						Uri imageContentUri = null;
						String pathWithoutSchema = "";
						File imageFile = null;
						// wallpaperEnabled is true on this path, so the copy is named as a
						// wallpaper file.
						Uri imageUri = copyImageToPictures(photoIndex,wallpaperEnabled);
						// To get a Content URI we have to use a workaround
						// get the file URI
						imageFile = new File(imageUri.getPath());
						pathWithoutSchema = imageFile.getAbsolutePath();
						// get a Content URI
						Cursor imageCursor = this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								new String[] { MediaStore.Images.Media._ID },
								MediaStore.Images.Media.DATA + "=? ",
								new String[] { pathWithoutSchema }, null);
						// An existing MediaStore row for the copied path supplies its _ID.
						// Otherwise a new row is inserted, but only when the file really exists.
						if (imageCursor != null && imageCursor.moveToFirst()) {
							int id = imageCursor.getInt(imageCursor.getColumnIndex(MediaStore.Images.Media._ID));
							imageContentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
						} else if (imageFile.exists()) {
							// add image to media store
							ContentValues values = new ContentValues();
							values.put(MediaStore.Images.Media.DATA, pathWithoutSchema);
							imageContentUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
						}
						// Closed in both branches once the content Uri has been resolved.
						if (imageCursor != null)
							imageCursor.close();
						if (imageContentUri != null) {
							Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
							intent.setDataAndType(imageContentUri,"image/*");
							intent.putExtra("mimeType","image/*");
							// Lets the app that receives the intent read and write the content
							// Uri.
							intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
							Intent wallpaperIntent = Intent.createChooser(intent,getString(R.string.set_as_chooser_title));
							wallpaperIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							try {
								startActivity(wallpaperIntent);
							}
							catch (ActivityNotFoundException e) {
								// When no activity handles the chooser, a configured fallback
								// wins; otherwise the asset is streamed straight into
								// WallpaperManager.
								if (WallpaperFallbacks.hasFallback()) {
									WallpaperFallbacks.openFallback(this);
								}
								else {
									try {
										if (assetPath != "") {
											try {
												// Raised before setStream so the WALLPAPER_CHANGED
												// broadcast that follows finds it set. It is lowered
												// again on failure, so a later unrelated change
												// shows no success toast.
												wallpaperPending = true;
												InputStream is = getResources().getAssets().open(assetPath);
												WallpaperManager wm = WallpaperManager.getInstance(this);
												wm.setStream(is);
												is.close();
											} catch (IOException ex) {
												wallpaperPending = false;
												Toast toast = Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG);
												toast.show();
											}
										}
									}
									catch (NullPointerException e2) {
										// Ignore
									}
								}
							}
						}

					}
				}
			}
			else {
				// Same direct WallpaperManager route as the fallback above, with the same handling
				// of wallpaperPending.
				if (wallpaperEnabled){
					String assetPath = getAssetPath(photoIndex);
					if (assetPath != "") {
						try {
							wallpaperPending = true;
							InputStream is = getResources().getAssets().open(assetPath);
							WallpaperManager wm = WallpaperManager.getInstance(this);
							wm.setStream(is);
							is.close();
						} catch (IOException e) {
							wallpaperPending = false;
							Toast toast = Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG);
							toast.show();
						}
					}
				}
			}
		}
	}

	@Override
	public final void onItemClick(final int position) {
		// The detail activity is resolved by name at run time; if the class is absent the tap does
		// nothing.
		String className = "com.mivorio.dev678166.app756550.Gallery131780_Content";
		try {
			Class<?> contentClass = Class.forName(className);
			/*
			 * create the intent for the new Activity
			 */
			Intent intent = new Intent(this, contentClass);
			// CLEAR_TOP reuses an existing instance of the detail activity in the task instead of
			// stacking another; index_position tells it which photo to show.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", position);
			Navigator.startActivity(this, intent);
		} catch (ClassNotFoundException e) {
			// content activity class not found - ignore the click
		}

	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery131780_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected boolean isParentReachable() {

		return navHelper.isParentReachable(this, "material");

	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Menu items carry the adapter position as their item id and the action as their group id: 1
	 * for wallpaper and 3 for share, as built by ThumbnailHolder. Group 2 is consumed with no
	 * action, and NO_POSITION defers to the superclass.
	 */
	@Override
	public boolean onContextItemSelected(final MenuItem item) {
		boolean result;
		final int position = item.getItemId();

		if (position == RecyclerView.NO_POSITION) {
			result = super.onContextItemSelected(item);
		} else {
			switch (item.getGroupId()) {
			case 1:
				if (wallpaperEnabled) {
					final String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
					// Code 2 is the case onRequestPermissionsResult handles; the direct request
					// below passes the same literal.
					permissionRequestCode = 2;
					selectedPosition = position;
					int permCheck = android.support.v4.content.ContextCompat.checkSelfPermission(this, permission);
					if (permCheck != PackageManager.PERMISSION_GRANTED) {
						// Shows a rationale dialog first; only its positive button requests the
						// permission, while cancel just dismisses it.
						if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
							String rationaleMessage = getString(R.string.file_save_permission_request);
							DialogInterface.OnClickListener promptListener = new DialogInterface.OnClickListener() {
								public void onClick(final DialogInterface dialog, final int which) {
									switch (which) {
										case DialogInterface.BUTTON_POSITIVE:
											ActivityCompat.requestPermissions(Gallery131780.this, new String[]{permission}, permissionRequestCode);
											break;
										default:
											break;
									}
								}
							};
							new android.support.v7.app.AlertDialog.Builder(this).setMessage(rationaleMessage)
									.setPositiveButton(android.R.string.ok, promptListener)
									.setNegativeButton(android.R.string.cancel, promptListener)
									.create()
									.show();
						} else {
							ActivityCompat.requestPermissions(this, new String[]{permission}, 2);
						}
					} else {
						// Permission already granted, so the wallpaper is set at once.
						setAsWallpaper(selectedPosition);
					}
				}
				result = true;
				break;
			case 2:
				result = true;
				break;
			case 3:
				if (shareEnabled) {
					Intent shareIntent = null;
					if (shareEnabled) {
						shareIntent = new Intent(Intent.ACTION_SEND);
						shareIntent.setType("image/jpeg");
						String photoPath = "";
						String assetPath = getAssetPath(position);
						if (assetPath != "") {
							// The share Uri points the asset path at the app's file provider
							// authority; the MIME type stays image/jpeg whatever the file's
							// extension.
							photoPath = "content://com.mivorio.dev678166.app756550.provider.FileAssetProvider/"
									+ assetPath;
							shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(photoPath));
							shareIntent = Intent.createChooser(shareIntent,
									getString(R.string.share_using));
						} else {
							shareIntent = null;
						}
					}
					if (shareIntent != null) {
						startActivity(shareIntent);
					}
				}
				result = true;
				break;
			default:
				result = super.onContextItemSelected(item);
			}
		}
		return result;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the activity.
		registerReceiver(wallpaperReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));

		if (accentColor == -1) {
			accentColor = ThemeResolver.getAccentColor(this);
		}

		setToolbarTitle(R.string.Gallery131780_activity_title);

		recyclerView = (RecyclerView) findViewById(R.id.recycler);
		if (recyclerView != null) {
			// Calculate the item size
			WindowManager wm = (WindowManager) getSystemService(
					Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			int screenWidth = display.getWidth();
			int screenHeight = display.getHeight();
			// Items start at a third of the shorter screen side, and the column count rounds up so
			// the columns fill the width exactly. On 1000x2000: min(333,666)=333, 1000/333=3,
			// 3<3.003 so 4 columns, item 1000/4=250. On 1080x1920: 360, exactly 3 columns, item
			// 360.
			itemSize = Math.min(screenWidth / 3, screenHeight / 3);
			spanCount = screenWidth / itemSize;
			if (spanCount < ((double) screenWidth/itemSize)){
				spanCount = spanCount + 1;
			}
			itemSize = screenWidth / spanCount;

			recyclerView.setHasFixedSize(true);

			// 0 gives a list, 1 a grid with spanCount columns, and any other value falls back to a
			// list.
			switch (layoutType) {
			case 0:
				layoutManager = new LinearLayoutManager(this);
				break;
			case 1:
				layoutManager = new GridLayoutManager(this, spanCount);
				break;
			default:
				layoutManager = new LinearLayoutManager(this);
			}

			recyclerView.setLayoutManager(layoutManager);

			adapter = new PhotoAdapter(this, itemSize, this);
			// Spacing decoration is added only in grid mode.
			if (layoutType == 1) {
				GridSpacingDecoration itemDecoration = new GridSpacingDecoration(this, 4.0f);
				recyclerView.addItemDecoration(itemDecoration);
			}
			recyclerView.setAdapter(adapter);
		}

		// Runs whether or not the RecyclerView was found.
		LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
		AdBanner.setup(this, adLayout, AdUnits.Placement.CONTENT);

	}


	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {

		super.onDestroy();

		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
		switch (requestCode) {
			case 2: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// Uses the position saved before the request, since the result arrives in a
					// later callback.
					setAsWallpaper(selectedPosition);
				}
				break;
			}
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();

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
	protected void setContentView() {
		setContentView(R.layout.photo_index_main);
	}

	/**
	 * A non-static inner class, so it can read and clear the activity's wallpaperPending flag.
	 * Each direct wallpaper set yields at most one toast, and wallpaper changes made elsewhere
	 * yield none.
	 */
	private final class WallpaperReceiver extends BroadcastReceiver {
		private WallpaperReceiver() {
		}

		@Override
		public final void onReceive(final Context context, final Intent intent) {
			if (wallpaperPending) {
				Toast toast = Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG);
				toast.show();
				wallpaperPending = false;
			}
		}
	}

	/**
	 * Binds one thumbnail per entry of the index-files array and loads each through the shared
	 * ImageCache. Taps are routed to the PositionClickListener passed in.
	 */
	public static final class PhotoAdapter extends RecyclerView.Adapter {

		/**
		 * Sizes each thumbnail to a square of the computed item size and relays clicks and
		 * context-menu creation for its row.
		 */
		public static final class ThumbnailHolder extends RecyclerView.ViewHolder
				implements View.OnClickListener, View.OnCreateContextMenuListener {
			ImageView thumbnail = null;

			private PositionClickListener clickListener;

			public ThumbnailHolder(final View view, final int thumbnailSize, final PositionClickListener listener) {
				super(view);

				clickListener = listener;

				view.setOnClickListener(this);

				// With both actions disabled no listener is attached, so a long press opens no
				// menu.
				if (wallpaperEnabled || shareEnabled) {
					view.setOnCreateContextMenuListener(this);
				}

				thumbnail = (ImageView)view.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
					thumbnail.setLayoutParams(layoutParams);
				}

			}

			@Override
			public final void onClick(final View view) {
				if (clickListener != null) {
					// The position is read at click time, so it reflects the adapter's current
					// position rather than the one at bind time.
					final int position = getAdapterPosition();
					clickListener.onItemClick(position);
				}
			}

			@Override
			public final void onCreateContextMenu(final ContextMenu menu, final View v,
					final ContextMenu.ContextMenuInfo menuInfo) {
				final int position = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);

				if (wallpaperEnabled) {
					// Group 1 and 3 and the position as item id are what onContextItemSelected
					// decodes.
					menu.add(1, position, 0,
							R.string.photo_context_menu_wallpaper);
				}
				if (shareEnabled) {
					menu.add(3, position, 0,
							R.string.photo_context_menu_share);
				}

			}
		}

		private int thumbnailSize;

		private PositionClickListener clickListener;

		private final LayoutInflater inflater;

		/**
		 * Thumbnails come from this index-files array, while getAssetPath reads the photo-files
		 * array; the same position is used in both.
		 */
		int indexArrayRes = R.array.Gallery131780_photo_index_files;

		private ImageCache imageCache = null;

		String[] photoFiles;

		Resources resources;

		public PhotoAdapter(final Context context, final int thumbnailSize, final PositionClickListener clickListener) {
			inflater = LayoutInflater.from(context);
			imageCache = ImageCache.getInstance(context);

			resources = context.getResources();
			photoFiles = resources.getStringArray(indexArrayRes);
			this.thumbnailSize = thumbnailSize;
			this.clickListener = clickListener;

		}

		@Override
		public final int getItemCount() {
			return photoFiles.length;
		}

		@Override
		public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

			final ThumbnailHolder viewHolder = (ThumbnailHolder) holder;

			if (viewHolder != null && viewHolder.thumbnail != null) {
				// Request the thumbnail from the image cache; the task fills it in when it is not cached yet.
				final String photoPath = "Gallery131780/gallery_756550_678166_131780/" + photoFiles[position];
				final ImageLoadTask bgTask = new ImageLoadTask(
						viewHolder.thumbnail, photoPath);
				// The tag records which path the view is waiting for; it is cleared below when a
				// cached drawable can be shown at once.
				viewHolder.thumbnail.setTag(photoPath);
				final BitmapDrawable bitmapDrawable = imageCache.getDrawable(photoPath, bgTask);

				if (bitmapDrawable != null) {
					viewHolder.thumbnail.setImageDrawable(bitmapDrawable);
					viewHolder.thumbnail.setTag(null);
				}

			}

		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent,
				final int viewType) {
			// attachToRoot is false because RecyclerView attaches the view itself, while the
			// parent still supplies the layout params.
			final View view = LayoutInflater.from(parent.getContext()).
					inflate(R.layout.index_grid_entry, parent, false);
			return new ThumbnailHolder(view, thumbnailSize, clickListener);
		}

	}


}
