package com.mivorio.dev678166.app756550;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an asset image off the main thread, caches it and sets it into the view, unless the
 * view's tag has meanwhile moved on to another path.
 */
public class ImageLoadTask extends AsyncTask<Void, Void, BitmapDrawable> {

    private final ImageView imageView;
    private final String assetPath;

    public ImageLoadTask(ImageView imageView, String assetPath) {
        this.imageView = imageView;
        this.assetPath = assetPath;
    }

    @Override protected BitmapDrawable doInBackground(Void... params) {
        try (InputStream in = imageView.getContext().getAssets().open(assetPath)) {
            BitmapDrawable drawable = new BitmapDrawable(imageView.getResources(), BitmapFactory.decodeStream(in));
            ImageCache.getInstance(imageView.getContext()).put(assetPath, drawable);
            return drawable;
        } catch (IOException e) {
            return null;
        }
    }

    @Override protected void onPostExecute(BitmapDrawable drawable) {
        if (drawable != null && assetPath.equals(imageView.getTag()))
            imageView.setImageDrawable(drawable);
    }
}
