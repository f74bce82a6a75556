/*
 * Hosts the navigation host and side drawer of the payment app, and ties the terminal API, stored
 * settings and screen navigation together for the subclasses. onCreate builds the view, registers
 * the NavController and sets the server configuration. It then checks location permission and
 * starts the DataStore collectors, and last of all attaches the terminal and transaction listeners
 * to api and calls init(). Each destination change locks or unlocks the drawer, and back presses
 * and hardware keys go through a table in onBackPressed that depends on the current destination.
 * The lifecycle callbacks run a five-minute dim timer, a latency ping loop and a broadcast
 * receiver only while the screen is in the matching state.
 */
package com.callabex.paymentapp.ui

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.location.LocationManagerCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.callabex.common.model.ErrorCode
import com.callabex.common.utils.TerminalUtils
import com.callabex.commonuilib.dialogs.showDialog
import com.callabex.commonuilib.helpers.DrawerHandler
import com.callabex.commonuilib.uicomponents.NavDrawer
import com.callabex.commonuilib.uicomponents.TitleWithNetworkStatus
import com.callabex.commonuilib.uicomponents.Toolbar
import com.callabex.logging.Level
import com.callabex.logging.LoggingUtils
import com.callabex.paymentapp.AppTransactionError
import com.callabex.paymentapp.R
import com.callabex.paymentapp.databinding.ActivityMainBinding
import com.callabex.paymentapp.callabexUtils.TerminalCallabexListener
import com.callabex.paymentapp.callabexUtils.TransactionCallabexListener
import com.callabex.paymentapp.interfaces.DrawerLocker
import com.callabex.paymentapp.repository.localstorage.DataStorePref
import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.paymentapp.utils.FutureNavigate
import com.callabex.paymentapp.utils.LockManager
import com.callabex.paymentapp.utils.NavigationManager
import com.callabex.paymentapp.utils.Navigator
import com.callabex.paymentapp.utils.NetworkUtils
import com.callabex.paymentapp.utils.toast
import com.callabex.paymentapp.utils.dialogs.CustomConfirmDialog
import com.callabex.paymentapp.utils.dialogs.CustomLoaderDialog
import com.callabex.transactionstate.enums.TransactionState
import com.callabex.transactionstate.models.TransactionError
import com.callabex.transactionstate.network.model.callabex_session.Session
import com.google.gson.Gson
import javax.inject.Inject
import kotlin.system.exitProcess
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Subclasses must supply readyToHandleIntent. The DrawerLocker contract is met through
 * setDrawerEnabled, which the destination listener also uses.
 */
abstract class BaseMainActivity : BaseActivity(), DrawerLocker {

    lateinit var navDrawer: NavDrawer
    lateinit var binding: ActivityMainBinding
    lateinit var customLoaderDialog: CustomLoaderDialog
    /**
     * Stays null until navControllerInitializer finds the NavHostFragment. Every use goes through
     * a safe call.
     */
    private var navController: NavController? = null
    /**
     * Holds the window's own LayoutParams, taken after setContentView. The dim callback and
     * onUserInteraction change its brightness and assign it back to the window, so the two toggle
     * one shared object.
     */
    private var windowAttributes: WindowManager.LayoutParams? = null
    /**
     * Set only by the exit dialog's positive action, just before the process is killed.
     */
    var hasOnDestroyBeenCalled = false
    /**
     * Bound to the main looper, so ExiPingDelayTask and the runnable that schedules it run on the
     * UI thread.
     */
    val exiPingDelayHandler: Handler = Handler(Looper.getMainLooper())
    private val callabexPingDelayHandler: Handler = Handler(Looper.getMainLooper())
    private var getSessionTokenJob: Job? = null
    private var isClicked: Boolean = true

    @Inject
    lateinit var terminalListener: TerminalCallabexListener

    @Inject
    lateinit var dataStorePref: DataStorePref

    @Inject
    lateinit var lockManager: LockManager

    /**
     * Removing the callback before posting keeps only one pending dim at a time. The delay is 1000
     * × 60 × 5 = 300,000 ms, or five minutes, counted again from the latest call.
     */
    open fun resetDisconnectTimer() {
        disconnectHandler.removeCallbacks(disconnectCallback)
        disconnectHandler.postDelayed(disconnectCallback, 1000L * 60 * 5)
    }

