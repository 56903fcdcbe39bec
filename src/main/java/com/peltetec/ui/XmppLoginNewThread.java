package com.peltetec.ui;

import android.content.Intent;

import com.peltetec.core.XmppManager;
import com.peltetec.service.PrivateMsgFromService;

import org.b.a.ak;
import org.b.a.al;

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
            ak connection = XmppManager.getConnection();
            if (connection != null) {
                connection.a(username, password);
                org.b.a.b.j offlinePresence = new org.b.a.b.l(org.b.a.b.n.available);
                connection.a(offlinePresence);
                Intent xmppService = new Intent(activity, PrivateMsgFromService.class);
                activity.startService(xmppService);
            }
        } catch (al e) {
            e.printStackTrace();
            XmppManager.closeConnection();
        }
    }

    private final LoginNewActivity activity;
    private final String username;
    private final String password;
}
