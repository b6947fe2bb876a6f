package com.anzogame;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/** Stand-in for the maker's library: the image options, here the cache strategy for avatars. */
public class ImageConfig {
	public static final DiskCacheStrategy AVATAR_OPTIONS = DiskCacheStrategy.ALL;
}
