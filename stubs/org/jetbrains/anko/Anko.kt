// Stand-in for Anko (not served): the two helpers the app calls.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.View

inline fun <reified T : Activity> Context.startActivity() = startActivity(Intent(this, T::class.java))

var View.backgroundDrawable: Drawable?
    get() = background
    set(value) = setBackground(value)
