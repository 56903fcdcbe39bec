// Stand-in for the GifView library's frame: one image and how long it shows.
package com.ant.liao;

import android.graphics.Bitmap;

final class GifFrame {
	Bitmap image;
	int delay;
}
