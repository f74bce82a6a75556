/*
 * Shows users in a RecyclerView list. The row whose name matches the current user is drawn in
 * white on the brand color and cannot be clicked. setList replaces both the list and that name,
 * then redraws every row. setItemClick stores one listener, and a click on any other row reaches
 * it as an ItemClick carrying that row's user. View holders are reused, so each bind sets every
 * styled property in both branches and restores the defaults captured when the holder was created.
 */
package com.callabex.commonuilib.screens.settings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.callabex.commonuilib.R
import com.callabex.commonuilib.databinding.UsersRowLayoutBinding
import com.callabex.commonuilib.model.UserInfoList

class UsersAdapter(private val context: Context) : RecyclerView.Adapter<UsersAdapter.UsersViewHolder>() {
    private var usersList = arrayListOf<UserInfoList>()
    private var onItemClicked: ((UserItemClick) -> Unit)? = null
    private var currentUser: String? = null

    inner class UsersViewHolder(val binding: UsersRowLayoutBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * These are read once, before any bind, so a reused holder that was last styled as the
         * current user can go back to the layout's own colors, tint and visibility.
         */
        val defaultUsernameColors = binding.usernameTextView.textColors
        val defaultRoleColors = binding.roleTextView.textColors
        val defaultRoleInfoColors = binding.roleInfoTextView.textColors
        val defaultLayoutTint = binding.userLayout.backgroundTintList
        val defaultRoleInfoVisibility = binding.roleInfoTextView.visibility
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UsersViewHolder {
        val binding = UsersRowLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return UsersViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return usersList.size
    }

    fun setItemClick(listener: (UserItemClick) -> Unit) {
        onItemClicked = listener
    }

    /**
     * Keeps the caller's list object rather than a copy, so later changes to that list show only
     * after another setList or notify call.
     */
    fun setList(usersList: ArrayList<UserInfoList>, currentUser: String? = null) {
        this.usersList = usersList
        this.currentUser = currentUser
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: UsersViewHolder, position: Int) {
        val user = usersList[position]
        if (currentUser == user.userName) {
            holder.binding.usernameTextView.text = user.userName
            holder.binding.roleTextView.text = user.role

            holder.binding.usernameTextView.setTextColor(ContextCompat.getColor(context, R.color.white))
            holder.binding.roleTextView.setTextColor(ContextCompat.getColor(context, R.color.white))
            holder.binding.roleInfoTextView.setTextColor(ContextCompat.getColor(context, R.color.white))

            holder.binding.image.setColorFilter(ContextCompat.getColor(context, R.color.white))
            holder.binding.userLayout.backgroundTintList = ContextCompat.getColorStateList(context, R.color.brand_color)
            holder.binding.roleInfoTextView.visibility = View.VISIBLE
            // A reused holder may still carry the click handler set for another user, so it is
            // removed here.
            holder.binding.userLayout.setOnClickListener(null)
            holder.binding.userLayout.isClickable = false
        } else {
            holder.binding.usernameTextView.text = user.userName
            holder.binding.roleTextView.text = user.role

            holder.binding.usernameTextView.setTextColor(holder.defaultUsernameColors)
            holder.binding.roleTextView.setTextColor(holder.defaultRoleColors)
            holder.binding.roleInfoTextView.setTextColor(holder.defaultRoleInfoColors)

            holder.binding.image.clearColorFilter()
            holder.binding.userLayout.backgroundTintList = holder.defaultLayoutTint
            holder.binding.roleInfoTextView.visibility = holder.defaultRoleInfoVisibility

            // The listener is read at click time, so one set after binding still gets clicks, and
            // with none set the click is ignored.
            holder.binding.userLayout.setOnClickListener {
                onItemClicked?.let { click ->
                    click(UserItemClick.ItemClick(user))
                }
            }
        }
    }

    sealed class UserItemClick {
        data class ItemClick(var usersList: UserInfoList) : UserItemClick()
    }
}
