// Stand-in for the Sina Weibo SDK's RequestListener (shrunk name g): the four callbacks the app implements.
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.b.c;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public interface g {
	void a(String response);

	void a(ByteArrayOutputStream response);

	void a(IOException e);

	void a(c e);
}
