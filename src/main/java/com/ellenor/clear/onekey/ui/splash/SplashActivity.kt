/*
 * Launches MainActivity on creation and sets no layout of its own.
 */
package com.ellenor.clear.onekey.ui.splash

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.ellenor.clear.onekey.ui.MainActivity

/**
 * The launcher: opens MainActivity, which finishes this screen.
 */
class SplashActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This screen does not call finish itself.
        startActivity(Intent(this, MainActivity::class.java))
    }
}
