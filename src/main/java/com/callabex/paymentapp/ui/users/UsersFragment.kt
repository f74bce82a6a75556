/*
 * Shows who can use the device, with the signed-in user first, and handles PIN re-login for a
 * chosen user. When the view is created, the operator and supervisor lists from AppDataConfig.user
 * are merged into one list that leaves out the signed-in user and is sorted by name. The signed-in
 * user is then put at the top with the role found for them, and the list goes to usersContainer.
 * Tapping a user opens a PIN dialog, and its positive button shows the loader. The NetworkCallBack
 * results then close the dialog and loader and either refresh the session and toolbar or show an
 * error.
 */
package com.callabex.paymentapp.ui.users

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.callabex.commonuilib.model.UserInfoList
import com.callabex.commonuilib.screens.settings.UsersScreen
import com.callabex.commonuilib.uicomponents.BottomNavigation
import com.callabex.paymentapp.R
import com.callabex.paymentapp.databinding.FragmentUsersBinding
import com.callabex.paymentapp.repository.retrofit.NetworkCallBack
import com.callabex.paymentapp.ui.BaseActivity
import com.callabex.paymentapp.ui.MainActivity
import com.callabex.paymentapp.ui.multiUser.MultiUserViewModel
import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.paymentapp.utils.Navigator
import com.callabex.paymentapp.utils.dialogs.CustomEnterPinDialog
import com.callabex.transactionstate.models.TransactionError
import com.callabex.transactionstate.network.model.callabex_session.Session
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(Fragment::class)
class UsersFragment : Hilt_UsersFragment(), NetworkCallBack {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the observer and callbacks use safe
     * calls and do nothing while no view exists.
     */
    private var binding: FragmentUsersBinding? = null
    private val viewModel: MultiUserViewModel by viewModels()
    /**
     * Reassigned on every user tap, so success and failed dismiss whichever dialog was created
     * last.
     */
    lateinit var dialog: CustomEnterPinDialog
    /**
     * Filled in by the role loops when a username matches AppDataConfig.userName. Supervisors are
     * scanned after operators, so a name found in both lists ends up as "Supervisor".
     */
    private var role = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentUsersBinding.inflate(inflater).apply {

        }

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to viewLifecycleOwner, so the observer is dropped with each view and added again
        // when a new view is created.
        AppDataConfig.currentNetworkLatency.observe(viewLifecycleOwner, latencyObserver)

        binding?.usersContainer?.toolbar?.onMenuButtonClicked {
            AppDataConfig.mainActivity(requireActivity())?.showDrawerOnMenuClick()
        }

        // Usernames are compared as text with toString(), so a null username becomes "null" and is
        // listed rather than skipped.
        val listOfPeopleAccessToDevice = arrayListOf<UserInfoList>()
        AppDataConfig.user?.roles?.operators?.let {
            for (i in it.indices) {
                val username = it[i].username
                if (username.toString() != AppDataConfig.userName) {
                    listOfPeopleAccessToDevice.add(
                        UserInfoList(
                            username.toString(),
                            "Operator"
                        )
                    )
                } else {
                    role = "Operator"
                }
            }
        }

        AppDataConfig.user?.roles?.supervisors?.let {
            for (i in it.indices) {
                val username = it[i].username
                if (username.toString() != AppDataConfig.userName) {
                    listOfPeopleAccessToDevice.add(
                        UserInfoList(
                            username.toString(),
                            "Supervisor"
                        )
                    )
                } else {
                    role = "Supervisor"
                }
            }
        }

        // Example: operators bob and amy (signed in) plus supervisor cal give [bob, cal] after
        // sorting, then amy as Operator is inserted at index 0.
        if (listOfPeopleAccessToDevice.size > 1)
            listOfPeopleAccessToDevice.sortBy { item -> item.userName }

        // The signed-in user is always listed first
        if (AppDataConfig.userName.isNotEmpty()) {
            listOfPeopleAccessToDevice.add(
                0,
                UserInfoList(AppDataConfig.userName, role)
            )
        }

        binding?.usersContainer?.let {
            // The list is empty only when there are no other users and the signed-in name is
            // empty.
            if (listOfPeopleAccessToDevice.size == 0)
                it.isVisibleNoUserListText(true)
            else
                it.setUserInfo(listOfPeopleAccessToDevice, AppDataConfig.userName)
        }

