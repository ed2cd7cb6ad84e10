package com.nd.commplatform.request;

import android.widget.ImageView;

/**
 * An icon in a grid cell (IconSetListener): the cell's picture, and where the loaded icon's path
 * is kept; with nowhere to keep it the icon is not shown.
 */
final class IconCell {

	/** Keeps the local path of a loaded icon. */
	interface IconCache {
		void record(String path);
	}

	/** The cell's view. */
	static final class Cell {
		final ImageView imageView;

		Cell(ImageView imageView) {
			this.imageView = imageView;
		}
	}

	final Cell cell;
	final IconCache iconCache;

	IconCell(Cell cell, IconCache iconCache) {
		this.cell = cell;
		this.iconCache = iconCache;
	}
}
