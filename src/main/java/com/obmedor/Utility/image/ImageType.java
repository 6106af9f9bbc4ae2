/*
 * THUBMNAIL selects the avatar directory and MEDAL the medal one in ImageFileCache.saveBitmap.
 */
package com.obmedor.Utility.image;

public enum ImageType {
	THUBMNAIL, MEDAL
}