        // Only ItemClickInfo opens the PIN dialog, titled with the tapped user's name. Other click
        // kinds are ignored.
        binding?.usersContainer?.setItemClicked {
            when (it) {
                is UsersScreen.ItemClick.ItemClickInfo -> {
                    dialog = CustomEnterPinDialog(requireContext(), it.name)
                    dialog.setClickListener { clickEvent ->
                        when (clickEvent) {
                            is CustomEnterPinDialog.DialogClick.NegativeCLick -> {
                                dialog.dismissDialog()
                            }
                            is CustomEnterPinDialog.DialogClick.PositiveCLick -> {
                                // Shows the main activity's loader with the login text. The dialog
                                // stays open until success or failed dismisses it.
                                AppDataConfig.mainActivity(requireActivity())?.customLoaderDialog?.showDialog(
                                    resources.getString(R.string.login_loader),
                                    false
                                )
                            }
                        }
                    }
                }
                else -> {

                }
            }
        }

        // Each tab navigates only when the current destination is a different one. Home and Sale
        // both lead to the dashboard, and Message only shows a toast.
        binding?.usersContainer?.bottomNavigation?.setOnClickListener {
            if (it == BottomNavigation.NavigationMenuClick.HomeClick) {
                if (Navigator.currentDestinationId == R.id.dashboardFragment)
                    return@setOnClickListener
                Navigator.navigateToDashboard()
            } else if (it == BottomNavigation.NavigationMenuClick.UserClick) {
                if (Navigator.currentDestinationId == R.id.usersFragment)
                    return@setOnClickListener
                Navigator.navigateToUser()
            } else if (it == BottomNavigation.NavigationMenuClick.SaleClick) {
                if (Navigator.currentDestinationId == R.id.dashboardFragment)
                    return@setOnClickListener
                Navigator.navigateToDashboard()
            } else if (it == BottomNavigation.NavigationMenuClick.ReportClick) {
                if (Navigator.currentDestinationId == R.id.transactionListFragment)
                    return@setOnClickListener
                Navigator.navigateToFragTransactionList()
            } else if (it == BottomNavigation.NavigationMenuClick.MessageClick) {
                Toast.makeText(requireActivity(), "Feature in progress", Toast.LENGTH_SHORT).show()
            } else if (it == BottomNavigation.NavigationMenuClick.LinkHistoryClick) {
                if (Navigator.currentDestinationId == R.id.linkTransactionListFragment)
                    return@setOnClickListener
                Navigator.navigateToFragLinkTransactionList()
            } else if (it == BottomNavigation.NavigationMenuClick.PjnHistoryClick) {
                TODO()
            }

        }
    }

    /**
     * Kept as a property so the same Observer instance is passed to observe in onViewCreated.
     */
    private val latencyObserver = Observer<Long> {
        // Latency in ms: 1 to 1499 gives status 5, 1500 to 4999 gives 2, and any other value,
        // including 0, gives 0.
        if (it >= 1L && it < 1500L)
            binding?.usersContainer?.networkStatus?.setNetworkStatus(5)
        else if (it >= 1500L && it < 5000L)
            binding?.usersContainer?.networkStatus?.setNetworkStatus(2)
        else
            binding?.usersContainer?.networkStatus?.setNetworkStatus(0)
    }

    /**
     * The response must be a Session and the host must be MainActivity, otherwise the casts throw.
     * tradingName must be non-null because of the !! on the toolbar line.
     */
    override fun success(requestName: String?, response: Any?) {
        dialog.dismissDialog()
        AppDataConfig.mainActivity(requireActivity())?.customLoaderDialog?.dismissDialog()
        // update session info
        (activity as MainActivity).updateSessionInfo(response as Session)

        // create UI for user info
        val toolbar = binding?.usersContainer?.toolbar
        val userName = AppDataConfig.userName
        toolbar?.setUserName(userName)
        toolbar?.setMerchantName(AppDataConfig.tradingName!!)

        // Runs after the session and toolbar have been updated, so the users destination opens
        // with the new signed-in user.
        Navigator.navigateToUser()
    }

    /**
     * Closes the PIN dialog and the loader, then shows the error description in the activity's
     * authentication error dialog.
     */
    override fun failed(transactionError: TransactionError, throwable: Throwable?) {
        dialog.dismissDialog()

        AppDataConfig.mainActivity(requireActivity())?.customLoaderDialog?.dismissDialog()
        (requireActivity() as BaseActivity).authenticateErrorDialog(
            "ERROR",
            transactionError.errorDescription
        )
    }

}
