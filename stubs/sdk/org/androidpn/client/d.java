// Stand-in for the androidpn client's notification IQ provider (shrunk name d): no <iq> carries its element, so it parses nothing.
package org.androidpn.client;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;

public final class d implements IQProvider {
	public IQ parseIQ(XmlPullParser parser) {
		return null;
	}
}