    /**
     * Called from onStop so that a hidden activity never dims its window later.
     */
    open fun stopDisconnectTimer() {
        disconnectHandler.removeCallbacks(disconnectCallback)
    }

    @Inject
    lateinit var transactionCallabexListener: TransactionCallabexListener

    /**
     * Only these destinations let the drawer be swiped open. The destination listener locks the
     * drawer closed everywhere else.
     */
    private val drawerUnlockedFor = listOf(
        R.id.dashboardFragment,
        R.id.userCreatedFragment,
        R.id.removeUserFragment,
        R.id.removeUserSuccessFragment,
        R.id.retailHomeFragment,
        R.id.usersFragment,
        R.id.settingFragment,
        R.id.configurationFragment,
        R.id.deviceInfoFragment,
        R.id.connectivityFragment,
        R.id.bluetoothConnectivityFragment,
        R.id.transDetailFragment,
        R.id.transactionListFragment,
        R.id.eodFragment,
    )

    /**
     * Does no ping work itself. It only schedules an ExiPingDelayTask for this activity 60,000 ms
     * (one minute) later, and validateLatency posts it at once to start the loop.
     */
    private val exiPingDelayRunnable = Runnable {
        exiPingDelayHandler.postDelayed(ExiPingDelayTask(this), 60000)
    }

    /**
     * Built on the thread that creates the activity, which is the main thread. The callback
     * swallows plain messages, but Runnables sent with postDelayed still run, because
     * Handler.dispatchMessage runs a message's Runnable before it consults the callback.
     */
    private val disconnectHandler = Handler(Handler.Callback { true })

    // dims the screen after a period without user interaction
    private val disconnectCallback = Runnable {
        // Does nothing if windowAttributes was never captured. A brightness of 0.1 is a fraction
        // of full screen brightness, and the change only takes effect once the modified params are
        // assigned back to window.attributes.
        windowAttributes?.let {
            Log.d("DIM", "dim screen...")
            it.screenBrightness = 0.1f
            window.attributes = it
        }
    }

