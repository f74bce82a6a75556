package com.callabex.commonuilib.screens

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.callabex.commonuilib.screens.settings.Operators

/**
 * Spinner adapter for the users; both the row and the drop-down row show the user's name.
 */
class MultiUserAdapter(context: Context, resource: Int, users: List<Operators>) :
    ArrayAdapter<Operators>(context, resource, users) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        (super.getView(position, convertView, parent) as TextView).apply {
            text = getItem(position)?.name
        }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        (super.getDropDownView(position, convertView, parent) as TextView).apply {
            text = getItem(position)?.name
        }
}
