/*
 * Handles a play or pause request for one list entry through the controller. Each instance is
 * bound to one media id, one url and one play button. arg1 0 pauses and shows the pause icon. arg1
 * 1 either resumes the same track or switches to the new one, then clears completed.
 */
package com.peltetec.ui.center;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageButton;

import com.peltetec.ui.R;

final class PlayControlHandler extends Handler {
    final MusicController owner;
    private final String mediaId;
    private final String mediaUrl;
    private final ImageButton playButton;

    PlayControlHandler(MusicController controller, String id, String url, ImageButton button) {
        this.owner = controller;
        this.mediaId = id;
        this.mediaUrl = url;
        this.playButton = button;
    }

    @Override
    public final void handleMessage(Message message) {
        switch(message.arg1) {
        // After pausing, control falls into default, which only passes the message to Handler's
        // own handleMessage. completed is left unchanged.
        case 0:
            this.owner.pausePlayback();
            this.playButton.setBackgroundResource(R.drawable.com_ico_pause1);
        default:
            super.handleMessage(message);
            break;
        case 1:
            // Same track and not "0": resume from the current position. Otherwise switch
            // currentMediaId, refresh the list highlight and start the new url.
            if (!"0".equals(this.owner.currentMediaId) && this.owner.currentMediaId.equals(this.mediaId)) {
                // The position is read just before start, and seekTo returns to it, so playback
                // continues where the pause left it.
                int position = this.owner.player.getCurrentPosition();
                this.owner.player.start();
                this.owner.player.seekTo(position);
                this.owner.updateProgress(position);
                this.playButton.setBackgroundResource(R.drawable.com_ico_play1);
            } else {
                this.owner.currentMediaId = this.mediaId;
                this.owner.adapter.setPlayingId(this.owner.currentMediaId);
                this.owner.adapter.notifyDataSetChanged();
                this.owner.play(this.mediaUrl);
                this.owner.player.seekTo(this.owner.player.getCurrentPosition());
            }

            // Only the play case clears completed, so progress posts resume.
            this.owner.completed = false;
        }

    }
}
