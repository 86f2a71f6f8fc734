package com.mivorio.dev678166.app756550;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;

/**
 * Asks Glide to prefer full-quality ARGB_8888 bitmaps when decoding.
 */
public class GlideConfiguration implements GlideModule {
    @Override
    public void a(GlideBuilder builder) {
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
