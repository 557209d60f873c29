package com.zalratra.bnc.util

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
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
    ): DialogFragment = MessageDialogFragment(title, message, buttonTitle, listener)

    class MessageDialogFragment(
        private val title: String?,
        private val message: String,
        private val buttonTitle: String,
        private val listener: DialogInterface.OnClickListener
    ) : DialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
            AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(buttonTitle, listener)
                .create()
    }
}
