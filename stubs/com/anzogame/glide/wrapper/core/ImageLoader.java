package com.anzogame.glide.wrapper.core;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/** Stand-in for the maker's library: the image loader, handing on to Glide. */
public class ImageLoader {
	private static final ImageLoader INSTANCE = new ImageLoader();

	public static ImageLoader getInstance() {
		return INSTANCE;
	}

	public void loadImage(Context context, String url, ImageView view, DiskCacheStrategy options) {
		Glide.with(context).load(url).diskCacheStrategy(options).into(view);
	}
}
