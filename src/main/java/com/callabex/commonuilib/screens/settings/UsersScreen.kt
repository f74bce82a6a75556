/*
 * A users page that lists users through a UsersAdapter in a vertical RecyclerView. It turns the
 * adapter's row clicks into ItemClickInfo events that carry only the user name. setUserInfo passes
 * the list and current user straight to the adapter, and setItemClicked stores the listener that
 * receives the name.
 */
package com.callabex.commonuilib.screens.settings

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.callabex.commonuilib.databinding.UsersScreenBinding
import com.callabex.commonuilib.model.UserInfoList

class UsersScreen(
    context: Context,
    attributeSet: AttributeSet? = null
) : ConstraintLayout(context, attributeSet) {
    private val binding = UsersScreenBinding.inflate(LayoutInflater.from(context), this, true)
    val toolbar = binding.toolbar
    val networkStatus = binding.networkStatus
    val bottomNavigation = binding.bottomNavigation
    private var onItemClicked: ((ItemClick) -> Unit)? = null

    private var adapter: UsersAdapter

    sealed class ItemClick {
        data class ItemClickInfo(val name: String) : ItemClick()
    }

    init {
        networkStatus.setTitle("Users")
        binding.recyclerView.layoutManager = LinearLayoutManager(context)

        adapter = UsersAdapter(context)
        binding.recyclerView.adapter = adapter

        // onItemClicked is read on each click, so clicks made before setItemClicked is called are
        // dropped.
        adapter.setItemClick {
            when (it) {
                is UsersAdapter.UserItemClick.ItemClick -> onItemClicked?.let { click -> click(ItemClick.ItemClickInfo(it.usersList.userName)) }
                else -> {}
            }
        }
    }

    fun setUserInfo(userInfoList: ArrayList<UserInfoList>, currentUser: String? = null) {
        adapter.setList(usersList = userInfoList, currentUser = currentUser)
    }

    fun setItemClicked(listener: (ItemClick) -> Unit) {
        onItemClicked = listener
    }

    fun isVisibleNoUserListText(isVisible: Boolean) {
        // Only a true value changes the view; false leaves the text's visibility as it was.
        if (isVisible) binding.noUserListText.visibility = View.VISIBLE
    }
}
