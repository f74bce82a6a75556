/*
 * Builds and shows a full-width dialog from an inflated binding. It fills the title, descriptions
 * and icon only for non-null arguments, and each button dismisses the dialog before running its
 * callback.
 */
package com.callabex.commonuilib.dialogs

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.callabex.commonuilib.databinding.DialogSimpleBinding
import com.callabex.commonuilib.utils.fullWidth

fun showDialog(
    context: Context,
    title: String? = null,
    desc1: String? = null,
    desc2: String? = null,
    icon: Int? = null,
    positiveClick: () -> Unit,
    negativeClick: (() -> Unit)? = null) {

    val dialog = Dialog(context)
    val binding = DialogSimpleBinding.inflate(LayoutInflater.from(context))
    dialog.setContentView(binding.root)

    // set texts if given
    title?.let {
        binding.tvTitle.setHeaderText(it)
    }

    desc1?.let {
        // tvDesc1 is made visible here, while tvDesc2 keeps the visibility its layout gives it.
        binding.tvDesc1.visibility = View.VISIBLE
        binding.tvDesc1.text = it
    }

    desc2?.let {
        binding.tvDesc2.text = it
    }

    // set image if given
    icon?.let {
        binding.ivIcon.setImageResource(it)
    }

    binding.btnNegative.setOnClickListener {
        dialog.dismiss()
        // With a null negativeClick, this button only closes the dialog.
        negativeClick?.let { it() }
    }

    binding.btnPositive.setOnClickListener {
        dialog.dismiss()
        positiveClick()
    }

    // The window is null-checked and widened before show.
    dialog.window?.fullWidth()
    dialog.show()
}
