// Stand-in for the GifView library's view: the state its play thread (GifPlayThread) reads and writes.
package com.ant.liao;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;

public class GifView extends View {
	GifDecoder decoder;
	boolean running;
	boolean paused;
	Bitmap currentImage;
	Handler redrawHandler;

	public GifView(Context context) {
		super(context);
	}
}
