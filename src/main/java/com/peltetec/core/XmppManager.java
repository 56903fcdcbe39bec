/*
 * Lazily builds and caches one XMPP connection to the user session's domain on port 5222. The
 * connection has TLS enabled, SASL on with PLAIN registered, and a BKS truststore read from the
 * system path. getConnection returns the cached instance once it is set, or null if connecting
 * failed. closeConnection disconnects it and clears the field, so the next getConnection call
 * builds a fresh connection.
 */
package com.peltetec.core;

import com.peltetec.AppContext;

import org.androidpn.client.d;
import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.SASLAuthentication;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.provider.ProviderManager;

public final class XmppManager {
	private static XMPPConnection connection;
	public static String XMPP_NAMESPACE = "jabber:client";

	public static XMPPConnection getConnection() {

		if (connection == null) {
			try {
				if (connection == null || !connection.isConnected()) {
					Connection.DEBUG_ENABLED = true;
					ConnectionConfiguration config = new ConnectionConfiguration(AppContext.userSession.getTgDomain(), 5222);

					config.setCompressionEnabled(false);
					config.setSecurityMode(ConnectionConfiguration.SecurityMode.enabled);
					
				
					config.setSASLAuthenticationEnabled(true);
					config.setDebuggerEnabled(false);

					config.setTruststorePath("/system/etc/security/cacerts.bks");
					config.setTruststorePassword("changeit");
					config.setTruststoreType("bks");
					SASLAuthentication.supportSASLMechanism("PLAIN", 0);
					connection = new XMPPConnection(config);

				
					connection.connect();

					ProviderManager.getInstance().addIQProvider("message", XMPP_NAMESPACE,
							new d());
				}
			} catch (XMPPException e) {
				e.printStackTrace();
				// Resetting to null lets a later call retry, and callers never receive an instance
				// whose connect threw.
				connection = null;
			}
		}
		return connection;
	}

	public static void closeConnection() {
		if (connection != null) {
			connection.disconnect();
			connection = null;
		}
	}

}
