/*
 * Moves the app between screens through the Jetpack Navigation NavController that AppDataConfig's
 * navigation manager holds, using only static companion members. Most navigateTo methods build a
 * NavAction for one target destination, put it on the graph node of the destination currently
 * shown, and then call navigate with that action id, so the action exists on whatever screen is on
 * top at that moment. Before navigating, most of them record the target and its Bundle in the
 * shared fNavigator through futureNavRef, and doFutureNavigation later reads that record to repeat
 * the last recorded navigation. configNavOption adds popUpTo rules that decide whether the screen
 * being left stays on the back stack, and the home-screen paths clear the stack before pushing.
 */
package com.callabex.paymentapp.utils

import android.os.Bundle
import android.util.Log
import androidx.navigation.NavAction
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import com.callabex.commonuilib.dialogs.SaleDialog
import com.callabex.paymentapp.R

/**
 * Holds no instance state; every member lives in the companion object and is called as
 * Navigator.navigateToX(...).
 */
class Navigator {
    companion object {
        /**
         * Last navigation recorded by futureNavRef, as a FutureNavRef target plus the Bundle
         * passed with it. It is a public var shared by all callers, so each recording call
         * overwrites the previous record, and assigning a new object from outside changes what
         * doFutureNavigation replays.
         */
        var fNavigator = FutureNavigate()

        /**
         * Slide animations used when navigating by plain destination id (dashboard, retail home,
         * server setting, retail setting). It sets no popUpTo and no single-top flag, so those
         * screens are pushed on top unless the caller pops first. The action-based methods build
         * the same four animations on their own NavOptions objects.
         */
        private val NAV_OPTIONS = NavOptions.Builder()
            .setEnterAnim(R.anim.slide_in_right)
            .setExitAnim(R.anim.slide_out_left)
            .setPopEnterAnim(R.anim.slide_in_left)
            .setPopExitAnim(R.anim.slide_out_right)
            .build()

        private const val TAG = "Navigator"

        /**
         * Looked up on each access, not cached, so it follows whichever NavController the
         * navigation manager holds at that moment. It is null when AppDataConfig has no instance,
         * no navigation manager or no controller, and every controller?. call in this object then
         * does nothing.
         */
        val controller: NavController?
            get() = AppDataConfig.getInstance()?.navigationManager?.navController

        /**
         * Id of the destination on top of the back stack, or null when there is no controller or
         * nothing has been shown yet. Methods read it afresh each time, so a value read before a
         * popBackStack no longer describes the top after it.
         */
        val currentDestinationId: Int?
            get() = controller?.currentDestination?.id

        /**
         * Shows the loading screen and removes any loader already on the back stack:
         * configNavOption gets R.id.loadingFragment with isPopup true, so the action pops up to
         * and including an earlier loader entry before the new one is pushed. Example: stack
         * [home, loader, sale] at sale becomes [home, loader]. If no loader is on the stack, the
         * popUpTo finds nothing to remove and the loader is simply pushed on top.
         */
        fun navigateToLoader(args: Bundle = Bundle()) {
            Log.i(TAG, "navigateToLoader: $args")
            val navAction = NavAction(R.id.loadingFragment)
            // Because a destination id is given, configNavOption does not need a current
            // destination here and cannot throw for lack of one.
            val destination = configNavOption(navAction, true, R.id.loadingFragment)

            // configNavOption returns the node of the current destination, the same node looked up
            // again below, so the action ends up on that node; putAction replaces an existing
            // action with the same id, leaving one entry.
            destination?.putAction(R.id.action_loader, navAction)
            val currentDestinationId = Navigator.currentDestinationId
            val currentDestination = if (currentDestinationId != null) {
                controller?.graph?.findNode(currentDestinationId)
            } else {
                null
            }

            // Nothing is shown when no current node is found, for example when controller is null
            // or the graph has not shown its start screen yet.
            if (currentDestination != null) {
                // Returning while the loader is already on top keeps a second loader from being
                // pushed over the first; the args of this call are then not delivered to the
                // loader that stays.
                if (currentDestinationId != null && currentDestinationId == R.id.loadingFragment) {
                    return
                }

                currentDestination.putAction(R.id.action_loader, navAction)

                // navigate(actionId) looks the action up on the current node, where it was just
                // put, and since no NavOptions argument is passed it applies the animations and
                // popUpTo stored on the NavAction by configNavOption.
                controller?.navigate(R.id.action_loader, args)
            }
        }

        /**
         * Records where a navigation is going and with which arguments, overwriting the previous
         * record. The default NONE has no branch in doFutureNavigation, so a record made with it
         * is replayed as nothing.
         */
        private fun futureNavRef(
            bundle: Bundle,
            futureNavigatorEnum: FutureNavRef = FutureNavRef.NONE,
        ) {
            fNavigator.bundle = bundle
            fNavigator.futureNavigatorEnum = futureNavigatorEnum
        }

        /**
         * Calls configNavOption with isPopup true and no destination id, so the popUpTo target is
         * the current destination itself, inclusive: the screen being left is removed and Back
         * from the multi-user screen skips it. Example: stack [A, B] at B becomes [A, multiUser].
         * With no current destination the !! inside configNavOption throws before anything is
         * recorded as shown.
         */
        fun navigateToMultiUser(args: Bundle = Bundle()) {
            Log.i(TAG, "navigateToMultiUser: $args")
            futureNavRef(args, FutureNavRef.MultiUserLoginFragment)
            val navAction = NavAction(R.id.multiUserFragment)
            val destination = configNavOption(navAction, true)

            destination?.putAction(R.id.action_multi_user, navAction)
            val currentDestinationId = Navigator.currentDestinationId
            val currentDestination = if (currentDestinationId != null) {
                controller?.graph?.findNode(currentDestinationId)
            } else {
                null
            }

            if (currentDestination != null) {
                currentDestination.putAction(R.id.action_multi_user, navAction)

                controller?.navigate(R.id.action_multi_user, args)
            }

        }

        /**
         * callSite only goes into the log line, so logs can tell which caller asked for the
         * activation screen. No NavOptions are set on this action, so the push has no animation
         * and no popUpTo, and the current screen stays below the activation screen.
         */
        fun navigateToActivate(args: Bundle = Bundle(), callSite: Int = 0) {
            Log.i(TAG, "$callSite navigateToActivate: $args")
            // The record is written before the checks below, so fNavigator points at the
            // activation screen even when no current node exists and no navigation takes place.
            futureNavRef(args, FutureNavRef.ActivateFragment)
            val navAction = NavAction(R.id.activateFragment)
            val currentDestinationId = Navigator.currentDestinationId
            val currentDestination = if (currentDestinationId != null) {
                controller?.graph?.findNode(currentDestinationId)
            } else {
                null
            }

            if (currentDestination != null) {
                // Actions are attached to whichever node is current at call time rather than read
                // from the graph file, so the same action id works from any screen; putAction
                // replaces any earlier action with this id on that node.
                currentDestination.putAction(R.id.action_activate, navAction)

                controller?.navigate(R.id.action_activate, args)
            }

        }

        /**
         * Pushes the create-user screen with slide animations and no popUpTo, so Back returns to
         * the screen it was opened from.
         */
        fun navigateToCreateUser(args: Bundle = Bundle()) {
            Log.i(TAG, "navigateToCreateUserFragment: $args")
            futureNavRef(args, FutureNavRef.CreateUserFragment)
            val navAction = NavAction(R.id.createUserFragment)
            val navOptions = NavOptions.Builder()
                .setEnterAnim(R.anim.slide_in_right)
                .setExitAnim(R.anim.slide_out_left)
                .setPopEnterAnim(R.anim.slide_in_left)
                .setPopExitAnim(R.anim.slide_out_right)
                .build()
            // The options live on the NavAction, and navigate below passes none of its own, so
            // these animations are the ones NavController applies.
            navAction.navOptions = navOptions
            val currentDestinationId = Navigator.currentDestinationId
            val currentDestination = if (currentDestinationId != null) {
                controller?.graph?.findNode(currentDestinationId)
            } else {
                null
            }

            if (currentDestination != null) {
                currentDestination.putAction(R.id.action_create_user, navAction)

                controller?.navigate(R.id.action_create_user, args)
            }

        }

        /**
         * Same push pattern as navigateToCreateUser, aimed at the remove-user screen; the screen
         * it is opened from stays on the back stack.
         */
        fun navigateToRemoveUser(args: Bundle = Bundle()) {
            Log.i(TAG, "navigateToRemoveUserFragment: $args")
            futureNavRef(args, FutureNavRef.RemoveUserFragment)
            val navAction = NavAction(R.id.removeUserFragment)
            val navOptions = NavOptions.Builder()
                .setEnterAnim(R.anim.slide_in_right)
                .setExitAnim(R.anim.slide_out_left)
                .setPopEnterAnim(R.anim.slide_in_left)
                .setPopExitAnim(R.anim.slide_out_right)
                .build()
            navAction.navOptions = navOptions
            val currentDestinationId = Navigator.currentDestinationId
            val currentDestination = if (currentDestinationId != null) {
                controller?.graph?.findNode(currentDestinationId)
            } else {
                null
            }

            if (currentDestination != null) {
                currentDestination.putAction(R.id.action_remove_user, navAction)

                controller?.navigate(R.id.action_remove_user, args)
            }

        }

        /**
         * Pushes the success screen on top of the remove-user flow without popping it, so the
         * screens of that flow remain below it and Back returns through them.
         */
        fun navigateToRemoveUserSuccess(args: Bundle = Bundle()) {
            Log.i(TAG, "navigateToRemoveUserSuccessFragment: $args")
            futureNavRef(args, FutureNavRef.RemoveUserSuccessFragment)
            val navAction = NavAction(R.id.removeUserSuccessFragment)
            val navOptions = NavOptions.Builder()
                .setEnterAnim(R.anim.slide_in_right)
                .setExitAnim(R.anim.slide_out_left)
                .setPopEnterAnim(R.anim.slide_in_left)
                .setPopExitAnim(R.anim.slide_out_right)
                .build()
            navAction.navOptions = navOptions
            val currentDestinationId = Navigator.currentDestinationId
            val currentDestination = if (currentDestinationId != null) {
                controller?.graph?.findNode(currentDestinationId)
            } else {
                null
            }

            if (currentDestination != null) {
                currentDestination.putAction(R.id.action_remove_user_success, navAction)

                controller?.navigate(R.id.action_remove_user_success, args)
            }

        }

        /**
         * Pushes the OTP screen with animations and no popUpTo; the record in fNavigator lets
         * doFutureNavigation open it again with the same Bundle.
         */
        fun navigateToOtp(args: Bundle = Bundle()) {
            Log.i(TAG, "navigateToOtpFragment: $args")
            futureNavRef(args, FutureNavRef.OtpFragment)
            val navAction = NavAction(R.id.otpFragment)
            val navOptions = NavOptions.Builder()
                .setEnterAnim(R.anim.slide_in_right)
                .setExitAnim(R.anim.slide_out_left)
                .setPopEnterAnim(R.anim.slide_in_left)
                .setPopExitAnim(R.anim.slide_out_right)
                .build()
            navAction.navOptions = navOptions
            val currentDestinationId = Navigator.currentDestinationId
            val currentDestination = if (currentDestinationId != null) {
                controller?.graph?.findNode(currentDestinationId)
            } else {
                null
            }

            if (currentDestination != null) {
                currentDestination.putAction(R.id.action_otp, navAction)

                controller?.navigate(R.id.action_otp, args)
            }

        }

        /**
         * Unlike the neighbouring methods it does not call futureNavRef, so fNavigator keeps
         * whatever was recorded before and doFutureNavigation has no way to return to this screen.
         */
        fun navigateToUserCreated(args: Bundle = Bundle()) {
            Log.i(TAG, "navigateToUserCreatedFragment: $args")
            val navAction = NavAction(R.id.userCreatedFragment)
            val navOptions = NavOptions.Builder()
                .setEnterAnim(R.anim.slide_in_right)
                .setExitAnim(R.anim.slide_out_left)
                .setPopEnterAnim(R.anim.slide_in_left)
                .setPopExitAnim(R.anim.slide_out_right)
                .build()
            navAction.navOptions = navOptions
            val currentDestinationId = Navigator.currentDestinationId
            val currentDestination = if (currentDestinationId != null) {
                controller?.graph?.findNode(currentDestinationId)
            } else {
                null
            }

            if (currentDestination != null) {
                currentDestination.putAction(R.id.action_user_created, navAction)

                controller?.navigate(R.id.action_user_created, args)
            }

        }

        /**
         * Chooses the home screen by AppDataConfig.isRetailBusiness: retail apps go through
         * navigateToRetailHome, which records RetailHomeFragment, while others record
         * DashboardFragment here. The flag is read on each call, so replaying a DashboardFragment
         * record after the flag has become true leads to retail home instead.
         */
        fun navigateToDashboard(args: Bundle = Bundle()) {
            Log.i(TAG, "navigateToDashboard: $args")

            if (AppDataConfig.isRetailBusiness) {
                navigateToRetailHome(args)
            } else {
                futureNavRef(args, FutureNavRef.DashboardFragment)
                // Every step is skipped when controller is null, and nothing is recorded
                // differently in that case.
                controller?.apply {
                    // Popping to R.id.nav_graph without inclusive removes every entry above that
                    // one, so the home screen is pushed onto a stack holding only that entry and
                    // Back from it does not return to the caller. If that id is not on the back
                    // stack, nothing is popped.
                    popBackStack(R.id.nav_graph, inclusive = false)
                    // Navigates by destination id rather than by action, so no putAction is
                    // needed; NAV_OPTIONS supplies only the animations.
                    navigate(R.id.dashboardFragment, args, NAV_OPTIONS)
                }
            }
        }

        /**
         * Private, so outside callers reach it only through navigateToDashboard's retail check;
         * doFutureNavigation, inside the object, calls it directly when the record is
         * RetailHomeFragment.
         */
        private fun navigateToRetailHome(args: Bundle = Bundle()) {
            Log.i(TAG, "navigateToRetailHome: $args")
            futureNavRef(args, FutureNavRef.RetailHomeFragment)
            controller?.apply {
                popBackStack(R.id.nav_graph, inclusive = false)
                navigate(R.id.retailHomeFragment, args, NAV_OPTIONS)
            }
        }

        /**
         * Pushes the server setting destination by id with NAV_OPTIONS; nothing is popped, so Back
         * shows the screen it was opened from.
         */
        fun navigateToServerSettingDialog(args: Bundle = Bundle()) {
            Log.i(TAG, "navigateToServerSettingDialog: $args")
            futureNavRef(args, FutureNavRef.ServerSettingDialogFragment)
            controller?.navigate(R.id.serverSettingDialogFragment, args, NAV_OPTIONS)
        }

        /**
         * Same direct push as navigateToServerSettingDialog, aimed at the retail setting
         * destination and recorded as RetailSettingFragment.
         */
        fun navigateToRetailSetting(args: Bundle = Bundle()) {
            Log.i(TAG, "navigateToRetailSetting: $args")
            futureNavRef(args, FutureNavRef.RetailSettingFragment)
            controller?.navigate(R.id.retailSettingFragment, args, NAV_OPTIONS)
        }

        /**
         * Passes R.id.saleFragment as the popUpTo target with inclusive true, so an earlier sale
         * screen and everything above it are removed before the new one is pushed. Example: stack
         * [home, sale, card] at card becomes [home, sale] with a fresh sale entry; from [home] it
         * becomes [home, sale].
         */
        fun navigateToSale(args: Bundle = Bundle()) {
            Log.i(TAG, "navigateToSaleFragment: $args")
            futureNavRef(args, FutureNavRef.FragmentSale)
            val navAction = NavAction(R.id.saleFragment)
            val destination = configNavOption(navAction, true, R.id.saleFragment)

            destination?.putAction(R.id.action_sale, navAction)
            val currentDestinationId = Navigator.currentDestinationId
            val currentDestination = if (currentDestinationId != null) {
                controller?.graph?.findNode(currentDestinationId)
            } else {
                null
            }

            if (currentDestination != null) {
                currentDestination.putAction(R.id.action_sale, navAction)

                controller?.navigate(R.id.action_sale, args)
            }

        }

        /**
         * setLaunchSingleTop(true) means that if the QR scan screen is already on top, navigate
         * reuses that entry instead of pushing a second copy.
         */
        fun navigateToQRScan(args: Bundle = Bundle()) {
            Log.i(TAG, "navigateToQRScanFragment: $args")
            futureNavRef(args, FutureNavRef.QRScanFragment)
            val navAction = NavAction(R.id.QRScanFragment)
            val navOptions = NavOptions.Builder()
                .setLaunchSingleTop(true)
                .setEnterAnim(R.anim.slide_in_right)
                .setExitAnim(R.anim.slide_out_left)
                .setPopEnterAnim(R.anim.slide_in_left)
                .setPopExitAnim(R.anim.slide_out_right)
                .build()


            navAction.navOptions = navOptions
            val currentDestinationId = Navigator.currentDestinationId
            val currentDestination = if (currentDestinationId != null) {
                controller?.graph?.findNode(currentDestinationId)
            } else {
                null
            }
            if (currentDestination != null) {
                // R.id.action_qr_scan is also put by navigateToQrScanDialog, navigateToPjnQRScan
                // and navigateToReceiptHero, each with its own NavAction; since every one of them
                // puts its action on the current node right before navigating, the id leads to the
                // target of the method that just ran.
                currentDestination.putAction(R.id.action_qr_scan, navAction)
                controller?.navigate(R.id.action_qr_scan, args)
            }

        }

        /**
         * Pushes the QR status screen as single top with animations, recorded as
         * QRCheckStatusFragment; the action id is shared with navigateToPjnCheckResult in the same
         * way as action_qr_scan is shared.
         */
        fun navigateToQRCheckResult(args: Bundle = Bundle()) {
            Log.i(TAG, "navigateToQRCheckResultFragment: $args")
            futureNavRef(args, FutureNavRef.QRCheckStatusFragment)
            val navAction = NavAction(R.id.QRCheckStatusFragment)
            val navOptions = NavOptions.Builder()
                .setLaunchSingleTop(true)
                .setEnterAnim(R.anim.slide_in_right)
                .setExitAnim(R.anim.slide_out_left)
                .setPopEnterAnim(R.anim.slide_in_left)
                .setPopExitAnim(R.anim.slide_out_right)
                .build()

            navAction.navOptions = navOptions
            val currentDestinationId = Navigator.currentDestinationId
            val currentDestination = if (currentDestinationId != null) {
                controller?.graph?.findNode(currentDestinationId)
            } else {
                null
            }
            if (currentDestination != null) {
                currentDestination.putAction(R.id.action_qr_check_result, navAction)
                controller?.navigate(R.id.action_qr_check_result, args)
            }

        }

        /**
         * The action is stored under the destination id itself, and navigate gets an explicit
         * single-top NavOptions with no animations. NavController first checks the current node
         * for an action with that id, finds the one just put, and uses the passed options since
         * they are not null.
         */
        fun navigateToFragLinkTransactionList(args: Bundle = Bundle()) {
            Log.i(TAG, "navigateToFragLinkTransactionList: $args")
            futureNavRef(args, FutureNavRef.LinkTransactionListFragment)
            val navAction = NavAction(R.id.linkTransactionListFragment)
            val navOptions = NavOptions.Builder().setLaunchSingleTop(true).build()

            navAction.navOptions = navOptions
            // Here the current node is fetched without configNavOption, so no popUpTo is added and
            // no !! can throw when nothing is current.
            val currentDestination = configHomeNavOption()
            currentDestination?.putAction(R.id.linkTransactionListFragment, navAction)
            controller?.navigate(R.id.linkTransactionListFragment, args, navOptions)
        }


        /**
         * Single-top push with animations: a cashback screen already on top is reused, otherwise a
         * new one is pushed over the current screen.
         */
        fun navigateToCashback(args: Bundle = Bundle()) {
            Log.i(TAG, "navigateToCashbackFragment: $args")
            futureNavRef(args, FutureNavRef.CashbackFragment)
            val navAction = NavAction(R.id.cashbackFragment)
            val navOptions = NavOptions.Builder()
                .setLaunchSingleTop(true)
                .setEnterAnim(R.anim.slide_in_right)
                .setExitAnim(R.anim.slide_out_left)
                .setPopEnterAnim(R.anim.slide_in_left)
                .setPopExitAnim(R.anim.slide_out_right)
                .build()
            navAction.navOptions = navOptions
            val currentDestinationId = Navigator.currentDestinationId
            val currentDestination = if (currentDestinationId != null) {
                controller?.graph?.findNode(currentDestinationId)
            } else {
                null
            }
            if (currentDestination != null) {
                currentDestination.putAction(R.id.action_cashback, navAction)
                controller?.navigate(R.id.action_cashback, args)
            }

        }

        /**
         * Records nothing with futureNavRef. The action is stored under R.id.usersFragment, the
         * destination id, and navigate with that id finds it on the current node first, so the
         * single-top animated options set on the action apply.
         */
        fun navigateToUser(args: Bundle = Bundle()) {
            Log.i(TAG, "navigateToUsersFragment: $args")
            val navAction = NavAction(R.id.usersFragment)
            val navOptions = NavOptions.Builder()
                .setLaunchSingleTop(true)
                .setEnterAnim(R.anim.slide_in_right)
                .setExitAnim(R.anim.slide_out_left)
                .setPopEnterAnim(R.anim.slide_in_left)
                .setPopExitAnim(R.anim.slide_out_right)
                .build()
            navAction.navOptions = navOptions
            val currentDestinationId = Navigator.currentDestinationId
            val currentDestination = if (currentDestinationId != null) {
                controller?.graph?.findNode(currentDestinationId)
            } else {
                null
            }
            if (currentDestination != null) {
                currentDestination.putAction(R.id.usersFragment, navAction)
                controller?.navigate(R.id.usersFragment, args)
            }

        }

        /**
         * Records nothing in fNavigator and puts its own NavAction, aimed at R.id.qrScanDialog and
         * without single top, under the shared id R.id.action_qr_scan.
         */
        fun navigateToQrScanDialog(args: Bundle = Bundle()) {
            Log.i(TAG, "navigateToQrScanDialog: $args")
            val navAction = NavAction(R.id.qrScanDialog)
            val navOptions = NavOptions.Builder()
                .setEnterAnim(R.anim.slide_in_right)
                .setExitAnim(R.anim.slide_out_left)
                .setPopEnterAnim(R.anim.slide_in_left)
                .setPopExitAnim(R.anim.slide_out_right)
                .build()
            navAction.navOptions = navOptions
            val currentDestinationId = Navigator.currentDestinationId
            val currentDestination = if (currentDestinationId != null) {
                controller?.graph?.findNode(currentDestinationId)
            } else {
                null
            }
            if (currentDestination != null) {
                currentDestination.putAction(R.id.action_qr_scan, navAction)
                controller?.navigate(R.id.action_qr_scan, args)
            }

        }

        /**
         * Same pop rule as navigateToSale, for the card payment screen: an earlier card payment
         * entry and everything above it are removed, then a fresh one is pushed.
         */
        fun navigateToCardPayment(args: Bundle = Bundle()) {
            Log.i(TAG, "navigateToCardPaymentFragment: $args")
            futureNavRef(args, FutureNavRef.CardPaymentFragment)
            val navAction = NavAction(R.id.cardPaymentFragment)

            val destination = configNavOption(navAction, true, R.id.cardPaymentFragment)

            destination?.putAction(R.id.action_card_payment, navAction)
            val currentDestinationId = Navigator.currentDestinationId
            val currentDestination = if (currentDestinationId != null) {
                controller?.graph?.findNode(currentDestinationId)
            } else {
                null
            }

            if (currentDestination != null) {
                currentDestination.putAction(R.id.action_card_payment, navAction)

                controller?.navigate(R.id.action_card_payment, args)
            }

        }

        /**
         * Pops up to the current destination, not inclusive; the target is the top entry itself,
         * so nothing is removed and Back from the card method screen returns to the caller.
         */
        fun navigateToCardMethod(args: Bundle = Bundle()) {
            Log.i(TAG, "navigateToCardMethodFragment: $args")
            futureNavRef(args, FutureNavRef.CardMethodFragment)
            val navAction = NavAction(R.id.cardMethodFragment)
            val navOptions = NavOptions.Builder()
                .setEnterAnim(R.anim.slide_in_right)
                .setExitAnim(R.anim.slide_out_left)
                .setPopEnterAnim(R.anim.slide_in_left)
                .setPopExitAnim(R.anim.slide_out_right)
                .setPopUpTo(Navigator.currentDestinationId!!, inclusive = false).build()
            navAction.navOptions = navOptions
            val currentDestinationId = Navigator.currentDestinationId
            val currentDestination = if (currentDestinationId != null) {
                controller?.graph?.findNode(currentDestinationId)
            } else {
                null
            }
            if (currentDestination != null) {
                currentDestination.putAction(R.id.action_payment_method, navAction)
                controller?.navigate(R.id.action_payment_method, args)
            }

        }


        /**
         * The action is created before futureNavRef is called; the order does not matter, since
         * neither step reads the other's result.
         */
        fun navigateToSignature(args: Bundle = Bundle()) {
            Log.i(TAG, "navigateToSignatureFragment: $args")
            val navAction = NavAction(R.id.signatureFragment)
            futureNavRef(args, FutureNavRef.SignatureFragment)
            val navOptions = NavOptions.Builder()
                .setEnterAnim(R.anim.slide_in_right)
                .setExitAnim(R.anim.slide_out_left)
                .setPopEnterAnim(R.anim.slide_in_left)
                .setPopExitAnim(R.anim.slide_out_right)
                .build()
            navAction.navOptions = navOptions
            val currentDestinationId = Navigator.currentDestinationId
            val currentDestination = if (currentDestinationId != null) {
                controller?.graph?.findNode(currentDestinationId)
            } else {
                null
            }
            if (currentDestination != null) {
                currentDestination.putAction(R.id.action_signature, navAction)
                controller?.navigate(R.id.action_signature, args)
            }

        }

        /**
         * Pushes the setting screen with animations and no popUpTo, recorded as SettingFragment.
         */
        fun navigateToSetting(args: Bundle = Bundle()) {
            Log.i(TAG, "navigateToSettingFragment: $args")
            futureNavRef(args, FutureNavRef.SettingFragment)
            val navAction = NavAction(R.id.settingFragment)
            val navOptions = NavOptions.Builder()
                .setEnterAnim(R.anim.slide_in_right)
                .setExitAnim(R.anim.slide_out_left)
                .setPopEnterAnim(R.anim.slide_in_left)
                .setPopExitAnim(R.anim.slide_out_right)
                .build()
            navAction.navOptions = navOptions
            val currentDestinationId = Navigator.currentDestinationId
            val currentDestination = if (currentDestinationId != null) {
                controller?.graph?.findNode(currentDestinationId)
            } else {
                null
            }
            if (currentDestination != null) {
                currentDestination.putAction(R.id.action_setting, navAction)
                controller?.navigate(R.id.action_setting, args)
            }

        }

        /**
         * Pushes the device information screen over the current one; Back returns to the caller.
         */
        fun navigateToDeviceInfo(args: Bundle = Bundle()) {
            Log.i(TAG, "navigateToDeviceInfoFragment: $args")
            futureNavRef(args, FutureNavRef.DeviceInformationFragment)
            val navAction = NavAction(R.id.deviceInfoFragment)
            val navOptions = NavOptions.Builder()
                .setEnterAnim(R.anim.slide_in_right)
                .setExitAnim(R.anim.slide_out_left)
                .setPopEnterAnim(R.anim.slide_in_left)
                .setPopExitAnim(R.anim.slide_out_right)
                .build()
            navAction.navOptions = navOptions
            val currentDestinationId = Navigator.currentDestinationId
            val currentDestination = if (currentDestinationId != null) {
                controller?.graph?.findNode(currentDestinationId)
            } else {
                null
            }
            if (currentDestination != null) {
                currentDestination.putAction(R.id.action_device_info, navAction)
                controller?.navigate(R.id.action_device_info, args)
            }

        }

        /**
         * Pushes the connectivity screen with animations and no popUpTo, recorded as
         * ConnectivityFragment.
         */
        fun navigateToConnectivity(args: Bundle = Bundle()) {
            Log.i(TAG, "navgiateToConnectivityFragment: $args")
            futureNavRef(args, FutureNavRef.ConnectivityFragment)
            val navAction = NavAction(R.id.connectivityFragment)
            val navOptions = NavOptions.Builder()
                .setEnterAnim(R.anim.slide_in_right)
                .setExitAnim(R.anim.slide_out_left)
                .setPopEnterAnim(R.anim.slide_in_left)
                .setPopExitAnim(R.anim.slide_out_right)
                .build()
            navAction.navOptions = navOptions
            val currentDestinationId = Navigator.currentDestinationId
            val currentDestination = if (currentDestinationId != null) {
                controller?.graph?.findNode(currentDestinationId)
            } else {
                null
            }
            if (currentDestination != null) {
                currentDestination.putAction(R.id.action_connectivity, navAction)
                controller?.navigate(R.id.action_connectivity, args)
            }

        }

        /**
         * Pushes the configuration screen under R.id.action_configuration, an id that
         * navigateToBluetoothConnectivity also puts on the current node.
         */
        fun navigateToConfiguration(args: Bundle = Bundle()) {
            Log.i(TAG, "navigateToConfiguration: $args")
            futureNavRef(args, FutureNavRef.ConfigurationFragment)
            val navAction = NavAction(R.id.configurationFragment)
            val navOptions = NavOptions.Builder()
                .setEnterAnim(R.anim.slide_in_right)
                .setExitAnim(R.anim.slide_out_left)
                .setPopEnterAnim(R.anim.slide_in_left)
                .setPopExitAnim(R.anim.slide_out_right)
                .build()
            navAction.navOptions = navOptions
            val currentDestinationId = Navigator.currentDestinationId
            val currentDestination = if (currentDestinationId != null) {
                controller?.graph?.findNode(currentDestinationId)
            } else {
                null
            }
            if (currentDestination != null) {
                currentDestination.putAction(R.id.action_configuration, navAction)
                controller?.navigate(R.id.action_configuration, args)
            }

        }

        /**
         * Records nothing in fNavigator. Its action is put under R.id.action_configuration,
         * replacing on the current node whatever navigateToConfiguration put there, so that id on
         * this node leads to the Bluetooth screen until navigateToConfiguration puts its own
         * action again.
         */
        fun navigateToBluetoothConnectivity(args: Bundle = Bundle()) {
            Log.i(TAG, "navigateToBluetoothConnectivity: $args")
            val navAction = NavAction(R.id.bluetoothConnectivityFragment)
            val navOptions = NavOptions.Builder()
                .setEnterAnim(R.anim.slide_in_right)
                .setExitAnim(R.anim.slide_out_left)
                .setPopEnterAnim(R.anim.slide_in_left)
                .setPopExitAnim(R.anim.slide_out_right)
                .build()
            navAction.navOptions = navOptions
            val currentDestinationId = Navigator.currentDestinationId
            val currentDestination = if (currentDestinationId != null) {
                controller?.graph?.findNode(currentDestinationId)
            } else {
                null
            }
            if (currentDestination != null) {
                currentDestination.putAction(R.id.action_configuration, navAction)
                controller?.navigate(R.id.action_configuration, args)
            }

        }


        /**
         * Pushes the transaction detail screen with animations and no popUpTo, so Back returns to
         * the list or screen it was opened from.
         */
        fun navigateToTransactionDetail(args: Bundle = Bundle()) {
            Log.i(TAG, "navigateToTransactionDetail: $args")
            futureNavRef(args, FutureNavRef.TransactionDetailFragment)
            val navAction = NavAction(R.id.transDetailFragment)
            val navOptions = NavOptions.Builder()
                .setEnterAnim(R.anim.slide_in_right)
                .setExitAnim(R.anim.slide_out_left)
                .setPopEnterAnim(R.anim.slide_in_left)
                .setPopExitAnim(R.anim.slide_out_right)
                .build()
            navAction.navOptions = navOptions
            val currentDestinationId = Navigator.currentDestinationId
            val currentDestination = if (currentDestinationId != null) {
                controller?.graph?.findNode(currentDestinationId)
            } else {
                null
            }
            if (currentDestination != null) {
                currentDestination.putAction(R.id.action_trans_detail, navAction)
                controller?.navigate(R.id.action_trans_detail, args)
            }

        }

        /**
         * Same pop rule as navigateToSale, for the welcome screen: an earlier welcome entry and
         * everything above it are removed before a fresh one is pushed.
         */
        fun navigateToFragWelcome(args: Bundle = Bundle()) {
            Log.i(TAG, "navigateToFragWelcome: $args")
            val navAction = NavAction(R.id.welcomeFragment)
            futureNavRef(args, FutureNavRef.WelcomeFragment)

            val destination = configNavOption(navAction, true, R.id.welcomeFragment)
            destination?.putAction(R.id.action_welcome, navAction)
            val currentDestinationId = Navigator.currentDestinationId
            val currentDestination = if (currentDestinationId != null) {
                controller?.graph?.findNode(currentDestinationId)
            } else {
                null
            }
            if (currentDestination != null) {
                currentDestination.putAction(R.id.action_welcome, navAction)
                controller?.navigate(R.id.action_welcome, args)
            }

        }

        /**
         * The action is stored under R.id.fragmentRefund, the destination id, and navigate with
         * that id finds it on the current node; the popUpTo removes an earlier refund entry and
         * everything above it.
         */
        fun navigateToFragRefund(args: Bundle = Bundle()) {
            Log.i(TAG, "navigateToFragRefund: $args")

            val navAction = NavAction(R.id.fragmentRefund)
            futureNavRef(args, FutureNavRef.RefundFragment)

            val destination = configNavOption(navAction, true, R.id.fragmentRefund)
            destination?.putAction(R.id.fragmentRefund, navAction)
            val currentDestinationId = Navigator.currentDestinationId
            val currentDestination = if (currentDestinationId != null) {
                controller?.graph?.findNode(currentDestinationId)
            } else {
                null
            }
            if (currentDestination != null) {
                currentDestination.putAction(R.id.fragmentRefund, navAction)
                controller?.navigate(R.id.fragmentRefund, args)
            }

        }

        /**
         * Uses configNavOption defaults: popUpTo the current destination, not inclusive, so the
         * screen it is opened from stays below it. navigate runs without a node check, but with no
         * current destination configNavOption has already thrown at its !!.
         */
        fun navigateToFragRefundAmount(args: Bundle = Bundle()) {
            Log.i(TAG, "navigateToRefundAmount: $args")

            val navAction = NavAction(R.id.refundAmountFragment)
            futureNavRef(args, FutureNavRef.RefundAmountFragment)

            val destination = configNavOption(navAction)
            destination?.putAction(R.id.action_refund_amount, navAction)
            controller?.navigate(R.id.action_refund_amount, args)
        }

        /**
         * Same default push as navigateToFragRefundAmount, for the OTP popup; the caller's screen
         * remains underneath.
         */
        fun navigateToFragOtpPopup(args: Bundle = Bundle()) {
            Log.i(TAG, "navigateToOtpPopup: $args")

            futureNavRef(args, FutureNavRef.OTPPopupFragment)
            val navAction = NavAction(R.id.otpPopupFragment)
            val destination = configNavOption(navAction)
            destination?.putAction(R.id.action_otp_popup, navAction)
            controller?.navigate(R.id.action_otp_popup, args)

        }

        /**
         * Default push for the add-table popup; the screen it is opened from stays on the back
         * stack.
         */
        fun navigateToAddTablePopup(args: Bundle = Bundle()) {
            Log.i(TAG, "navigateToAddTablePopup: $args")

            futureNavRef(args, FutureNavRef.AddTablePopupFragment)
            val navAction = NavAction(R.id.addTableBottomFragment)
            val destination = configNavOption(navAction)
            destination?.putAction(R.id.action_add_table_popup, navAction)
            controller?.navigate(R.id.action_add_table_popup, args)

        }

        /**
         * Default push for the refund and void popup, under R.id.action_refund_and_void_otp_popup.
         */
        fun navigateToFragRefundAndVoidPopup(args: Bundle = Bundle()) {
            Log.i(TAG, "navigateToRefundAndVoidPopupFragment: $args")

            futureNavRef(args, FutureNavRef.RefundAndVoidPopupFragment)
            val navAction = NavAction(R.id.refundAndVoidPopupFragment)
            val destination = configNavOption(navAction)
            destination?.putAction(R.id.action_refund_and_void_otp_popup, navAction)
            controller?.navigate(R.id.action_refund_and_void_otp_popup, args)

        }

        /**
         * Default push for the print options popup; Back closes it and shows the caller.
         */
        fun navigateToPrintOptionsBottomPopup(args: Bundle = Bundle()) {
            Log.i(TAG, "navigateToPrintOptionsBottomPopup: $args")

            futureNavRef(args, FutureNavRef.PrintOptionsBottomFragment)
            val navAction = NavAction(R.id.printOptionsBottomFragment)
            val destination = configNavOption(navAction)
            destination?.putAction(R.id.action_print_bottom_popup, navAction)
            controller?.navigate(R.id.action_print_bottom_popup, args)
        }

        /**
         * Writes no log line, unlike its neighbours, and otherwise follows the same default push
         * for the limit info popup.
         */
        fun navigateToLimitInfoBottomPopup(args: Bundle = Bundle()) {
            futureNavRef(args, FutureNavRef.LimitInfoBottomSheetFragment)
            val navAction = NavAction(R.id.limitInfoBottomSheetFragment)
            val destination = configNavOption(navAction)
            destination?.putAction(R.id.action_limit_info_bottom_popup, navAction)
            controller?.navigate(R.id.action_limit_info_bottom_popup, args)
        }

        /**
         * Records EodDetailBottomFragment, which doFutureNavigation maps back to this method.
         */
        fun navigateToReportDetailPopup(args: Bundle = Bundle()) {
            Log.i(TAG, "navigateToReportDetailPopup: $args")

            futureNavRef(args, FutureNavRef.EodDetailBottomFragment)
            val navAction = NavAction(R.id.eodDetailBottomFragment)
            val destination = configNavOption(navAction)
            destination?.putAction(R.id.action_eod_popup, navAction)
            controller?.navigate(R.id.action_eod_popup, args)
        }

        /**
         * Default push for the user actions popup, keeping the caller below it.
         */
        fun navigateToUserActionsBottomPopup(args: Bundle = Bundle()) {
            Log.i(TAG, "navigateToUserActionsBottomPopup: $args")

            futureNavRef(args, FutureNavRef.UserActionsBottomSheetFragment)
            val navAction = NavAction(R.id.userActionsBottomFragment)
            val destination = configNavOption(navAction)
            destination?.putAction(R.id.action_user_actions_bottom_popup, navAction)
            controller?.navigate(R.id.action_user_actions_bottom_popup, args)
        }

        /**
         * Default push for the transaction filter screen, recorded as TransactionFilterFragment.
         */
        fun navigateToTransactionFilter(args: Bundle = Bundle()) {
            Log.i(TAG, "navigateToFragForgotPassword: $args")
            futureNavRef(args, FutureNavRef.TransactionFilterFragment)
            val navAction = NavAction(R.id.transactionFilterFragment)
            val destination = configNavOption(navAction)
            destination?.putAction(R.id.action_transaction_filter, navAction)
            controller?.navigate(R.id.action_transaction_filter, args)

        }


        /**
         * isPopup true with no destination id makes the current screen the inclusive popUpTo
         * target, so the outcome screen replaces the screen it is opened from. Example: [home,
         * card] at card becomes [home, outcome], and Back from outcome goes to home.
         */
        fun navigateToFragOutcome(args: Bundle = Bundle()) {
            Log.i(TAG, "navigateToFragOutcome: $args")

            futureNavRef(args, FutureNavRef.OutcomeFragment)
            val navAction = NavAction(R.id.outcomeFragment)
            val destination = configNavOption(navAction, true)
            destination?.putAction(R.id.action_outcome, navAction)
            controller?.navigate(R.id.action_outcome, args)

        }

        /**
         * Same replacing push as navigateToFragOutcome: the credit type screen takes the place of
         * the current screen on the back stack.
         */
        fun navigateToFragCreditType(args: Bundle = Bundle()) {
            Log.i(TAG, "navigateToFragCreditType: $args")

            futureNavRef(args, FutureNavRef.CreditTypeFragment)
            val navAction = NavAction(R.id.creditTypeFragment)
            val destination = configNavOption(navAction, true)
            destination?.putAction(R.id.action_credittype, navAction)
            controller?.navigate(R.id.action_credittype, args)

        }

        /**
         * Default push: popUpTo the current screen, not inclusive, so the error screen sits on top
         * of the screen that failed and Back returns to it.
         */
        fun navigateToFragError(args: Bundle = Bundle()) {
            Log.i(TAG, "navigateToFragError: $args")

            futureNavRef(args, FutureNavRef.ErrorFragment)
            val navAction = NavAction(R.id.errorFragment)
            val destination = configNavOption(navAction)
            destination?.putAction(R.id.action_error_id, navAction)
            controller?.navigate(R.id.action_error_id, args)

        }

        /**
         * Same default push as navigateToFragError, for the network error screen.
         */
        fun navigateToFragNetworkError(args: Bundle = Bundle()) {
            Log.i(TAG, "navigateToFragNetworkError: $args")

            futureNavRef(args, FutureNavRef.NetworkErrorFragment)
            val navAction = NavAction(R.id.networkErrorFragment)
            val destination = configNavOption(navAction)
            destination?.putAction(R.id.action_network_error_id, navAction)
            controller?.navigate(R.id.action_network_error_id, args)

        }

        /**
         * Outside callers reach it only through the overload below, which writes open_for and
         * for_result first; doFutureNavigation calls it directly with the stored Bundle, which
         * holds those keys when the record came from that overload.
         */
        private fun navigateToFragSaleDialog(args: Bundle = Bundle()) {
            Log.i(TAG, "navigateToFragSaleDialog: $args")

            futureNavRef(args, FutureNavRef.SaleDialogFragment)
            val navAction = NavAction(R.id.saleDialogFragment)
            val destination = configNavOption(navAction)
            destination?.putAction(R.id.action_sale_dialog_id, navAction)
            controller?.navigate(R.id.action_sale_dialog_id, args)

        }

        /**
         * Writes into the Bundle it is given, so a Bundle passed in by the caller holds open_for
         * and for_result afterwards, replacing any values already stored under those keys.
         * forResult defaults to false, so for_result is always written.
         */
        fun navigateToFragSaleDialog(
            openFor: SaleDialog.OpenFor,
            bundle: Bundle = Bundle(),
            forResult: Boolean = false
        ) {
            bundle.putSerializable("open_for", openFor)
            bundle.putBoolean("for_result", forResult)
            navigateToFragSaleDialog(bundle)
        }

        /**
         * Default push for the sale end screen; the screen it is opened from stays below it.
         */
        fun navigateToFragSaleEnd(args: Bundle = Bundle()) {
            Log.i(TAG, "navigateToFragSaleEnd: $args")

            futureNavRef(args, FutureNavRef.SaleEndFragment)
            val navAction = NavAction(R.id.saleEndFragment)
            val destination = configNavOption(navAction)
            destination?.putAction(R.id.action_sale_end_id, navAction)
            controller?.navigate(R.id.action_sale_end_id, args)

        }

        /**
         * Writes only open_for into the given Bundle, no for_result, then takes the same path as
         * the plain navigateToFragSaleEnd.
         */
        fun navigateToFragSaleEnd(openFor: SaleDialog.OpenFor, bundle: Bundle = Bundle()) {
            bundle.putSerializable("open_for", openFor)
            navigateToFragSaleEnd(bundle)
        }


        /**
         * Default push for the logged-in info destination, recorded as LoggedInfoDialogFragment.
         */
        fun navigateToFragLoggedInInfo(args: Bundle = Bundle()) {
            Log.i(TAG, "navigateToFragLoggedInfo: $args")

            futureNavRef(args, FutureNavRef.LoggedInfoDialogFragment)
            val navAction = NavAction(R.id.loggedInfoDialogFragment)
            val destination = configNavOption(navAction)
            destination?.putAction(R.id.action_Logged_info_id, navAction)
            controller?.navigate(R.id.action_Logged_info_id, args)


        }

        /**
         * Sets animations and a popUpTo rule on navAction and returns the node of the current
         * destination, on which the caller then puts the action. The popUpTo target is
         * destinationId when given, otherwise the current destination, and isPopup is the
         * inclusive flag.
         */
        private fun configNavOption(
            navAction: NavAction,
            isPopup: Boolean = false,
            destinationId: Int? = null
        ): NavDestination? {
            // Cases: isPopup false with no id pops to the top entry, removing nothing; isPopup
            // true with no id removes the current screen so the new one replaces it; an id with
            // isPopup true removes that earlier screen and all above it. When destinationId is
            // null and no destination is current, the !! throws NullPointerException.
            val navOptions = NavOptions.Builder()
                .setEnterAnim(R.anim.slide_in_right)
                .setExitAnim(R.anim.slide_out_left)
                .setPopEnterAnim(R.anim.slide_in_left)
                .setPopExitAnim(R.anim.slide_out_right)
                .setPopUpTo(destinationId ?: Navigator.currentDestinationId!!, isPopup)
                .build()
            // The options must be on the action before navigate runs, because navigate(actionId)
            // without a NavOptions argument takes them from the action.
            navAction.navOptions = navOptions
            val currentDestinationId = Navigator.currentDestinationId
            val currentDestination = if (currentDestinationId != null) {
                controller?.graph?.findNode(currentDestinationId)
            } else {
                null
            }

            // Null when there is no controller, no current destination, or findNode does not find
            // that id in the controller's graph.
            return currentDestination
        }

        /**
         * Returns the current node without touching any options; the list and EOD methods use it
         * and pass their own NavOptions to navigate.
         */
        private fun configHomeNavOption(): NavDestination? {
            val currentDestinationId = Navigator.currentDestinationId
            val currentDestination = if (currentDestinationId != null) {
                controller?.graph?.findNode(currentDestinationId)
            } else {
                null
            }
            return currentDestination
        }

        /**
         * Single top without animations or popUpTo: a transaction list already on top is reused,
         * otherwise it is pushed over the current screen.
         */
        fun navigateToFragTransactionList(args: Bundle = Bundle()) {
            Log.i(TAG, "navigateToFragTransactionList: $args")

            futureNavRef(args, FutureNavRef.TransactionListFragment)
            val navAction =
                NavAction(R.id.transactionListFragment)
            val navOptions = NavOptions.Builder().setLaunchSingleTop(true).build()

            navAction.navOptions = navOptions
            val currentDestination = configHomeNavOption()
            currentDestination?.putAction(R.id.action_transhis, navAction)
            controller?.navigate(R.id.action_transhis, args, navOptions)

        }

        /**
         * Example: stack [home, eod, detail] at detail: the pop leaves [home, eod], and single top
         * then makes navigate reuse that EOD entry instead of pushing a second one. From [home],
         * the pop finds no EOD entry, removes nothing, and EOD is pushed.
         */
        fun navigateToFragEOD(args: Bundle = Bundle()) {
            Log.i(TAG, "navigateToFragEOD: $args")

            futureNavRef(args, FutureNavRef.EndOfDayReportFragment)
            val navAction = NavAction(R.id.eodFragment)
            val navOptions = NavOptions.Builder().setLaunchSingleTop(true).build()

            navAction.navOptions = navOptions
            val currentDestinationId = Navigator.currentDestinationId
            val currentDestination = if (currentDestinationId != null) {
                controller?.graph?.findNode(currentDestinationId)
            } else {
                null
            }
            if (currentDestination != null) {
                // Pop back to the EOD screen if it is already on the back stack
                controller?.popBackStack(R.id.eodFragment, inclusive = false)
            }
            // The current node is looked up again after the pop, because the pop may have changed
            // which destination is on top; the action has to sit on the node that navigate will
            // search.
            val destinationAfterPop = configHomeNavOption()
            destinationAfterPop?.putAction(R.id.action_eod, navAction)
            controller?.navigate(R.id.action_eod, args, navOptions)
        }

        /**
         * Same replacing push as navigateToFragOutcome: the restart transaction screen takes the
         * place of the screen it is opened from.
         */
        fun navigateToFragRestartTransaction(args: Bundle = Bundle()) {
            Log.i(TAG, "navigateToFragRestartTransaction: $args")

            futureNavRef(args, FutureNavRef.RestartTransactionFragment)
            val navAction = NavAction(R.id.restartTransactionFragment)
            val destination = configNavOption(navAction, true)
            destination?.putAction(R.id.action_restart_transaction, navAction)
            controller?.navigate(R.id.action_restart_transaction, args)

        }

        /**
         * Single-top push with animations: a tip screen already on top is reused with the new
         * args, otherwise one is pushed.
         */
        fun navigateToTip(args: Bundle = Bundle()) {
            Log.i(TAG, "navigateToTipFragment: $args")
            futureNavRef(args, FutureNavRef.TipFragment)
            val navAction = NavAction(R.id.tipFragment)
            val navOptions = NavOptions.Builder()
                .setLaunchSingleTop(true)
                .setEnterAnim(R.anim.slide_in_right)
                .setExitAnim(R.anim.slide_out_left)
                .setPopEnterAnim(R.anim.slide_in_left)
                .setPopExitAnim(R.anim.slide_out_right)
                .build()
            navAction.navOptions = navOptions
            val currentDestinationId = Navigator.currentDestinationId
            val currentDestination = if (currentDestinationId != null) {
                controller?.graph?.findNode(currentDestinationId)
            } else {
                null
            }
            if (currentDestination != null) {
                currentDestination.putAction(R.id.action_tip, navAction)
                controller?.navigate(R.id.action_tip, args)
            }

        }

        /**
         * Same single-top animated push as navigateToTip, for the sale and tip screen.
         */
        fun navigateToSaleAndTip(args: Bundle = Bundle()) {
            Log.i(TAG, "navigateToSaleAndTipFragment: $args")
            futureNavRef(args, FutureNavRef.SaleAndTipFragment)
            val navAction = NavAction(R.id.saleAndTipFragment)
            val navOptions = NavOptions.Builder()
                .setLaunchSingleTop(true)
                .setEnterAnim(R.anim.slide_in_right)
                .setExitAnim(R.anim.slide_out_left)
                .setPopEnterAnim(R.anim.slide_in_left)
                .setPopExitAnim(R.anim.slide_out_right)
                .build()
            navAction.navOptions = navOptions
            val currentDestinationId = Navigator.currentDestinationId
            val currentDestination = if (currentDestinationId != null) {
                controller?.graph?.findNode(currentDestinationId)
            } else {
                null
            }
            if (currentDestination != null) {
                currentDestination.putAction(R.id.action_sale_and_tip, navAction)
                controller?.navigate(R.id.action_sale_and_tip, args)
            }

        }

        /**
         * Same single-top animated push, for the total tip pay screen, recorded as
         * TotalTipPayFragment.
         */
        fun navigateTotalTipPay(args: Bundle = Bundle()) {
            Log.i(TAG, "navigateToTotalTipPayFragment: $args")
            futureNavRef(args, FutureNavRef.TotalTipPayFragment)
            val navAction = NavAction(R.id.tipTotalPayFragment)
            val navOptions = NavOptions.Builder()
                .setLaunchSingleTop(true)
                .setEnterAnim(R.anim.slide_in_right)
                .setExitAnim(R.anim.slide_out_left)
                .setPopEnterAnim(R.anim.slide_in_left)
                .setPopExitAnim(R.anim.slide_out_right)
                .build()
            navAction.navOptions = navOptions
            val currentDestinationId = Navigator.currentDestinationId
            val currentDestination = if (currentDestinationId != null) {
                controller?.graph?.findNode(currentDestinationId)
            } else {
                null
            }
            if (currentDestination != null) {
                currentDestination.putAction(R.id.action_total_tip_pay, navAction)
                controller?.navigate(R.id.action_total_tip_pay, args)
            }

        }

        /**
         * Pops one entry and does nothing when controller is null. It leaves fNavigator alone, so
         * doFutureNavigation still replays the last recorded forward navigation, not this back
         * step.
         */
        fun moveBackToPreviousFragment() {
            controller?.popBackStack()
        }

        /**
         * Repeats the navigation last recorded in fNavigator by calling the matching navigateTo
         * method with the stored Bundle. Most of those methods record the same target again, so
         * the record usually stays unchanged; a DashboardFragment record becomes
         * RetailHomeFragment when isRetailBusiness is true. Targets with no branch here, including
         * NONE, fall to the empty else and do nothing.
         */
        fun doFutureNavigation() {
            when (fNavigator.futureNavigatorEnum) {
                FutureNavRef.FragmentSale -> navigateToSale(fNavigator.bundle)
                FutureNavRef.LinkTransactionListFragment -> navigateToFragLinkTransactionList(fNavigator.bundle)
                FutureNavRef.CardPaymentFragment -> navigateToCardPayment(fNavigator.bundle)
                FutureNavRef.CardMethodFragment -> navigateToCardMethod(fNavigator.bundle)
                FutureNavRef.CashbackFragment -> navigateToCashback(fNavigator.bundle)
                FutureNavRef.SignatureFragment -> navigateToSignature(fNavigator.bundle)
                FutureNavRef.SettingFragment -> navigateToSetting(fNavigator.bundle)
                FutureNavRef.DeviceInformationFragment -> navigateToDeviceInfo(fNavigator.bundle)
                FutureNavRef.MultiUserLoginFragment -> navigateToMultiUser(
                    fNavigator.bundle
                )
                FutureNavRef.OtpFragment -> navigateToOtp(fNavigator.bundle)
                FutureNavRef.ActivateFragment -> navigateToActivate(fNavigator.bundle)
                FutureNavRef.ConnectivityFragment -> navigateToConnectivity(fNavigator.bundle)
                FutureNavRef.ConfigurationFragment -> navigateToConfiguration(fNavigator.bundle)
                FutureNavRef.TransactionDetailFragment -> navigateToTransactionDetail(fNavigator.bundle)
                FutureNavRef.WelcomeFragment -> navigateToFragWelcome(fNavigator.bundle)
                FutureNavRef.RefundFragment -> navigateToFragRefund(fNavigator.bundle)
                FutureNavRef.TransactionFilterFragment -> navigateToTransactionFilter(fNavigator.bundle)
                FutureNavRef.TransactionListFragment -> navigateToFragTransactionList(fNavigator.bundle)
                FutureNavRef.EndOfDayReportFragment -> navigateToFragEOD(fNavigator.bundle)
                FutureNavRef.OutcomeFragment -> navigateToFragOutcome(fNavigator.bundle)
                FutureNavRef.CreditTypeFragment -> navigateToFragCreditType(fNavigator.bundle)
                FutureNavRef.ErrorFragment -> navigateToFragError(fNavigator.bundle)
                FutureNavRef.NetworkErrorFragment -> navigateToFragNetworkError(fNavigator.bundle)
                FutureNavRef.LoggedInfoDialogFragment -> navigateToFragLoggedInInfo(fNavigator.bundle)
                // Calls the private overload with the stored Bundle, so open_for and for_result
                // are present only if the recorded Bundle already held them.
                FutureNavRef.SaleDialogFragment -> navigateToFragSaleDialog(fNavigator.bundle)
                FutureNavRef.SaleEndFragment -> navigateToFragSaleEnd(fNavigator.bundle)
                FutureNavRef.RefundAmountFragment -> navigateToFragRefundAmount(fNavigator.bundle)
                // Goes back through the retail check, so the screen reached depends on
                // isRetailBusiness at replay time, not at recording time.
                FutureNavRef.DashboardFragment -> navigateToDashboard(fNavigator.bundle)
                FutureNavRef.TipFragment -> navigateToTip(fNavigator.bundle)
                FutureNavRef.SaleAndTipFragment -> navigateToSaleAndTip(fNavigator.bundle)
                FutureNavRef.TotalTipPayFragment -> navigateTotalTipPay(fNavigator.bundle)
                FutureNavRef.MobileMoneyFragment -> TODO()
                FutureNavRef.MobileMoneyWaitingFragment -> TODO()
                FutureNavRef.OTPPopupFragment -> navigateToFragOtpPopup(fNavigator.bundle)
                FutureNavRef.QRScanFragment -> navigateToQRScan(fNavigator.bundle)
                FutureNavRef.RefundAndVoidPopupFragment -> navigateToFragRefundAndVoidPopup(fNavigator.bundle)
                FutureNavRef.AddTablePopupFragment -> navigateToAddTablePopup(fNavigator.bundle)
                FutureNavRef.QRCheckStatusFragment -> navigateToQRCheckResult(fNavigator.bundle)
                FutureNavRef.RestartTransactionFragment -> navigateToFragRestartTransaction(
                    fNavigator.bundle
                )
                // Calls the private retail method directly, skipping the retail check that
                // navigateToDashboard makes.
                FutureNavRef.RetailHomeFragment -> navigateToRetailHome(fNavigator.bundle)
                FutureNavRef.PrintOptionsBottomFragment -> navigateToPrintOptionsBottomPopup(
                    fNavigator.bundle
                )
                FutureNavRef.LimitInfoBottomSheetFragment -> navigateToLimitInfoBottomPopup(
                    fNavigator.bundle
                )
                FutureNavRef.UserActionsBottomSheetFragment -> navigateToUserActionsBottomPopup(
                    fNavigator.bundle
                )
                FutureNavRef.EodDetailBottomFragment -> navigateToReportDetailPopup(fNavigator.bundle)
                FutureNavRef.RetailSettingFragment -> navigateToRetailSetting(fNavigator.bundle)
                FutureNavRef.ServerSettingDialogFragment -> navigateToServerSettingDialog(
                    fNavigator.bundle
                )
                FutureNavRef.PjnQRCheckStatusFragment -> navigateToPjnCheckResult(fNavigator.bundle)
                FutureNavRef.PJnTransactionListFragment -> navigateToFragPjnTransactionList(
                    fNavigator.bundle
                )
                FutureNavRef.PJNQRScanFragment -> navigateToPjnQRScan(fNavigator.bundle)
                FutureNavRef.QRReceiptHeroFragment -> navigateToReceiptHero(fNavigator.bundle)
                else -> {

                }
            }
        }

        /**
         * Puts its own NavAction, aimed at R.id.PjnCheckStatusFragment, under
         * R.id.action_qr_check_result; that replaces whatever navigateToQRCheckResult put on the
         * current node, so for this call the id leads to the Pjn status screen.
         */
        fun navigateToPjnCheckResult(args: Bundle = Bundle()) {
            Log.i(TAG, "navigateToPjnQRCheckResultFragment: $args")
            futureNavRef(args, FutureNavRef.PjnQRCheckStatusFragment)
            val navAction = NavAction(R.id.PjnCheckStatusFragment)
            val navOptions = NavOptions.Builder()
                .setLaunchSingleTop(true)
                .setEnterAnim(R.anim.slide_in_right)
                .setExitAnim(R.anim.slide_out_left)
                .setPopEnterAnim(R.anim.slide_in_left)
                .setPopExitAnim(R.anim.slide_out_right)
                .build()

            navAction.navOptions = navOptions
            val currentDestinationId = Navigator.currentDestinationId
            val currentDestination = if (currentDestinationId != null) {
                controller?.graph?.findNode(currentDestinationId)
            } else {
                null
            }
            if (currentDestination != null) {
                currentDestination.putAction(R.id.action_qr_check_result, navAction)
                controller?.navigate(R.id.action_qr_check_result, args)
            }

        }

        /**
         * Same pattern as navigateToFragLinkTransactionList: the action is stored under the
         * destination id and navigate gets an explicit single-top NavOptions with no animations or
         * popUpTo.
         */
        fun navigateToFragPjnTransactionList(args: Bundle = Bundle()) {
            Log.i(TAG, "navigateToFragPjnTransactionList: $args")

            futureNavRef(args, FutureNavRef.PJnTransactionListFragment)
            val navAction =
                NavAction(R.id.pjnTransactionListFragment)
            val navOptions = NavOptions.Builder().setLaunchSingleTop(true).build()

            navAction.navOptions = navOptions
            val currentDestination = configHomeNavOption()
            currentDestination?.putAction(R.id.pjnTransactionListFragment, navAction)
            controller?.navigate(R.id.pjnTransactionListFragment, args, navOptions)

        }

        /**
         * Puts its own single-top NavAction, aimed at R.id.PJNQRScanFragment, under the shared id
         * R.id.action_qr_scan, and records PJNQRScanFragment for replay.
         */
        fun navigateToPjnQRScan(args: Bundle = Bundle()) {
            Log.i(TAG, "navigateToPjnQRScanFragment: $args")
            futureNavRef(args, FutureNavRef.PJNQRScanFragment)
            val navAction = NavAction(R.id.PJNQRScanFragment)
            val navOptions = NavOptions.Builder()
                .setLaunchSingleTop(true)
                .setEnterAnim(R.anim.slide_in_right)
                .setExitAnim(R.anim.slide_out_left)
                .setPopEnterAnim(R.anim.slide_in_left)
                .setPopExitAnim(R.anim.slide_out_right)
                .build()


            navAction.navOptions = navOptions
            val currentDestinationId = Navigator.currentDestinationId
            val currentDestination = if (currentDestinationId != null) {
                controller?.graph?.findNode(currentDestinationId)
            } else {
                null
            }
            if (currentDestination != null) {
                currentDestination.putAction(R.id.action_qr_scan, navAction)
                controller?.navigate(R.id.action_qr_scan, args)
            }

        }

        /**
         * Also uses the shared id R.id.action_qr_scan, here with a single-top NavAction aimed at
         * R.id.ReceiptHeroFragment, and records QRReceiptHeroFragment so doFutureNavigation can
         * reopen it.
         */
        fun navigateToReceiptHero(args: Bundle = Bundle()) {
            Log.i(TAG, "navigateToReceiptHeroFragment: $args")
            futureNavRef(args, FutureNavRef.QRReceiptHeroFragment)
            val navAction = NavAction(R.id.ReceiptHeroFragment)
            val navOptions = NavOptions.Builder()
                .setLaunchSingleTop(true)
                .setEnterAnim(R.anim.slide_in_right)
                .setExitAnim(R.anim.slide_out_left)
                .setPopEnterAnim(R.anim.slide_in_left)
                .setPopExitAnim(R.anim.slide_out_right)
                .build()


            navAction.navOptions = navOptions
            val currentDestinationId = Navigator.currentDestinationId
            val currentDestination = if (currentDestinationId != null) {
                controller?.graph?.findNode(currentDestinationId)
            } else {
                null
            }
            if (currentDestination != null) {
                currentDestination.putAction(R.id.action_qr_scan, navAction)
                controller?.navigate(R.id.action_qr_scan, args)
            }

        }

    }
}
