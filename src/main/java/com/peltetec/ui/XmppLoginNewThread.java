/*
 * Background thread that signs in to XMPP for LoginNewActivity. It closes any connection through
 * XmppManager, fetches one, logs in with the given username and password, sends an available
 * presence and starts PrivateMsgFromService. A null connection ends the run silently. An
 * XMPPException is printed and the connection closed again.
 */
package com.peltetec.ui;

import android.content.Intent;

import com.peltetec.core.XmppManager;
import com.peltetec.service.PrivateMsgFromService;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;

final class XmppLoginNewThread extends Thread {

    XmppLoginNewThread(LoginNewActivity activity, String username, String password) {
        this.activity = activity;
        this.username = username;
        this.password = password;
    }

    @Override
    public final void run() {
        try {
            XmppManager.closeConnection();
            XMPPConnection connection = XmppManager.getConnection();
            if (connection != null) {
                connection.login(username, password);
                Packet offlinePresence = new Presence(Presence.Type.available);
                connection.sendPacket(offlinePresence);
                // The service starts only after login and presence succeed without an exception,
                // so it is never started for a failed or null connection.
                Intent xmppService = new Intent(activity, PrivateMsgFromService.class);
                activity.startService(xmppService);
            }
        } catch (XMPPException e) {
            e.printStackTrace();
            XmppManager.closeConnection();
        }
    }

    private final LoginNewActivity activity;
    private final String username;
    private final String password;
}
