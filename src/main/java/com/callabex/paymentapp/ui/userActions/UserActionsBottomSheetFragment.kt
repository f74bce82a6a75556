/*
 * Shows a bottom sheet of user actions with a transparent background and turns its click events
 * into dismissing the sheet or ending the process. The close and restart actions follow the same
 * steps: close the session on the view model, call AppDataConfig.cleanUp, then exitProcess(0). The
 * fragment also acts as a network and session-refresh callback. On success it goes to the welcome
 * screen for TERMINAL logins, or else hands the Session to the main activity and opens the
 * multi-user screen. Failures and missing sessions are passed to the main activity's error
 * navigation.
 */
package com.callabex.paymentapp.ui.userActions

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.callabex.commonuilib.uicomponents.UserActions
import com.callabex.paymentapp.databinding.FragmentUserActionsBottomSheetBinding
import com.callabex.paymentapp.repository.Repository
import com.callabex.paymentapp.repository.localstorage.DataStorePref
import com.callabex.paymentapp.repository.retrofit.NetworkCallBack
import com.callabex.paymentapp.repository.retrofit.SessionRefreshCallBack
import com.callabex.paymentapp.ui.BaseMainActivity
import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.paymentapp.utils.Navigator
import com.callabex.terminal_api.Api
import com.callabex.transactionstate.models.TransactionError
import com.callabex.transactionstate.network.model.callabex_session.Session
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.system.exitProcess

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class UserActionsBottomSheetFragment : Hilt_UserActionsBottomSheetFragment(), NetworkCallBack, SessionRefreshCallBack {

    /**
     * Set in onCreateView and read in onViewCreated, so it stays null until the layout has been
     * inflated.
     */
    private var binding: FragmentUserActionsBottomSheetBinding? = null
    @Inject
    lateinit var dataStorePref:DataStorePref
    @Inject
    lateinit var repository: Repository

    /**
     * Scoped to this fragment by viewModels(); it is used here only to close the session before
     * the process exits.
     */
    private val viewModel: UserActionViewModel by viewModels()

    private var userActions: UserActions? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentUserActionsBottomSheetBinding.inflate(inflater)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast requires the sheet's parent to be a View. Clearing the tint and background
        // there lets the layout's own drawing show through.
        var bottomSheet = view.parent as View
        bottomSheet.backgroundTintMode = PorterDuff.Mode.CLEAR
        bottomSheet.backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT);
        bottomSheet.setBackgroundColor(Color.TRANSPARENT)
        userActions = binding?.userActionsContainer

        // Logout is disabled, which matches the empty Logout branch below.
        userActions?.isLogoutEnabled(false)

        userActions?.setUserActionClickEvent {
            when (it) {
                is UserActions.ClickEvent.Logout -> {

                }

                is UserActions.ClickEvent.CloseUserActionDialog -> {
                    dismiss()
                }

                is UserActions.ClickEvent.CloseApplication -> {
                    // Close the Application
                    viewModel.closeSession()
                    // Session closing and cleanup must come before exitProcess(0), because no code
                    // after it runs in this process.
                    AppDataConfig.cleanUp()
                    exitProcess(0)
                }
                is UserActions.ClickEvent.RestartApplication -> {
                    // Restart takes exactly the same path as close; nothing in this code launches
                    // the app again.
                    viewModel.closeSession()
                    AppDataConfig.cleanUp()
                    exitProcess(0)
                }

            }
        }
    }

    override fun success(requestName: String?, response: Any?) {
        // Exact string match: any other loginType, including null, takes the else branch. That
        // branch casts response to Session and activity to BaseMainActivity, and either cast
        // throws if the type differs.
        if(AppDataConfig.loginType == "TERMINAL"){
            Navigator.navigateToFragWelcome(Bundle())
        }else
        {
            (activity as BaseMainActivity).updateSessionInfo(response as Session)
           Navigator.navigateToMultiUser()
        }
    }

    override fun failed(transactionError: TransactionError, throwable: Throwable?) {
        // If mainActivity returns null, the safe call skips error navigation and the error is
        // dropped.
        val activity = AppDataConfig.mainActivity(requireActivity())
        activity?.handleErrorNavigation(transactionError)
    }

    /**
     * Only the refreshed session is used; api and requestName are ignored.
     */
    override fun sessionRefreshSuccess(api: Api, requestName: String?, session: Session) {
        val activity = AppDataConfig.mainActivity(requireActivity())
        activity?.updateSessionInfo(session)
    }

    override fun sessionNotAvailable(transactionError: TransactionError) {
        val activity = AppDataConfig.mainActivity(requireActivity())
        activity?.handleErrorNavigation(transactionError)
    }

}
