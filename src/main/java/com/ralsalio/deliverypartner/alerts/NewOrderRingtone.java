/*
 * Plays a bundled new-order sound once through the notification audio path, and only when
 * notifications, the channel, sound and alerts are all enabled, the ringer mode is normal and the
 * interruption filter lets everything through. playOnce first tears down any earlier playback,
 * then asks for transient audio focus and prepares a MediaPlayer asynchronously. Listeners built
 * around this instance handle preparation, completion and errors. releaseResources is the one
 * teardown path: it releases the player and abandons focus, and it can run repeatedly because it
 * nulls its fields.
 */
package com.ralsalio.deliverypartner.alerts;

import android.app.NotificationManager;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.ralsalio.deliverypartner.R;

import java.io.IOException;

/**
 * Plays the new-order alert once and holds transient audio focus while a player exists. playOnce
 * and stop are synchronized. releaseResources is not, and here it is reached only through those
 * two.
 */
public final class NewOrderRingtone {
    public final Context context;
    public final AudioManager audioManager;
    public final AudioAttributes audioAttributes;

    public MediaPlayer mediaPlayer;
    public AudioFocusRequest focusRequest;
    public boolean focusGranted;

    public NewOrderRingtone(Context appContext) {
        // Only the application context is kept, so the instance never holds an Activity.
        this.context = appContext.getApplicationContext();
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
    }

    public synchronized void playOnce() {
        // Stopping first means a new order never overlaps a sound already playing, and the old
        // focus request is abandoned before a new one is made.
        stop();

        AlertState alertState = AudioChannels.readAlertState(context);
        if (!alertState.notificationsEnabled || !alertState.channelEnabled || !alertState.soundEnabled
                || !alertState.alertsEnabled) {
            return;
        }

        if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            return;
        }

        NotificationManager nm = context.getSystemService(NotificationManager.class);
        // Any filter other than INTERRUPTION_FILTER_ALL suppresses the sound, for example
        // priority-only or none. A null manager does not block playback.
        if ((nm != null) && (nm.getCurrentInterruptionFilter() != NotificationManager.INTERRUPTION_FILTER_ALL)) {
            return;
        }

        AudioFocusRequest req = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                .setAudioAttributes(audioAttributes)
                .setOnAudioFocusChangeListener(new AlertFocusListener(this))
                .build();

        focusRequest = req;

        int focusResponse = audioManager.requestAudioFocus(req);
        // When focus is denied, only focusRequest is cleared. focusGranted stays false, so a later
        // releaseResources does not try to abandon it.
        if (focusResponse != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            focusRequest = null;
            return;
        }

        focusGranted = true;

        try {
            AssetFileDescriptor afd =
                    context.getResources().openRawResourceFd(R.raw.new_order_alert);

            MediaPlayer mp = new MediaPlayer();
            mp.setAudioAttributes(audioAttributes);
            mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // The descriptor can be closed once setDataSource has taken the file.
            afd.close();

            mp.setLooping(false);
            mp.setOnPreparedListener(new AlertPreparedListener(this));
            mp.setOnCompletionListener(new AlertCompletionListener(this));
            mp.setOnErrorListener(new AlertErrorListener(this));

            // The player is stored before prepareAsync, so stop can reach and release it while it
            // is still preparing.
            mediaPlayer = mp;
            mp.prepareAsync();

        } catch (IOException | IllegalStateException ignored) {
            // This abandons the focus granted above and releases any player already stored.
            releaseResources();
        }
    }

    public synchronized void stop() {
        releaseResources();
    }

    public void releaseResources() {
        // The field is cleared before the player is touched, so a repeated call finds null and
        // skips the player steps.
        MediaPlayer mp = mediaPlayer;
        mediaPlayer = null;

        if (mp != null) {
            try {
                // Listeners are detached first, so no callback reaches this instance once it has
                // let go of the player.
                mp.setOnPreparedListener(null);
                mp.setOnCompletionListener(null);
                mp.setOnErrorListener(null);
            } catch (Throwable ignored) {}
            // Each call has its own catch, so a failing stop never prevents release.
            try { mp.stop(); } catch (Throwable ignored) {}
            try { mp.release(); } catch (Throwable ignored) {}
        }

        if (focusGranted && focusRequest != null) {
            try { audioManager.abandonAudioFocusRequest(focusRequest); } catch (Throwable ignored) {}
        }

        focusGranted = false;
        focusRequest = null;
    }
}
