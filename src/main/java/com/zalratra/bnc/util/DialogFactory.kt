package com.zalratra.bnc.util

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

/**
 * Builds the app's simple dialogs.
 */
object DialogFactory {

    /** A dialog with an optional title, a message and one button that runs [listener]. */
    fun createMessageDialog(
        title: String?,
        message: String,
        buttonTitle: String,
        listener: DialogInterface.OnClickListener
    ): DialogFragment = MessageDialogFragment().apply {
        arguments = bundleOf("title" to title, "message" to message, "buttonTitle" to buttonTitle)
        this.listener = listener
    }

    /**
     * The texts are kept in the arguments. The listener can't be, so a dialog that Android
     * restores (after a rotation, say) has none and closes, rather than show a button that does
     * nothing.
     */
    class MessageDialogFragment : DialogFragment() {
        var listener: DialogInterface.OnClickListener? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            if (listener == null) dismiss()
        }

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
            AlertDialog.Builder(requireContext())
                .setTitle(requireArguments().getString("title"))
                .setMessage(requireArguments().getString("message"))
                .setPositiveButton(requireArguments().getString("buttonTitle"), listener)
                .create()
    }
}
