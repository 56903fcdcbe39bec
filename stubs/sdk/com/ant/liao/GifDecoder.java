// Stand-in for the GifView library's decoder: hands out the frames in turn.
package com.ant.liao;

interface GifDecoder {
	GifFrame nextFrame();
}
