package com.ellenor.clear.onekey.ui.home

import android.app.Activity

/**
 * Base of the guide overlays shown over system screens.
 */
open class KBAActivity : Activity()
