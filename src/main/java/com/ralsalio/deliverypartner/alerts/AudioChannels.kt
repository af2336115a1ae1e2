// The pieces NewOrderRingtone uses: the alert switches it reads and its player and focus listeners.
package com.ralsalio.deliverypartner.alerts

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer

class AlertState(
    @JvmField val notificationsEnabled: Boolean,
    @JvmField val channelEnabled: Boolean,
    @JvmField val soundEnabled: Boolean,
    @JvmField val alertsEnabled: Boolean,
)

object AudioChannels {
    /** Read from the same Android settings the New Order Alerts sheet shows. */
    @JvmStatic
    fun readAlertState(context: Context): AlertState {
        val status = NewOrderNotifications.status(context)
        return AlertState(
            notificationsEnabled = status.appNotificationsEnabled,
            channelEnabled = status.assignmentChannelEnabled,
            soundEnabled = status.assignmentChannelSoundConfigured,
            alertsEnabled = status.permissionGranted,
        )
    }
}

/** Any loss of audio focus ends the alert. */
class AlertFocusListener(private val player: NewOrderRingtone) : AudioManager.OnAudioFocusChangeListener {
    override fun onAudioFocusChange(focusChange: Int) {
        if (focusChange < 0) player.stop()
    }
}

class AlertPreparedListener(player: NewOrderRingtone) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mp: MediaPlayer) = mp.start()
}

/** Playing once through releases the player and gives focus back. */
class AlertCompletionListener(private val player: NewOrderRingtone) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer) = player.stop()
}

class AlertErrorListener(private val player: NewOrderRingtone) : MediaPlayer.OnErrorListener {
    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        player.stop()
        return true
    }
}
