/*
 * Turns the system's battery broadcasts into LiveData for the UI. The receiver is registered with
 * the application when the model is created and unregistered in onCleared, so it lives exactly as
 * long as the model. Each broadcast builds a fresh BatteryConnectEvent and sets it on the
 * LiveData.
 */
package com.ellenor.clear.onekey.vm

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.ellenor.clear.onekey.bean.BatteryConnectEvent

/**
 * The battery level and temperature, from the system's sticky ACTION_BATTERY_CHANGED broadcast.
 */
class BatteryViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * A new event object replaces the old one on each broadcast; observers never see one mutated
     * in place.
     */
    val batteryChangeEventMutableLiveData = MutableLiveData<BatteryConnectEvent>()

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
            val plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0)
            // Any nonzero plug type counts as connected, whether AC, USB or wireless.
            val event = BatteryConnectEvent(plugged != 0)
            // Integer percent of the reported scale. For example, level 45 with scale 50 gives 90.
            // A scale of zero or below yields 0 instead of dividing by zero.
            event.percent = if (scale > 0) intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / scale else 0
            event.batteryHealth = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0)
            // The broadcast gives tenths of a degree Celsius.
            event.batteryTem = (intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10).toString()
            // setValue needs the main thread; this receiver is registered without a handler, so it
            // runs there.
            batteryChangeEventMutableLiveData.value = event
        }
    }

    init {
        application.registerReceiver(receiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
    }

    /**
     * Unregistering here matches the registration in init; without it, the application would keep
     * calling a dead model.
     */
    override fun onCleared() {
        getApplication<Application>().unregisterReceiver(receiver)
    }
}
