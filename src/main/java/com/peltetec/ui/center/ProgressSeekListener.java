package com.peltetec.ui.center;

import android.widget.SeekBar;

final class ProgressSeekListener implements android.widget.SeekBar.OnSeekBarChangeListener {
    final MusicController owner;

    ProgressSeekListener(MusicController controller) {
        this(controller, (byte)0);
    }

    private ProgressSeekListener(MusicController controller, byte unused) {
        this.owner = controller;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // Set while the thumb is being dragged, so progress posts stop.
        this.owner.completed = true;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Progress goes to seekTo as milliseconds, so the bar's range must match the track length
        // in ms. Without a prepared player, completed stays true.
        int progress = seekBar.getProgress();
        if (this.owner.player != null && this.owner.playing) {
            this.owner.player.start();
            this.owner.player.seekTo(progress);
            this.owner.updateProgress(progress);
            this.owner.completed = false;
        }
    }
}
