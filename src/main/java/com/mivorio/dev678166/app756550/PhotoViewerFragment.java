package com.mivorio.dev678166.app756550;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo viewer: the photo, with its title and caption on a sliding panel.
 */
public class PhotoViewerFragment extends Fragment {

    private ImageCache imageCache;
    private boolean showCaptions;
    private SlidingPanel panel;

    public static PhotoViewerFragment newInstance(String path, String title, String caption, boolean showCaptions, ImageCache imageCache) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString("path", path);
        args.putString("title", title);
        args.putString("caption", caption);
        args.putBoolean("showCaptions", showCaptions);
        fragment.setArguments(args);
        fragment.imageCache = imageCache;
        return fragment;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showCaptions = getArguments().getBoolean("showCaptions");
        // A page the pager restores after recreation comes without the cache
        if (imageCache == null)
            imageCache = ImageCache.getInstance(getActivity());
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photo_viewer_fragment, container, false);
        String path = getArguments().getString("path");
        ImageView photo = (ImageView) view.findViewById(R.id.photo);
        photo.setTag(path);
        // A long press opens the viewer's wallpaper and share menu
        registerForContextMenu(photo);
        BitmapDrawable drawable = imageCache.getDrawable(path, new ImageLoadTask(photo, path));
        if (drawable != null)
            photo.setImageDrawable(drawable);
        ((TextView) view.findViewById(R.id.title)).setText(getArguments().getString("title"));
        ((TextView) view.findViewById(R.id.caption)).setText(getArguments().getString("caption"));
        panel = (SlidingPanel) view.findViewById(R.id.panel);
        panel.setExpanded(showCaptions, false);
        return view;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        panel = null;
    }

    /**
     * Shows or hides the title and caption; a page without its view yet opens in that state.
     */
    public void showCaptions(boolean show, boolean animate) {
        showCaptions = show;
        if (panel != null)
            panel.setExpanded(show, animate);
    }
}
