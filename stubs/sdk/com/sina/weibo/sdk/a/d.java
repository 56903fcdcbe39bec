// Stand-in for the Sina Weibo SDK's WeiboAuthListener (shrunk name d): cancel, complete and error callbacks.
package com.sina.weibo.sdk.a;

import android.os.Bundle;
import com.sina.weibo.sdk.b.c;

public interface d {
	void d();

	void a(Bundle values);

	void a(c e);
}
