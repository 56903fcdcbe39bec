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
        // arg1 0 pauses and 1 plays. After case 0, control runs on into default, so the base
        // Handler also receives the pause message.
        switch(message.arg1) {
        case 0:
            this.owner.pausePlayback();
            this.playButton.setBackgroundResource(R.drawable.com_ico_pause1);
        default:
            super.handleMessage(message);
            break;
        case 1:
            // Same track and not "0": resume from the current position. Otherwise switch
            // playingId, refresh the list highlight and start the new url.
            if (!"0".equals(this.owner.playingId) && this.owner.playingId.equals(this.mediaId)) {
                int position = this.owner.mediaPlayer.getCurrentPosition();
                this.owner.mediaPlayer.start();
                this.owner.mediaPlayer.seekTo(position);
                this.owner.updateProgress(position);
                this.playButton.setBackgroundResource(R.drawable.com_ico_play1);
            } else {
                this.owner.playingId = this.mediaId;
                this.owner.musicAdapter.setPlayingId(this.owner.playingId);
                this.owner.musicAdapter.notifyDataSetChanged();
                this.owner.playUrl(this.mediaUrl);
                this.owner.mediaPlayer.seekTo(this.owner.mediaPlayer.getCurrentPosition());
            }

            // Only the play case clears seeking.
            this.owner.seeking = false;
        }

    }
}
