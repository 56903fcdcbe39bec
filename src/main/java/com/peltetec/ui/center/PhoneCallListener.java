/*
 * Pauses the controller's player when the phone rings and resumes it when the call state returns
 * to idle. Both steps check the controller's player and playing flag first.
 */
package com.peltetec.ui.center;

import android.telephony.PhoneStateListener;

final class PhoneCallListener extends PhoneStateListener {
    final MusicController owner;

    PhoneCallListener(MusicController controller) {
        this(controller, (byte)0);
    }

    private PhoneCallListener(MusicController controller, byte unused) {
        this.owner = controller;
    }

    @Override
    public final void onCallStateChanged(int state, String incomingNumber) {
        switch(state) {
        // 0 is TelephonyManager.CALL_STATE_IDLE. Playback resumes only if a track was playing and
        // had moved past position 0.
        case 0:
            if (this.owner.player != null && this.owner.playing) {
                int position = this.owner.player.getCurrentPosition();
                if (position > 0) {
                    this.owner.player.start();
                    this.owner.player.seekTo(position);
                    this.owner.updateProgress(position);
                }
            }
            break;
        // 1 is CALL_STATE_RINGING. Any other state, such as off-hook, changes nothing.
        case 1:
            if (this.owner.player != null && this.owner.playing && this.owner.player.isPlaying()) {
                this.owner.player.pause();
            }
        }

    }
}
