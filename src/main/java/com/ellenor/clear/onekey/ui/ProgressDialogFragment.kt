/*
 * Shows a loading dialog whose message is a string resource passed to show, with R.string.loading
 * used when none has been set.
 */
package com.ellenor.clear.onekey.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.ellenor.clear.onekey.R

class ProgressDialogFragment : DialogFragment() {

    companion object {
        fun newInstance() = ProgressDialogFragment()
    }

    /**
     * Stays null until show sets it, in which case onViewCreated falls back to R.string.loading.
     */
    private var messageResId: Int? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.q_fragment_progress_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.tvMessage).text = getString(
            messageResId ?: R.string.loading
        )
    }

    /**
     * The message id is stored before showing, because the view is built later and reads it in
     * onViewCreated. Cancelling is off by default, and any exception thrown while showing is
     * printed instead of reaching the caller.
     */
    fun show(fragmentManager: FragmentManager, messageResId: Int, isCancelable: Boolean = false) {
        this.messageResId = messageResId
        setCancelable(isCancelable)
        try {
            show(fragmentManager, "progressDialogFragment")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
