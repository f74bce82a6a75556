package com.callabex.commonuilib.screens

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.callabex.commonuilib.screens.settings.Operators

/**
 * Spinner adapter of the users to log in as: each row shows the user's name, or the username when
 * the user has no name.
 */
class MultiUserAdapter(
    context: Context,
    resource: Int,
    private val users: List<Operators>
) : ArrayAdapter<Operators>(context, resource, android.R.id.text1, users) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        super.getView(position, convertView, parent).also { setName(it, position) }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        super.getDropDownView(position, convertView, parent).also { setName(it, position) }

    private fun setName(view: View, position: Int) {
        val user = users[position]
        view.findViewById<TextView>(android.R.id.text1).text = user.name ?: user.username ?: ""
    }
}