    /**
     * Registered in onStart and unregistered in onStop, so it only reacts to the alert_clicked
     * broadcast while the activity is visible.
     */
    private val networkAlertClickReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == "alert_clicked") {
                this@BaseMainActivity.toast("alert_click_receiver")
            }
        }
    }

    //Latency Observer
    private val exiLatencyObserver = Observer<Long> { value ->
        AppDataConfig.currentNetworkLatency.value = value
    }

    /**
     * Order matters here. The theme is set before super.onCreate and inflation, and the loader
     * dialog and NavController exist before the first navigation. The listeners are handed to api
     * before init() is called.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        Log.d("BaseMainActivity", "onCreate($savedInstanceState)")
        setTheme(R.style.Theme_CommonUiLib_NoActionBar)
        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Captured after setContentView, so the dim timer and onUserInteraction work on the params
        // of the window that is actually in use.
        windowAttributes = window.attributes
        navDrawer = binding.navDrawer

        // initial value
        lifecycleScope.launch {
            // Runs asynchronously, so the calls that follow, including checkIfShouldSendLocation,
            // do not wait for this value to be stored.
            dataStorePref.storeConfigSendLocation(true)
        }

        setServerConfiguration()

        loaderInitializer()
        navControllerInitializer()

        // Comes after navControllerInitializer, which has already registered a NavigationManager
        // for the NavController in AppDataConfig.
        Navigator.navigateToLoader()

        leftMenuInitializer()
        checkIfShouldSendLocation()

        observeSaleConfig()

        lifecycleScope.launch {
            dataStorePref.getSaleWithLinkConfig.collectLatest(saleWithLinkConfigCollector())
        }

        // printer support code
        lifecycleScope.launch {
            // The printer flag is persisted, and the same check decides below whether the EOD
            // entry shows in the drawer.
            dataStorePref.storeConfigPrint(TerminalUtils.isPrinterSupported())
        }
        if (TerminalUtils.isPrinterSupported()) {
            binding.navDrawer.setEODVisibility(true)
        } else {
            binding.navDrawer.setEODVisibility(false)
        }

        // Tied to this activity's lifecycle. sessionObserver may start the session-break action
        // whenever the session pair changes.
        AppDataConfig.isSessionOpened.observe(this, sessionObserver)

        binding.errorLayout.visibility = View.GONE
        // Each signal-strength reading from NetworkUtils is passed straight into the view model.
        NetworkUtils.getNetworkStrength(applicationContext) {
            viewModel.setSignalStrength(it)
        }

        TitleWithNetworkStatus.alertClickObserver.observe(this, alertClickObserver)
        Toolbar.imageBtnListener.observe(this, imageButtonClickObserver)

        // setup the terminal listener, calls back to the provided listener
        // so terminal status can be observed in this Activity
        api.setTerminalListener(terminalListener)
        // setup the transaction listener, calls back to the provided listener
        // so transaction status can be observed in this Activity
        api.setTransactionListener(transactionCallabexListener)
        // updateActivityContext hands api the current activity. init() is called last, after both
        // listeners are set.
        api.updateActivityContext(this)
        //Initiate
        api.init()
    }

    override fun onStart() {
        Log.d("BaseMainActivity", "onStart()")
        super.onStart()
        // Paired with the unregisterReceiver call in onStop. The filter matches only the
        // alert_clicked action.
        registerReceiver(networkAlertClickReceiver, IntentFilter("alert_clicked"))
    }

    override fun onStop() {
        Log.d("BaseMainActivity", "onStop()")
        super.onStop()
        unregisterReceiver(networkAlertClickReceiver)
        stopDisconnectTimer()
        // Backgrounding during a PROCESSING transaction is logged but does not interrupt the
        // transaction.
        if (AppDataConfig.transactionState == TransactionState.PROCESSING) {
            LoggingUtils.insertNewEntry(
                this, repository.appInfo, Level.INFO, "User has closed the app during a transaction.", ""
            )
        }
    }

    /**
     * On pause latency checking stopped
     */
    override fun onPause() {
        Log.d("BaseMainActivity", "onPause()")
        super.onPause()
        // Stops the latency loop that validateLatency started. The observer is detached and the
        // pending scheduling runnable is removed from exiPingDelayHandler.
        viewModel.exiPayLatency.removeObserver(exiLatencyObserver)
        exiPingDelayHandler.removeCallbacks(exiPingDelayRunnable)

        Log.d("latency", "onPause: Call")
        if (AppDataConfig.transactionState == TransactionState.PROCESSING) {
            LoggingUtils.insertNewEntry(
                this, repository.appInfo, Level.INFO, "User may have minimised the app.", ""
            )
        }
    }

    override fun onResume() {
        Log.d("BaseMainActivity", "onResume()")
        super.onResume()
        // Restarts the five-minute dim countdown each time the activity comes back to the
        // foreground.
        resetDisconnectTimer()
    }

    override fun onUserInteraction() {
        super.onUserInteraction()
        // BRIGHTNESS_OVERRIDE_NONE hands brightness back to the system, which undoes a dim. Any
        // touch or key then restarts the five-minute countdown.
        windowAttributes?.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
        window.attributes = windowAttributes
        resetDisconnectTimer()
    }

    /**
     * True once the terminal has reported an open session (AppDataConfig.isSessionOpened).
     */
    val isSessionCreated: Boolean
        get() = AppDataConfig.isSessionOpened.value?.second == true

    // Terminal Listener Functions

    fun updateSessionInfo(updatedSession: Session) {
        // populate the latest session token and access token
        updatedSession.type?.let { AppDataConfig.loginType = it }
        // Only the fields that are present overwrite the values in AppDataConfig. A null token
        // keeps the previous one, while the whole session object is persisted below.
        updatedSession.accessToken?.let { AppDataConfig.callabexAccessToken = it }
        updatedSession.sessionToken?.let { AppDataConfig.callabexSessionToken = it }

        // store session data in datastore pref
        lifecycleScope.launch {
            dataStorePref.storeSessionInformation(updatedSession)
        }
    }

    /**
     * handleErrorNavigation handles the error navigation
     *
     * @param transactionError The transaction error which needs to be passed as navigation variable in error fragment
     */
    fun handleErrorNavigation(transactionError: TransactionError) {
        // customLoaderDialog is lateinit and is created in onCreate by loaderInitializer, so this
        // needs onCreate to have run.
        customLoaderDialog.dismissDialog()

        // An unauthorized error clears the stored session and shows a session-expired dialog.
        // Every other error opens the error fragment instead.
        if (transactionError.errorCode == ErrorCode.CODE_UNAUTHORIZED) {

            // clear the saved session
            lifecycleScope.launch {
                dataStorePref.clearSession()
            }

            unAuthorizeErrorDialog("Session expired", transactionError.errorDescription)
        } else {
            val bundle = Bundle()
            // The error fragment gets the error as JSON of an AppTransactionError wrapper under
            // this key, with isRefund always false on this path.
            bundle.putString("SEND_STRING_TO_ERRORFRAGMENT", Gson().toJson(AppTransactionError(transactionError)))
            bundle.putBoolean("isRefund", false)
            Navigator.navigateToFragError(bundle)
        }
    }

    private fun observeSaleConfig() {
        lifecycleScope.launch {
            // collectLatest cancels the handling of an older sale config when a newer one is
            // emitted, and the collection stops when the activity's lifecycle ends.
            dataStorePref.getSaleConfig.collectLatest(saleConfigCollector(this@BaseMainActivity))
        }
    }

    /**
     * Starts the latency loop, which onPause stops. LiveData ignores a second observe by the same
     * observer and owner, so repeated calls do not add observers.
     */
    internal fun validateLatency() {
        viewModel.validateLatency()
        viewModel.exiPayLatency.observe(this, exiLatencyObserver)
        exiPingDelayHandler.post(exiPingDelayRunnable)
    }

    private fun checkIfShouldSendLocation() {
        // Location updates are requested only when both fine and coarse location are granted. If
        // either is missing, both are requested through the launcher.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            // check if location are enable for terminal or not
            val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // When permission is granted but location services are off, a dialog with Enable and
            // Close buttons is shown, and locationDialogClick handles the choice.
            if (LocationManagerCompat.isLocationEnabled(locationManager)) {
                requestLocationUpdates(dataStorePref) // when location is there
            } else {
                val dailog = CustomConfirmDialog(
                    this,
                    "Alert",
                    "Your terminal's location settings are disabled.\nPlease enable and retry.",
                    true,
                    false, "Enable", "Close"
                )
                dailog.setDialogClick(locationDialogClick(dailog, this))
            }
        } else {
            requestPermissionLauncher.launch(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
                )
            )
        }
    }

    /**
     * Registered as a field initializer, which satisfies the Activity Result API rule that
     * launchers be registered before the activity is started.
     */
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { isGranted ->
        if (!isGranted.containsValue(false)) {
            //LOCATION PERMISSION IS ACCEPTED
            requestLocationUpdates(dataStorePref) // when update location latitude and longitude
            // Runs only when no requested permission was denied. If either location permission is
            // refused, neither updates nor the camera request happen on this path.
            requestCameraPermission()
        }
    }

    override fun navControllerInitializer() {
        // The cast throws if the layout has no NavHostFragment with this id.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHostFragment.navController
        navController?.let {
            AppDataConfig.getInstance()?.navigationManager = NavigationManager(it)
        }
        // On every destination change, Navigator's pending navigation is replaced with a fresh
        // FutureNavigate, the drawer lock is reapplied, and the session-break action is scheduled
        // one second later.
        navController?.addOnDestinationChangedListener { controller, destination, _ ->
            Navigator.fNavigator = FutureNavigate()
            setDrawerEnabled(drawerUnlockedFor.contains(destination.id))
            // The no-argument Handler binds to the current looper, the main one here, so
            // sessionBreakAction runs on the UI thread 1,000 ms after the change.
            Handler().postDelayed({
                terminalListener.sessionBreakAction()
            }, 1000)

            val f_stack = controller.visibleEntries.value

            Log.d("f_stack", f_stack.size.toString() + " \n " + f_stack)
        }
    }

    override fun loaderInitializer() {
        customLoaderDialog = CustomLoaderDialog(this)
    }

    override fun transactionCancelledByUser() {
        confirmTransactionStatus("CANCELLED")
    }

    /**
     * An open drawer is closed first, and back does nothing while the loader dialog is showing.
     * Only then does the current destination pick the action.
     */
    override fun onBackPressed() {
        if (isDrawerOpen()) {
            hideDrawer()
            return
        }
        if (customLoaderDialog.isDialogShowing()) {
            return
        }

        when (Navigator.currentDestinationId) {
            // Back is ignored on these screens, apart from resetting isClicked.
            R.id.mobileMoneyWaitingFragment, R.id.errorFragment -> {
                isClicked = false
            }

            R.id.activateFragment, R.id.multiUserFragment -> Navigator.navigateToFragWelcome()
            // Back on the welcome screen ends the task and then kills the process with status 0.
            R.id.welcomeFragment -> {
                finishAndRemoveTask()
                exitProcess(0)
            }

            R.id.saleFragment -> Navigator.navigateToDashboard()
            R.id.dashboardFragment, R.id.retailHomeFragment -> {
                // With shouldByPass the app is only sent to the background. Otherwise the user
                // must confirm leaving in the exit dialog.
                if (AppDataConfig.shouldByPass) {
                    moveTaskToBack(true)
                } else {
                    showExitDialog()
                }
            }

            R.id.outcomeFragment -> {
                Navigator.navigateToDashboard()
                isClicked = false
            }

            else -> {
                // When the transaction state is ERROR, navigation depends on whether the terminal
                // was initialized. The state is then reset to INITIALIZED so the next back press
                // follows the normal rules.
                if (AppDataConfig.transactionState == TransactionState.ERROR) {
                    if (AppDataConfig.hasTerminalSuccessfullyInitialized) {
                        if (transactionCallabexListener.isTransactionInProgress()) {
                            Navigator.navigateToDashboard()
                        } else {
                            super.onBackPressed()
                        }
                    } else {
                        Navigator.navigateToFragWelcome(Bundle())
                    }
                    AppDataConfig.transactionState = TransactionState.INITIALIZED
                    isClicked = false
                    return
                }

                // An active transaction is never left by back. The user is asked to confirm
                // cancelling it instead.
                if (transactionCallabexListener.isTransactionInProgress()) {
                    cancelTransactionDialog()
                    isClicked = false
                    return
                }

                if (AppDataConfig.hasTerminalSuccessfullyInitialized) {
                    handleBackPressed()
                    isClicked = false
                    return
                } else {
                    Navigator.navigateToFragWelcome(Bundle())
                    isClicked = false
                    return
                }
            }
        }
        isClicked = false
    }

    private fun handleBackPressed() {
        // Example: with a stack of dashboard → transDetail, the previous entry is
        // dashboardFragment, so this navigates to the dashboard instead of a plain pop. For any
        // other previous entry the default back handling runs.
        val prevDestination = navController?.previousBackStackEntry?.destination?.id
        if (prevDestination == R.id.saleFragment || prevDestination == R.id.dashboardFragment) {
            Navigator.navigateToDashboard()
        } else {
            super.onBackPressed()
        }
    }

    private fun showExitDialog() {
        // The positive action closes the session and clears AppDataConfig before exitProcess(0),
        // because exitProcess ends the process at once and lifecycle callbacks such as onDestroy
        // are not guaranteed to run afterwards.
        showDialog(
            context = this,
            title = getString(R.string.exit_app_title),
            desc1 = getString(R.string.exit_app_message),
            positiveClick = {
                hasOnDestroyBeenCalled = true
                api.closeSession()
                AppDataConfig.cleanUp()
                finishAndRemoveTask()
                exitProcess(0)
            },
        )
    }

    fun showAlertDialog(
        context: Context, code: String, message: String, buttonText: String = "ok", cancellable: Boolean = true,
        shouldExitApp: Boolean = false
    ) {
        // Single-button confirm dialog. alertDialogClick receives shouldExitApp and decides what a
        // click does.
        val dailog = CustomConfirmDialog(context, code, message, false, false, buttonText)
        dailog.setCancellable(cancellable)
        dailog.setDialogClick(alertDialogClick(dailog, shouldExitApp, this))
    }

    fun showAlertDialog(
        context: Context, description: CharSequence, title: String = "Alert",
        onPositiveCLick: (() -> Unit)? = null
    ) {
        // Cannot be cancelled, so the user must press Close. The dialog dismisses itself on any
        // click but calls onPositiveCLick only for a positive click.
        val dailog = CustomConfirmDialog(context, title, description, false, false, "Close")
        dailog.setCancellable(false)
        dailog.setDialogClick { retType ->
            dailog.dismissDialog()
            if (retType == CustomConfirmDialog.DialogClick.PositiveCLick) {
                onPositiveCLick?.invoke()
            }
        }
    }

    // asking for BT connection on device initialization
    var dialog: CustomConfirmDialog? = null
    /**
     * Keeps at most one of these dialogs. While one exists, a new title and message are ignored,
     * but cancellability and the click handler are applied again.
     */
    fun btConnectionAskingDialog(
        context: Context, title: String, message: String, positiveButtonText: String = "Continue",
        negativeButtonText: String = "Exit", isDialogCancelable: Boolean = false
    ) {
        if (dialog == null) {
            dialog = CustomConfirmDialog(
                context, title, message, true, false, positiveButtonText,
                negativeButtonText
            )
        }
        dialog?.setCancellable(isDialogCancelable)
        dialog?.setDialogClick {
            // Both buttons clear the dialog field after dismissing, so the next call builds a new
            // dialog. Exit finishes only this activity, while Continue opens the connectivity
            // screen.
            if (it == CustomConfirmDialog.DialogClick.NegativeCLick) {
                dialog?.dismissDialog()
                dialog = null
                finish()
            } else if (it == CustomConfirmDialog.DialogClick.PositiveCLick) {
                dialog?.dismissDialog();
                dialog = null
                Navigator.navigateToConnectivity()
            }
        }
    }

    private fun leftMenuInitializer() {
        // Every entry except SwitchServer closes the drawer first. SwitchServer opens the
        // server-setting dialog over the open drawer.
        binding.navDrawer.setMenuClickListener { menuClick ->
            when (menuClick) {
                NavDrawer.MenuClick.PurchaseClick -> {
                    hideDrawer()
                    // Resets the amount, cashback, tip and table number before a new sale, so
                    // nothing carries over from the last transaction.
                    AppDataConfig.transAmountLong = 0
                    AppDataConfig.cashBackLong = 0
                    AppDataConfig.tipLong = 0
                    AppDataConfig.tableNumber.value = ""
                    Navigator.navigateToSale()
                }

                NavDrawer.MenuClick.HistoryClick -> {
                    hideDrawer()
                    Navigator.navigateToFragTransactionList()
                }
                NavDrawer.MenuClick.EODClick -> {
                    hideDrawer()
                    Navigator.navigateToFragEOD()
                }

                NavDrawer.MenuClick.ConnectivityClick -> {
                    hideDrawer()
                    Navigator.navigateToConnectivity()
                }

                NavDrawer.MenuClick.SaleAndCashback -> {
                    hideDrawer()
                    val bundle = Bundle()
                    AppDataConfig.transAmountLong = 0
                    AppDataConfig.cashBackLong = 0
                    AppDataConfig.tipLong = 0
                    AppDataConfig.tableNumber.value = ""
                    // Same reset as Purchase. This flag tells the sale screen to start in cashback
                    // mode.
                    bundle.putBoolean("should_start_for_cashback", true)
                    Navigator.navigateToSale(bundle)
                }

                NavDrawer.MenuClick.About -> {
                    hideDrawer()
                    Navigator.navigateToDeviceInfo()
                }

                NavDrawer.MenuClick.ConfigurationClick -> {
                    hideDrawer()
                    // Opening configuration is skipped when it is already the current screen, and
                    // configurationMenuAction runs in a coroutine tied to the activity's
                    // lifecycle.
                    if (Navigator.currentDestinationId != R.id.configurationFragment) {
                        lifecycleScope.launch {
                            configurationMenuAction(this@BaseMainActivity)
                        }
                    }
                }

                NavDrawer.MenuClick.CloseOrRestart -> {
                    hideDrawer()
                    Navigator.navigateToUserActionsBottomPopup(Bundle())
                }

                NavDrawer.MenuClick.Users -> {
                    hideDrawer()
                    Navigator.navigateToUser()
                }

                NavDrawer.MenuClick.LinkYourTerminal -> {
                    hideDrawer()
                }

                NavDrawer.MenuClick.SwitchServer -> {
                    Navigator.navigateToServerSettingDialog()
                }
            }
        }
    }

    /**
     * Opens the drawer only when isAllowed is true, which is the default.
     */
    fun showDrawerOnMenuClick(isAllowed: Boolean = true) {
        if (isAllowed) {
            DrawerHandler(binding.drawerLayout).showDrawer()
        }
    }

    fun onImageButtonClick() {
        Navigator.navigateToUserActionsBottomPopup(Bundle())
    }

    protected fun hideDrawer() {
        DrawerHandler(binding.drawerLayout).hideDrawer()
    }

    private fun isDrawerOpen() = DrawerHandler(binding.drawerLayout).isDrawerOpened()

    override fun setDrawerEnabled(enabled: Boolean) {
        binding.apply {
            // LOCK_MODE_LOCKED_CLOSED keeps the drawer shut against swipes. LOCK_MODE_UNLOCKED
            // allows it to be opened by a swipe.
            val lockMode = if (enabled) DrawerLayout.LOCK_MODE_UNLOCKED else DrawerLayout.LOCK_MODE_LOCKED_CLOSED
            drawerLayout.setDrawerLockMode(lockMode)
        }
    }

    // clicked
    private val alertClickObserver = Observer<Boolean> {
        // Only a true value navigates. A false value from the shared LiveData is ignored.
        if (it) {
            Navigator.navigateToFragNetworkError()
        }
    }

    // clicked
    private val imageButtonClickObserver = Observer<Boolean> {
        if (it) {
            // The toolbar image button is made unclickable before navigating to the logged-in info
            // screen.
            Toolbar.isImageButtonClickable = false
            Navigator.navigateToFragLoggedInInfo()
        }
    }

    private val sessionObserver = Observer<Pair<String, Boolean>> {
        // Acts only when the session pair has a non-empty first value and the terminal listener
        // reports a session break.
        if (it.first.isNotEmpty() && terminalListener.isSessionBreak()) {
            terminalListener.sessionBreakAction()
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Only key-up events are handled here, and every one of them is consumed. Key-down events
        // fall through to the default dispatch.
        if (event.action == KeyEvent.ACTION_UP) {
            Log.e("KeyValue", event.keyCode.toString())

            // Volume-down does the same as back, through the full onBackPressed table.
            if (event.keyCode == KeyEvent.KEYCODE_BACK || event.keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                onBackPressed()
                return true
            }

            // On any screen other than the sale screen or sale dialog, the key is swallowed. Only
            // those two screens forward the key code to the view model.
            if (Navigator.currentDestinationId != R.id.saleFragment && Navigator.currentDestinationId != R.id.saleDialogFragment) {
                return true
            } else {
                viewModel.getKeyCodeEvents(event.keyCode)
            }

            return true
        }
        return super.dispatchKeyEvent(event)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the api session when the activity is destroyed. The exit dialog does the same
        // before it kills the process.
        api.closeSession()
    }

    /**
     * Repeats the listener setup and init() from onCreate, but does not call
     * updateActivityContext.
     */
    override fun initializeAPIIfRequired() {
        // setup the terminal listener, calls back to the provided listener
        // so terminal status can be observed in this Activity
        api.setTerminalListener(terminalListener)
        // setup the transaction listener, calls back to the provided listener
        // so transaction status can be observed in this Activity
        api.setTransactionListener(transactionCallabexListener)
        //Initiate
        api.init()
    }

    abstract fun readyToHandleIntent()

    private fun setServerConfiguration() {
        // switch server from datastore
        lifecycleScope.launch {
            // The two configuration tasks run as child coroutines. readyToHandleIntent and
            // validateInstances below are called without waiting for them to finish.
            launch {
                setServerConfigurationOne(this@BaseMainActivity)
            }
            launch {
                setServerConfigurationTwo(this@BaseMainActivity)
            }

            readyToHandleIntent()
            repository.validateInstances()
        }

        // manually setting them to sandbox
        AppDataConfig.apmsTokenBaseUrl = System.getProperty("stub.paylink.url", "https://sandbox-dashboard.payments.example")
        // Each base URL comes from a JVM system property and falls back to the fixed default when
        // that property is not set.
        AppDataConfig.qrPaymentLinkBaseUrl = System.getProperty("stub.paylink.url", "https://sandbox-links.payments.example")
        AppDataConfig.jpnBaseUrl = System.getProperty("stub.pjn.url", "https://app.sandbox.payments.example/api/")
        AppDataConfig.receiptHeroBaseUrl = System.getProperty("stub.receipthero.url", "https://api.dev.receipthero.io")
    }

    /**
     * Lets a fragment open the same server-setting dialog as the drawer's SwitchServer entry.
     */
    fun showSwitchServerDialogFromFragment()
    {
        Navigator.navigateToServerSettingDialog()
    }

    fun switchServer(exiEnv: String, finEnv: String, isRetail: Boolean)
    {
        // The exi environment and retail mode are persisted and the instances revalidated before
        // doRestart restarts the app. finEnv is not used on this path.
        lifecycleScope.launch {
            dataStorePref.storeConfigExiEnv(exiEnv)
            dataStorePref.storeRetailMode(isRetail)
            repository.validateInstances()

            // restart app from here
            doRestart(this@BaseMainActivity)
        }
    }

}
