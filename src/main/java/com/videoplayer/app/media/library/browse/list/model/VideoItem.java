/*
 * Holds one video's display strings for the list, already formatted, and hands the file path and
 * name to MediaItem so the same object can go into a playlist; name and title always hold the same
 * string.
 */
package com.videoplayer.app.media.library.browse.list.model;

import fenratec.screen.onmulti.video.play.montage.llc.model.MediaItem;

/**
 * A row of the video list. The player reads the same object as a MediaItem, whose title is the name.
 */
public class VideoItem extends MediaItem {

	public final String name;
	public final String duration;
	public final String size;
	public final String modified;

	public VideoItem(String name, String duration, String size, String modified, String path) {
		super(path, name);
		this.name = name;
		this.duration = duration;
		this.size = size;
		this.modified = modified;
	}
}
