package com.callabex.paymentapp;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.callabex.paymentapp.logging.DefaultLogUploadEnvironment;
import com.callabex.paymentapp.logging.DefaultLogUploadStore;
import com.callabex.paymentapp.logging.LogUploadCoordinator;
import com.callabex.paymentapp.logging.LogUploadPeriodicScheduler;
import com.callabex.paymentapp.logging.LogUploadPeriodicWorker_AssistedFactory;
import com.callabex.paymentapp.logging.LogUploadPeriodicWorker_AssistedFactory_Impl;
import com.callabex.paymentapp.logging.LogUploadPeriodicWorker_Factory;
import com.callabex.paymentapp.logging.LogUploadRetryWorker_AssistedFactory;
import com.callabex.paymentapp.logging.LogUploadRetryWorker_AssistedFactory_Impl;
import com.callabex.paymentapp.logging.LogUploadRetryWorker_Factory;
import com.callabex.paymentapp.logging.WorkManagerLogUploadRetryScheduler;
import com.callabex.paymentapp.pos.CaptureState;
import com.callabex.paymentapp.pos.RemotePaymentLifecycle;
import com.callabex.paymentapp.pos.RemotePaymentPresence;
import com.callabex.paymentapp.pos.RemotePaymentRepository;
import com.callabex.paymentapp.pos.auth.PosTokenStore;
import com.callabex.paymentapp.pos.auth.TerminalPosAuthRepository;
import com.callabex.paymentapp.pos.push.PaymentPushCoordinator;
import com.callabex.paymentapp.pos.ws.TerminalConnectionManager;
import com.callabex.paymentapp.binder.CallabexIntentBinder;
import com.callabex.paymentapp.binder.CallabexIntentBinder_MembersInjector;
import com.callabex.paymentapp.callabexUtils.IntentTerminalCallabexListener;
import com.callabex.paymentapp.callabexUtils.IntentTransactionCallabexListener;
import com.callabex.paymentapp.callabexUtils.TerminalCallabexListener;
import com.callabex.paymentapp.callabexUtils.TransactionCallabexListener;
import com.callabex.paymentapp.modules.ActivityModule;
import com.callabex.paymentapp.modules.ActivityModule_ProvideIntentTerminalCallabexListenerFactory;
import com.callabex.paymentapp.modules.ActivityModule_ProvideIntentTransactionCallabexListenerFactory;
import com.callabex.paymentapp.modules.ActivityModule_ProvideTerminalCallabexListenerFactory;
import com.callabex.paymentapp.modules.ActivityModule_ProvideTransactionCallabexListenerFactory;
import com.callabex.paymentapp.modules.ConfigurationModule;
import com.callabex.paymentapp.modules.ConfigurationModule_ProvideAppConfigFactory;
import com.callabex.paymentapp.modules.ConfigurationModule_ProvideAppInfoFactory;
import com.callabex.paymentapp.modules.DatabaseModule;
import com.callabex.paymentapp.modules.DatabaseModule_ProvideEODDaoFactory;
import com.callabex.paymentapp.modules.DatabaseModule_ProvidePeachDBFactory;
import com.callabex.paymentapp.repository.Repository;
import com.callabex.paymentapp.repository.localstorage.DataStorePref;
import com.callabex.paymentapp.repository.localstorage.db.dao.EODDao;
import com.callabex.paymentapp.repository.localstorage.db.database.PeachDB;
import com.callabex.paymentapp.repository.receiptHero.ReceiptHeroViewModel;
import com.callabex.paymentapp.repository.receiptHero.ReceiptHeroViewModel_HiltModules_KeyModule_ProvideFactory;
import com.callabex.paymentapp.ui.BaseActivity_MembersInjector;
import com.callabex.paymentapp.ui.BaseMainActivity_MembersInjector;
import com.callabex.paymentapp.ui.IntentActivity;
import com.callabex.paymentapp.ui.IntentActivity_MembersInjector;
import com.callabex.paymentapp.ui.MainActivity;
import com.callabex.paymentapp.ui.MainViewModel;
import com.callabex.paymentapp.ui.MainViewModel_HiltModules_KeyModule_ProvideFactory;
import com.callabex.paymentapp.ui.activate.ActivateFragment;
import com.callabex.paymentapp.ui.activate.ActivateFragment_MembersInjector;
import com.callabex.paymentapp.ui.activate.ActivateViewModel;
import com.callabex.paymentapp.ui.activate.ActivateViewModel_HiltModules_KeyModule_ProvideFactory;
import com.callabex.paymentapp.ui.appselection.AppSelectionFragment;
import com.callabex.paymentapp.ui.appselection.AppSelectionFragment_MembersInjector;
import com.callabex.paymentapp.ui.bluetoothlist.BluetoothConnectivityFragment;
import com.callabex.paymentapp.ui.bluetoothlist.BluetoothConnectivityFragment_MembersInjector;
import com.callabex.paymentapp.ui.bluetoothlist.BluetoothListViewModel;
import com.callabex.paymentapp.ui.bluetoothlist.BluetoothListViewModel_HiltModules_KeyModule_ProvideFactory;
import com.callabex.paymentapp.ui.bluetoothlist.ConnectivityFragment;
import com.callabex.paymentapp.ui.cardmethod.CardMethodFragment;
import com.callabex.paymentapp.ui.cardmethod.CardMethodFragment_MembersInjector;
import com.callabex.paymentapp.ui.cardmethod.CardMethodViewModel;
import com.callabex.paymentapp.ui.cardmethod.CardMethodViewModel_HiltModules_KeyModule_ProvideFactory;
import com.callabex.paymentapp.ui.cardpayment.CardPaymentFragment;
import com.callabex.paymentapp.ui.cardpayment.CardPaymentFragment_MembersInjector;
import com.callabex.paymentapp.ui.cardpayment.CardPaymentViewModel;
import com.callabex.paymentapp.ui.cardpayment.CardPaymentViewModel_HiltModules_KeyModule_ProvideFactory;
import com.callabex.paymentapp.ui.common.BaseStartSessionViewModel;
import com.callabex.paymentapp.ui.common.BaseStartSessionViewModel_HiltModules_KeyModule_ProvideFactory;
import com.callabex.paymentapp.ui.common.BaseViewModel;
import com.callabex.paymentapp.ui.common.BaseViewModel_HiltModules_KeyModule_ProvideFactory;
import com.callabex.paymentapp.ui.common.LimitInfoBottomSheetFragment;
import com.callabex.paymentapp.ui.common.LimitInfoBottomSheetFragment_MembersInjector;
import com.callabex.paymentapp.ui.common.PrintBottomViewModel;
import com.callabex.paymentapp.ui.common.PrintBottomViewModel_HiltModules_KeyModule_ProvideFactory;
import com.callabex.paymentapp.ui.common.ReceiptOptionsBottomSheetFragment;
import com.callabex.paymentapp.ui.common.ReceiptOptionsBottomSheetFragment_MembersInjector;
import com.callabex.paymentapp.ui.configurationSetting.BaseConfigurationFragment;
import com.callabex.paymentapp.ui.configurationSetting.BaseConfigurationFragment_MembersInjector;
import com.callabex.paymentapp.ui.configurationSetting.ConfigurationFragment;
import com.callabex.paymentapp.ui.dashboard.DashboardFragment;
import com.callabex.paymentapp.ui.dashboard.DashboardFragment_MembersInjector;
import com.callabex.paymentapp.ui.dashboard.DashboardViewModel;
import com.callabex.paymentapp.ui.dashboard.DashboardViewModel_HiltModules_KeyModule_ProvideFactory;
import com.callabex.paymentapp.ui.deviceinfo.DeviceInformationFragment;
import com.callabex.paymentapp.ui.deviceinfo.DeviceInformationFragment_MembersInjector;
import com.callabex.paymentapp.ui.enterAmount.BaseEnterAmountFragment;
import com.callabex.paymentapp.ui.enterAmount.BaseEnterAmountFragment_MembersInjector;
import com.callabex.paymentapp.ui.enterAmount.BaseEnterAmountViewModel;
import com.callabex.paymentapp.ui.enterAmount.BaseEnterAmountViewModel_HiltModules_KeyModule_ProvideFactory;
import com.callabex.paymentapp.ui.enterAmount.FragmentSaleDialog;
import com.callabex.paymentapp.ui.enterAmount.FragmentSaleDialog_MembersInjector;
import com.callabex.paymentapp.ui.enterAmount.FragmentSaleEnd;
import com.callabex.paymentapp.ui.enterAmount.sale.FragmentSale;
import com.callabex.paymentapp.ui.enterAmount.sale.FragmentSale_MembersInjector;
import com.callabex.paymentapp.ui.enterAmount.tip.TipFragment;
import com.callabex.paymentapp.ui.error.ErrorFragment;
import com.callabex.paymentapp.ui.error.ErrorFragment_MembersInjector;
import com.callabex.paymentapp.ui.loading.LoadingFragment;
import com.callabex.paymentapp.ui.loading.LoadingViewModel;
import com.callabex.paymentapp.ui.loading.LoadingViewModel_HiltModules_KeyModule_ProvideFactory;
import com.callabex.paymentapp.ui.multiUser.MultiUserLoginFragment;
import com.callabex.paymentapp.ui.multiUser.MultiUserLoginFragment_MembersInjector;
import com.callabex.paymentapp.ui.multiUser.MultiUserViewModel;
import com.callabex.paymentapp.ui.multiUser.MultiUserViewModel_HiltModules_KeyModule_ProvideFactory;
import com.callabex.paymentapp.ui.otpConfirmation.OTPPopupFragment;
import com.callabex.paymentapp.ui.otpConfirmation.OTPPopupFragment_MembersInjector;
import com.callabex.paymentapp.ui.outcome.OutcomeFragment;
import com.callabex.paymentapp.ui.outcome.OutcomeFragment_MembersInjector;
import com.callabex.paymentapp.ui.outcome.OutcomeViewModel;
import com.callabex.paymentapp.ui.outcome.OutcomeViewModel_HiltModules_KeyModule_ProvideFactory;
import com.callabex.paymentapp.ui.payJustNow.JpnViewModel;
import com.callabex.paymentapp.ui.payJustNow.JpnViewModel_HiltModules_KeyModule_ProvideFactory;
import com.callabex.paymentapp.ui.payJustNow.PjnCheckStatusFragment;
import com.callabex.paymentapp.ui.payJustNow.PjnCheckStatusFragment_MembersInjector;
import com.callabex.paymentapp.ui.report.EodDetailViewModel;
import com.callabex.paymentapp.ui.report.EodDetailViewModel_HiltModules_KeyModule_ProvideFactory;
import com.callabex.paymentapp.ui.restartTransaction.RestartTransactionFragment;
import com.callabex.paymentapp.ui.restartTransaction.RestartTransactionFragment_MembersInjector;
import com.callabex.paymentapp.ui.retail.RetailHomeFragment;
import com.callabex.paymentapp.ui.retail.RetailHomeFragment_MembersInjector;
import com.callabex.paymentapp.ui.setting.SettingFragment;
import com.callabex.paymentapp.ui.setting.SettingFragment_MembersInjector;
import com.callabex.paymentapp.ui.signature.SignatureFragment;
import com.callabex.paymentapp.ui.signature.SignatureFragment_MembersInjector;
import com.callabex.paymentapp.ui.signature.SignatureViewModel;
import com.callabex.paymentapp.ui.signature.SignatureViewModel_HiltModules_KeyModule_ProvideFactory;
import com.callabex.paymentapp.ui.terminalstatus.TerminalStatusViewModel;
import com.callabex.paymentapp.ui.terminalstatus.TerminalStatusViewModel_HiltModules_KeyModule_ProvideFactory;
import com.callabex.paymentapp.ui.transactionDetail.TransactionDetailViewModel;
import com.callabex.paymentapp.ui.transactionDetail.TransactionDetailViewModel_HiltModules_KeyModule_ProvideFactory;
import com.callabex.paymentapp.ui.transactionHistory.TransactionListFragment;
import com.callabex.paymentapp.ui.transactionHistory.TransactionListFragment_MembersInjector;
import com.callabex.paymentapp.ui.transactionHistory.TransactionListViewModel;
import com.callabex.paymentapp.ui.transactionHistory.TransactionListViewModel_HiltModules_KeyModule_ProvideFactory;
import com.callabex.paymentapp.ui.userActions.UserActionViewModel;
import com.callabex.paymentapp.ui.userActions.UserActionViewModel_HiltModules_KeyModule_ProvideFactory;
import com.callabex.paymentapp.ui.userActions.UserActionsBottomSheetFragment;
import com.callabex.paymentapp.ui.userActions.UserActionsBottomSheetFragment_MembersInjector;
import com.callabex.paymentapp.ui.users.UsersFragment;
import com.callabex.paymentapp.ui.welcome.WelcomeFragment;
import com.callabex.paymentapp.ui.welcome.WelcomeFragment_MembersInjector;
import com.callabex.paymentapp.ui.welcome.WelcomeViewModel;
import com.callabex.paymentapp.ui.welcome.WelcomeViewModel_HiltModules_KeyModule_ProvideFactory;
import com.callabex.paymentapp.utils.AppDataConfig;
import com.callabex.paymentapp.utils.LockManager;
import com.callabex.paymentapp.utils.dialogs.MultiUserLoginDialogFragment;
import com.callabex.paymentapp.utils.dialogs.MultiUserLoginDialogFragment_MembersInjector;
import com.callabex.sunmi.SunmiHandler;
import com.callabex.terminal_api.Api;
import com.callabex.terminal_api.implementation.ApiHandler;
import com.callabex.terminalstate.handler.BaseHandler;
import com.callabex.transactionstate.network.model.App;

import androidx.hilt.work.HiltWorkerFactory;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;
import androidx.work.ListenableWorker;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.SetBuilder;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * Root of the dependency graph. It builds the singleton component, and its nested builders create
 * the retained, activity, ViewModel, fragment, view and service components. Each child keeps
 * references to its parents and reads their cached bindings.
 */
public final class DaggerApplicationClass_HiltComponents_SingletonC {
  private DaggerApplicationClass_HiltComponents_SingletonC() {
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builder for the root component. Only the ApplicationContextModule is required; the other
   * setters do not change the graph.
   */
  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * The argument is only null-checked and then dropped. ConfigurationModule's providers are
     * called without a module instance, so passing one has no effect on the graph.
     */
    @Deprecated
    public Builder configurationModule(ConfigurationModule configurationModule) {
      Preconditions.checkNotNull(configurationModule);
      return this;
    }

    /**
     * Same as above: DatabaseModule's providers are called statically, so the argument is
     * null-checked and discarded.
     */
    @Deprecated
    public Builder databaseModule(DatabaseModule databaseModule) {
      Preconditions.checkNotNull(databaseModule);
      return this;
    }

    /**
     * Null-checked and discarded. The object passed here has no effect on any binding.
     */
    @Deprecated
    public Builder hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule(
        HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule) {
      Preconditions.checkNotNull(hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule);
      return this;
    }

    public ApplicationClass_HiltComponents.SingletonC build() {
      // build() throws IllegalStateException unless applicationContextModule(...) was called
      // first. That module supplies every Context and Application used in this graph.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  /**
   * Application-wide component that holds the cached bindings. Child components reach them through
   * their singletonCImpl reference.
   */
  private static final class SingletonCImpl extends ApplicationClass_HiltComponents.SingletonC {
    private final ApplicationContextModule applicationContextModule;

    /**
     * A self reference handed to nested providers and builders so they can read this component's
     * fields.
     */
    private final SingletonCImpl singletonCImpl = this;

    private Provider<EODDao> provideEODDaoProvider;

    private Provider<PeachDB> providePeachDBProvider;

    private Provider<App> provideAppInfoProvider;

    private Provider<BaseHandler> bindTerminalProvider;

    private Provider<SunmiHandler> sunmiHandlerProvider;

    private Provider<ApiHandler> apiHandlerProvider;

    private Provider<Api> bindsApiProvider;

    private Provider<AppDataConfig> provideAppConfigProvider;

    private Provider<LockManager> lockManagerProvider;

    private Provider<CaptureState> captureStateProvider;

    private Provider<PosTokenStore> posTokenStoreProvider;

    private Provider<TerminalPosAuthRepository> terminalPosAuthRepositoryProvider;

    private Provider<TerminalConnectionManager> terminalConnectionManagerProvider;

    private Provider<PaymentPushCoordinator> paymentPushCoordinatorProvider;

    private Provider<RemotePaymentPresence> remotePaymentPresenceProvider;

    private Provider<RemotePaymentRepository> remotePaymentRepositoryProvider;

    private Provider<RemotePaymentLifecycle> remotePaymentLifecycleProvider;

    private Provider<DefaultLogUploadEnvironment> defaultLogUploadEnvironmentProvider;

    private Provider<DefaultLogUploadStore> defaultLogUploadStoreProvider;

    private Provider<WorkManagerLogUploadRetryScheduler> workManagerLogUploadRetrySchedulerProvider;

    private Provider<LogUploadCoordinator> logUploadCoordinatorProvider;

    private Provider<LogUploadPeriodicScheduler> logUploadPeriodicSchedulerProvider;

    private Provider<LogUploadPeriodicWorker_AssistedFactory> logUploadPeriodicWorker_AssistedFactoryProvider;

    private Provider<LogUploadRetryWorker_AssistedFactory> logUploadRetryWorker_AssistedFactoryProvider;

    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      initialize(applicationContextModuleParam);

    }

    /**
     * Not cached: each call returns a new DataStorePref around the application context. Two
     * injection sites never receive the same DataStorePref object, even within one activity.
     */
    private DataStorePref dataStorePref() {
      return new DataStorePref(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    private Repository repository() {
      return new Repository(provideEODDaoProvider.get(), dataStorePref(), provideAppInfoProvider.get());
    }

    private Map<String, Provider<WorkerAssistedFactory<? extends ListenableWorker>>> mapOfStringAndProviderOfWorkerAssistedFactoryOf() {
      return MapBuilder.<String, Provider<WorkerAssistedFactory<? extends ListenableWorker>>>newMapBuilder(2).put("com.callabex.paymentapp.logging.LogUploadPeriodicWorker", ((Provider) logUploadPeriodicWorker_AssistedFactoryProvider)).put("com.callabex.paymentapp.logging.LogUploadRetryWorker", ((Provider) logUploadRetryWorker_AssistedFactoryProvider)).build();
    }

    private HiltWorkerFactory hiltWorkerFactory() {
      return WorkerFactoryModule_ProvideFactoryFactory.provideFactory(mapOfStringAndProviderOfWorkerAssistedFactoryOf());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      // The SwitchingProviders read the other provider fields from singletonCImpl only when get()
      // runs. So PeachDB may be listed before EODDao or after it; the only rule is that every
      // field is set before the first get(). DoubleCheck builds the value on the first get() under
      // a lock and returns that same object afterwards. This makes PeachDB, EODDao, App,
      // AppDataConfig and LockManager one instance each for the life of this component.
      this.providePeachDBProvider = DoubleCheck.provider(new SwitchingProvider<PeachDB>(singletonCImpl, 1));
      this.provideEODDaoProvider = DoubleCheck.provider(new SwitchingProvider<EODDao>(singletonCImpl, 0));
      this.provideAppInfoProvider = DoubleCheck.provider(new SwitchingProvider<App>(singletonCImpl, 2));
      // Unscoped: each get() on this provider would build a new SunmiHandler. In this file it is
      // only read through bindTerminalProvider, which caches the first one it builds.
      this.sunmiHandlerProvider = new SwitchingProvider<>(singletonCImpl, 4);
      // The SunmiHandler is published as BaseHandler through a raw cast, because a
      // Provider<SunmiHandler> is not a Provider<BaseHandler> under Java generics. DoubleCheck
      // turns the unscoped delegate into one shared instance. sunmiHandlerProvider must be
      // assigned on the line before, since DoubleCheck.provider rejects a null delegate. The cast
      // is unchecked, so SunmiHandler has to be a BaseHandler at runtime, or the first caller that
      // uses the value as one gets a ClassCastException.
      this.bindTerminalProvider = DoubleCheck.provider((Provider) sunmiHandlerProvider);
      this.apiHandlerProvider = new SwitchingProvider<>(singletonCImpl, 3);
      // ApiHandler is published as Api the same way: a raw cast over an unscoped delegate, cached
      // by DoubleCheck. Every ViewModel, activity, fragment and binder that takes Api therefore
      // gets the same ApiHandler. apiHandlerProvider must be set on the line before.
      this.bindsApiProvider = DoubleCheck.provider((Provider) apiHandlerProvider);
      this.provideAppConfigProvider = DoubleCheck.provider(new SwitchingProvider<AppDataConfig>(singletonCImpl, 5));
      this.lockManagerProvider = DoubleCheck.provider(new SwitchingProvider<LockManager>(singletonCImpl, 6));
      this.captureStateProvider = DoubleCheck.provider(new SwitchingProvider<CaptureState>(singletonCImpl, 7));
      this.posTokenStoreProvider = DoubleCheck.provider(new SwitchingProvider<PosTokenStore>(singletonCImpl, 8));
      this.terminalPosAuthRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<TerminalPosAuthRepository>(singletonCImpl, 9));
      this.terminalConnectionManagerProvider = new DelegateFactory<>();
      this.paymentPushCoordinatorProvider = DoubleCheck.provider(new SwitchingProvider<PaymentPushCoordinator>(singletonCImpl, 11));
      DelegateFactory.setDelegate(terminalConnectionManagerProvider, DoubleCheck.provider(new SwitchingProvider<TerminalConnectionManager>(singletonCImpl, 10)));
      this.remotePaymentPresenceProvider = DoubleCheck.provider(new SwitchingProvider<RemotePaymentPresence>(singletonCImpl, 12));
      this.remotePaymentRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<RemotePaymentRepository>(singletonCImpl, 13));
      this.remotePaymentLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<RemotePaymentLifecycle>(singletonCImpl, 14));
      this.defaultLogUploadEnvironmentProvider = DoubleCheck.provider(new SwitchingProvider<DefaultLogUploadEnvironment>(singletonCImpl, 15));
      this.defaultLogUploadStoreProvider = DoubleCheck.provider(new SwitchingProvider<DefaultLogUploadStore>(singletonCImpl, 16));
      this.workManagerLogUploadRetrySchedulerProvider = DoubleCheck.provider(new SwitchingProvider<WorkManagerLogUploadRetryScheduler>(singletonCImpl, 17));
      this.logUploadCoordinatorProvider = DoubleCheck.provider(new SwitchingProvider<LogUploadCoordinator>(singletonCImpl, 18));
      this.logUploadPeriodicSchedulerProvider = DoubleCheck.provider(new SwitchingProvider<LogUploadPeriodicScheduler>(singletonCImpl, 19));
      this.logUploadPeriodicWorker_AssistedFactoryProvider = LogUploadPeriodicWorker_AssistedFactory_Impl.create(LogUploadPeriodicWorker_Factory.create(logUploadCoordinatorProvider));
      this.logUploadRetryWorker_AssistedFactoryProvider = LogUploadRetryWorker_AssistedFactory_Impl.create(LogUploadRetryWorker_Factory.create(logUploadCoordinatorProvider));
    }

    @Override
    public void injectApplicationClass(ApplicationClass applicationClass) {
      injectApplicationClass2(applicationClass);
    }

    @Override
    public CaptureState captureState() {
      return captureStateProvider.get();
    }

    @Override
    public RemotePaymentLifecycle remotePaymentLifecycle() {
      return remotePaymentLifecycleProvider.get();
    }

    @Override
    public RemotePaymentRepository remotePaymentRepository() {
      return remotePaymentRepositoryProvider.get();
    }

    private ApplicationClass injectApplicationClass2(ApplicationClass instance) {
      ApplicationClass_MembersInjector.injectApi(instance, bindsApiProvider.get());
      ApplicationClass_MembersInjector.injectLogUploadCoordinator(instance, logUploadCoordinatorProvider.get());
      ApplicationClass_MembersInjector.injectLogUploadPeriodicScheduler(instance, logUploadPeriodicSchedulerProvider.get());
      ApplicationClass_MembersInjector.injectAppInfo(instance, provideAppInfoProvider.get());
      ApplicationClass_MembersInjector.injectWorkerFactory(instance, hiltWorkerFactory());
      return instance;
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      // No binding contributes to this flag set. An empty set leaves the Fragment getContext fix
      // at the library's default behaviour.
      return Collections.<Boolean>emptySet();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Each call creates a new retained component. Nothing at this level is cached.
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * One Provider class serves every binding and dispatches on an integer id. Each binding gets
     * its own instance with a fixed id.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // The id must match the number passed for that binding in initialize(). The (T) cast is
        // unchecked, so a mismatched id returns the wrong type, and it only fails where the caller
        // uses the value. An unknown id throws AssertionError.
        switch (id) {
          case 0: // com.callabex.paymentapp.repository.localstorage.db.dao.EODDao 
          // Reads through providePeachDBProvider, so the DAO is always built on the single cached
          // PeachDB and never opens a second database object.
          return (T) DatabaseModule_ProvideEODDaoFactory.provideEODDao(singletonCImpl.providePeachDBProvider.get());

          case 1: // com.callabex.paymentapp.repository.localstorage.db.database.PeachDB 
          // PeachDB is built from the Application, not an Activity context, so the single cached
          // database is not tied to any screen.
          return (T) DatabaseModule_ProvidePeachDBFactory.providePeachDB(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));

          case 2: // com.callabex.transactionstate.network.model.App 
          // App info comes from a provider that takes no arguments, and DoubleCheck makes the
          // result one instance shared by every Repository, handler and binder.
          return (T) ConfigurationModule_ProvideAppInfoFactory.provideAppInfo();

          case 3: // com.callabex.terminal_api.implementation.ApiHandler 
          // The handler gets the cached BaseHandler and App. The one ApiHandler, the SunmiHandler
          // inside it, and every other holder of App all share the same objects.
          return (T) new ApiHandler(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.bindTerminalProvider.get(), singletonCImpl.provideAppInfoProvider.get());

          case 4: // com.callabex.sunmi.SunmiHandler 
          // The Context comes from the application module, not from an Activity. This cached,
          // app-lifetime instance therefore keeps no reference to a screen.
          return (T) new SunmiHandler(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideAppInfoProvider.get());

          case 5: // com.callabex.paymentapp.utils.AppDataConfig 
          // AppDataConfig likewise takes no arguments and is cached, so the activities, fragments
          // and ViewModels that receive it share one object.
          return (T) ConfigurationModule_ProvideAppConfigFactory.provideAppConfig();

          case 6: // com.callabex.paymentapp.utils.LockManager 
          // LockManager is built with its own fresh DataStorePref. Because DoubleCheck caches the
          // LockManager, this branch runs at most once per component. Every activity, fragment and
          // listener that takes a LockManager shares that one instance.
          return (T) new LockManager(singletonCImpl.dataStorePref());

          case 7: // com.callabex.paymentapp.pos.CaptureState 
          return (T) new CaptureState();

          case 8: // com.callabex.paymentapp.pos.auth.PosTokenStore 
          return (T) new PosTokenStore(singletonCImpl.dataStorePref());

          case 9: // com.callabex.paymentapp.pos.auth.TerminalPosAuthRepository 
          return (T) new TerminalPosAuthRepository(singletonCImpl.posTokenStoreProvider.get(), singletonCImpl.repository());

          case 10: // com.callabex.paymentapp.pos.ws.TerminalConnectionManager 
          return (T) new TerminalConnectionManager(singletonCImpl.terminalPosAuthRepositoryProvider.get(), singletonCImpl.paymentPushCoordinatorProvider.get(), singletonCImpl.captureStateProvider.get(), singletonCImpl.posTokenStoreProvider.get());

          case 11: // com.callabex.paymentapp.pos.push.PaymentPushCoordinator 
          return (T) new PaymentPushCoordinator(DoubleCheck.lazy(singletonCImpl.terminalConnectionManagerProvider));

          case 12: // com.callabex.paymentapp.pos.RemotePaymentPresence 
          return (T) new RemotePaymentPresence(singletonCImpl.terminalConnectionManagerProvider.get(), singletonCImpl.posTokenStoreProvider.get());

          case 13: // com.callabex.paymentapp.pos.RemotePaymentRepository 
          return (T) new RemotePaymentRepository(singletonCImpl.paymentPushCoordinatorProvider.get(), singletonCImpl.terminalConnectionManagerProvider.get(), singletonCImpl.posTokenStoreProvider.get(), singletonCImpl.captureStateProvider.get(), singletonCImpl.bindsApiProvider.get());

          case 14: // com.callabex.paymentapp.pos.RemotePaymentLifecycle 
          return (T) new RemotePaymentLifecycle(singletonCImpl.terminalPosAuthRepositoryProvider.get(), singletonCImpl.remotePaymentPresenceProvider.get(), singletonCImpl.terminalConnectionManagerProvider.get(), singletonCImpl.remotePaymentRepositoryProvider.get());

          case 15: // com.callabex.paymentapp.logging.DefaultLogUploadEnvironment 
          return (T) new DefaultLogUploadEnvironment(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 16: // com.callabex.paymentapp.logging.DefaultLogUploadStore 
          return (T) new DefaultLogUploadStore(singletonCImpl.dataStorePref());

          case 17: // com.callabex.paymentapp.logging.WorkManagerLogUploadRetryScheduler 
          return (T) new WorkManagerLogUploadRetryScheduler(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 18: // com.callabex.paymentapp.logging.LogUploadCoordinator 
          return (T) new LogUploadCoordinator(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideAppInfoProvider.get(), singletonCImpl.defaultLogUploadEnvironmentProvider.get(), singletonCImpl.bindsApiProvider.get(), singletonCImpl.defaultLogUploadStoreProvider.get(), singletonCImpl.workManagerLogUploadRetrySchedulerProvider.get());

          case 19: // com.callabex.paymentapp.logging.LogUploadPeriodicScheduler 
          return (T) new LogUploadPeriodicScheduler(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          default: throw new AssertionError(id);
        }
      }
    }
  }

  private static final class ActivityRetainedCBuilder implements ApplicationClass_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ApplicationClass_HiltComponents.ActivityRetainedC build() {
      return new ActivityRetainedCImpl(singletonCImpl);
    }
  }

  private static final class ServiceCBuilder implements ApplicationClass_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      // A null Service throws NullPointerException here. Calling build() without this setter
      // throws IllegalStateException.
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public ApplicationClass_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  private static final class ViewWithFragmentCBuilder implements ApplicationClass_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      // A null View throws NullPointerException here. Calling build() without this setter throws
      // IllegalStateException.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public ApplicationClass_HiltComponents.ViewWithFragmentC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  private static final class ViewCBuilder implements ApplicationClass_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      // Same rule as the fragment-view builder: the View is required and must not be null.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public ApplicationClass_HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  private static final class ViewModelCBuilder implements ApplicationClass_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public ApplicationClass_HiltComponents.ViewModelC build() {
      // Both the SavedStateHandle and the ViewModelLifecycle must be supplied before build(). A
      // missing one throws IllegalStateException, and a null argument to either setter throws
      // NullPointerException.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  private static final class ActivityCBuilder implements ApplicationClass_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ApplicationClass_HiltComponents.ActivityC build() {
      // activity() must be called before build(), or checkBuilderRequirement throws
      // IllegalStateException. Passing null to activity() throws NullPointerException instead.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      // A new ActivityModule is created for each activity component. Module fields are therefore
      // never shared between two activities.
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, new ActivityModule(), activity);
    }
  }

  private static final class FragmentCBuilder implements ApplicationClass_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      // A null Fragment throws NullPointerException here, and build() without one throws
      // IllegalStateException.
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public ApplicationClass_HiltComponents.FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Keeps references to its parent components and adds no bindings of its own.
   */
  private static final class ViewWithFragmentCImpl extends ApplicationClass_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  /**
   * Keeps references to its parent components and adds no bindings of its own.
   */
  private static final class ViewCImpl extends ApplicationClass_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  /**
   * One ViewModel component is built per ViewModel request. It holds an unscoped provider for each
   * ViewModel class.
   */
  private static final class ViewModelCImpl extends ApplicationClass_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    private Provider<ActivateViewModel> activateViewModelProvider;

    private Provider<BaseEnterAmountViewModel> baseEnterAmountViewModelProvider;

    private Provider<BaseStartSessionViewModel> baseStartSessionViewModelProvider;

    private Provider<BaseViewModel> baseViewModelProvider;

    private Provider<BluetoothListViewModel> bluetoothListViewModelProvider;

    private Provider<CardMethodViewModel> cardMethodViewModelProvider;

    private Provider<CardPaymentViewModel> cardPaymentViewModelProvider;

    private Provider<DashboardViewModel> dashboardViewModelProvider;


    private Provider<EodDetailViewModel> eodDetailViewModelProvider;

    private Provider<JpnViewModel> jpnViewModelProvider;

    private Provider<LoadingViewModel> loadingViewModelProvider;

    private Provider<MainViewModel> mainViewModelProvider;

    private Provider<MultiUserViewModel> multiUserViewModelProvider;

    private Provider<OutcomeViewModel> outcomeViewModelProvider;

    private Provider<PrintBottomViewModel> printBottomViewModelProvider;

    private Provider<ReceiptHeroViewModel> receiptHeroViewModelProvider;

    private Provider<SignatureViewModel> signatureViewModelProvider;

    private Provider<TerminalStatusViewModel> terminalStatusViewModelProvider;

    private Provider<TransactionDetailViewModel> transactionDetailViewModelProvider;

    private Provider<TransactionListViewModel> transactionListViewModelProvider;

    private Provider<UserActionViewModel> userActionViewModelProvider;

    private Provider<WelcomeViewModel> welcomeViewModelProvider;

    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;

      initialize(savedStateHandleParam, viewModelLifecycleParam);

    }

    /**
     * A new Repository is built on each call. Its EODDao and App come from the singleton caches,
     * so every Repository in the app works on the same DAO and app info. Only its DataStorePref is
     * fresh.
     */
    private Repository repository() {
      return new Repository(singletonCImpl.provideEODDaoProvider.get(), singletonCImpl.dataStorePref(), singletonCImpl.provideAppInfoProvider.get());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // These providers are not wrapped in DoubleCheck, so each get() builds a new ViewModel with
      // a new Repository. Reuse across configuration changes comes from the Android
      // ViewModelStore, which asks for an instance only when it holds none. The ids 0 to 21 must
      // match the cases in SwitchingProvider.get().
      this.activateViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.baseEnterAmountViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.baseStartSessionViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.baseViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.bluetoothListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.cardMethodViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.cardPaymentViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.dashboardViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.eodDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.jpnViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.loadingViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.mainViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.multiUserViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.outcomeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.printBottomViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.receiptHeroViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.signatureViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.terminalStatusViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
      this.transactionDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.transactionListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.userActionViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
      this.welcomeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
    }

    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      // The keys are fully qualified class names and must equal the strings that
      // getViewModelKeys() in ActivityCImpl returns. A class listed there but missing here is left
      // without a provider. The raw (Provider) casts are needed because a
      // Provider<ActivateViewModel> is not a Provider<ViewModel> in Java generics. 22 is the
      // expected number of entries and matches the providers set in initialize().
      return MapBuilder.<String, Provider<ViewModel>>newMapBuilder(22).put("com.callabex.paymentapp.ui.activate.ActivateViewModel", ((Provider) activateViewModelProvider)).put("com.callabex.paymentapp.ui.enterAmount.BaseEnterAmountViewModel", ((Provider) baseEnterAmountViewModelProvider)).put("com.callabex.paymentapp.ui.common.BaseStartSessionViewModel", ((Provider) baseStartSessionViewModelProvider)).put("com.callabex.paymentapp.ui.common.BaseViewModel", ((Provider) baseViewModelProvider)).put("com.callabex.paymentapp.ui.bluetoothlist.BluetoothListViewModel", ((Provider) bluetoothListViewModelProvider)).put("com.callabex.paymentapp.ui.cardmethod.CardMethodViewModel", ((Provider) cardMethodViewModelProvider)).put("com.callabex.paymentapp.ui.cardpayment.CardPaymentViewModel", ((Provider) cardPaymentViewModelProvider)).put("com.callabex.paymentapp.ui.dashboard.DashboardViewModel", ((Provider) dashboardViewModelProvider)).put("com.callabex.paymentapp.ui.report.EodDetailViewModel", ((Provider) eodDetailViewModelProvider)).put("com.callabex.paymentapp.ui.payJustNow.JpnViewModel", ((Provider) jpnViewModelProvider)).put("com.callabex.paymentapp.ui.loading.LoadingViewModel", ((Provider) loadingViewModelProvider)).put("com.callabex.paymentapp.ui.MainViewModel", ((Provider) mainViewModelProvider)).put("com.callabex.paymentapp.ui.multiUser.MultiUserViewModel", ((Provider) multiUserViewModelProvider)).put("com.callabex.paymentapp.ui.outcome.OutcomeViewModel", ((Provider) outcomeViewModelProvider)).put("com.callabex.paymentapp.ui.common.PrintBottomViewModel", ((Provider) printBottomViewModelProvider)).put("com.callabex.paymentapp.repository.receiptHero.ReceiptHeroViewModel", ((Provider) receiptHeroViewModelProvider)).put("com.callabex.paymentapp.ui.signature.SignatureViewModel", ((Provider) signatureViewModelProvider)).put("com.callabex.paymentapp.ui.transactionDetail.TransactionDetailViewModel", ((Provider) transactionDetailViewModelProvider)).put("com.callabex.paymentapp.ui.transactionHistory.TransactionListViewModel", ((Provider) transactionListViewModelProvider)).put("com.callabex.paymentapp.ui.userActions.UserActionViewModel", ((Provider) userActionViewModelProvider)).put("com.callabex.paymentapp.ui.welcome.WelcomeViewModel", ((Provider) welcomeViewModelProvider)).put("com.callabex.paymentapp.ui.terminalstatus.TerminalStatusViewModel", ((Provider) terminalStatusViewModelProvider)).build();
    }

    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // com.callabex.paymentapp.ui.activate.ActivateViewModel 
          // Api here is the single cached ApiHandler, so all ViewModels that take it talk to the
          // same handler and the same BaseHandler.
          return (T) new ActivateViewModel(viewModelCImpl.repository(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.bindsApiProvider.get());

          case 1: // com.callabex.paymentapp.ui.enterAmount.BaseEnterAmountViewModel 
          return (T) new BaseEnterAmountViewModel(viewModelCImpl.repository(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.bindsApiProvider.get());

          case 2: // com.callabex.paymentapp.ui.common.BaseStartSessionViewModel 
          return (T) new BaseStartSessionViewModel(viewModelCImpl.repository(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.bindsApiProvider.get());

          case 3: // com.callabex.paymentapp.ui.common.BaseViewModel 
          return (T) new BaseViewModel(viewModelCImpl.repository(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.bindsApiProvider.get());

          case 4: // com.callabex.paymentapp.ui.bluetoothlist.BluetoothListViewModel 
          // BluetoothListViewModel takes no dependencies, but each get() still creates a new
          // instance.
          return (T) new BluetoothListViewModel();

          case 5: // com.callabex.paymentapp.ui.cardmethod.CardMethodViewModel 
          return (T) new CardMethodViewModel(singletonCImpl.provideAppConfigProvider.get(), viewModelCImpl.repository(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.bindsApiProvider.get());

          case 6: // com.callabex.paymentapp.ui.cardpayment.CardPaymentViewModel 
          return (T) new CardPaymentViewModel(viewModelCImpl.repository(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.bindsApiProvider.get());

          case 7: // com.callabex.paymentapp.ui.dashboard.DashboardViewModel 
          return (T) new DashboardViewModel(viewModelCImpl.repository(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.bindsApiProvider.get());

          case 9: // com.callabex.paymentapp.ui.report.EodDetailViewModel 
          return (T) new EodDetailViewModel(viewModelCImpl.repository(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.bindsApiProvider.get());

          case 10: // com.callabex.paymentapp.ui.payJustNow.JpnViewModel 
          // JpnViewModel receives one DataStorePref directly and a second one inside its
          // Repository. They are two distinct objects.
          return (T) new JpnViewModel(singletonCImpl.dataStorePref(), viewModelCImpl.repository(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.bindsApiProvider.get());

          case 11: // com.callabex.paymentapp.ui.loading.LoadingViewModel 
          return (T) new LoadingViewModel(singletonCImpl.provideAppConfigProvider.get(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));

          case 12: // com.callabex.paymentapp.ui.MainViewModel 
          // Like JpnViewModel, MainViewModel holds two distinct DataStorePref instances: the
          // direct argument and the one inside its Repository.
          return (T) new MainViewModel(singletonCImpl.dataStorePref(), viewModelCImpl.repository(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.bindsApiProvider.get());

          case 13: // com.callabex.paymentapp.ui.multiUser.MultiUserViewModel 
          return (T) new MultiUserViewModel(viewModelCImpl.repository(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.bindsApiProvider.get());

          case 14: // com.callabex.paymentapp.ui.outcome.OutcomeViewModel 
          return (T) new OutcomeViewModel(viewModelCImpl.repository());

          case 15: // com.callabex.paymentapp.ui.common.PrintBottomViewModel 
          return (T) new PrintBottomViewModel(viewModelCImpl.repository(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.bindsApiProvider.get());
          case 16: // com.callabex.paymentapp.repository.receiptHero.ReceiptHeroViewModel 
          return (T) new ReceiptHeroViewModel(viewModelCImpl.repository(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.bindsApiProvider.get());

          case 17: // com.callabex.paymentapp.ui.signature.SignatureViewModel 
          return (T) new SignatureViewModel(singletonCImpl.provideAppConfigProvider.get());

          case 22: // com.callabex.paymentapp.ui.terminalstatus.TerminalStatusViewModel 
          return (T) new TerminalStatusViewModel(viewModelCImpl.repository(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));

          case 18: // com.callabex.paymentapp.ui.transactionDetail.TransactionDetailViewModel 
          return (T) new TransactionDetailViewModel(viewModelCImpl.repository(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.bindsApiProvider.get());

          case 19: // com.callabex.paymentapp.ui.transactionHistory.TransactionListViewModel 
          return (T) new TransactionListViewModel(viewModelCImpl.repository(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.bindsApiProvider.get());

          case 20: // com.callabex.paymentapp.ui.userActions.UserActionViewModel 
          return (T) new UserActionViewModel(viewModelCImpl.repository(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.bindsApiProvider.get());

          case 21: // com.callabex.paymentapp.ui.welcome.WelcomeViewModel 
          return (T) new WelcomeViewModel(viewModelCImpl.repository(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.bindsApiProvider.get());

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * One activity component per Activity. It holds the Activity, a fresh ActivityModule, and
   * builders for its fragments and views.
   */
  private static final class ActivityCImpl extends ApplicationClass_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    private final ActivityModule activityModule;

    private final Activity activity;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityModule activityModule,
        Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityModule = activityModule;
      this.activity = activityParam;


    }

    private DataStorePref dataStorePref() {
      return new DataStorePref(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    private Repository repository() {
      return new Repository(singletonCImpl.provideEODDaoProvider.get(), dataStorePref(), singletonCImpl.provideAppInfoProvider.get());
    }

    private IntentTransactionCallabexListener intentTransactionCallabexListener() {
      // Every call creates a new listener through the ActivityModule owned by this component.
      // Passing the Activity ties the listener to that one activity instance.
      return ActivityModule_ProvideIntentTransactionCallabexListenerFactory.provideIntentTransactionCallabexListener(activityModule, activity, dataStorePref(), repository(), singletonCImpl.provideAppInfoProvider.get(), singletonCImpl.lockManagerProvider.get());
    }

    private IntentTerminalCallabexListener intentTerminalCallabexListener() {
      return ActivityModule_ProvideIntentTerminalCallabexListenerFactory.provideIntentTerminalCallabexListener(activityModule, activity);
    }

    private TerminalCallabexListener terminalCallabexListener() {
      return ActivityModule_ProvideTerminalCallabexListenerFactory.provideTerminalCallabexListener(activityModule, activity);
    }

    private TransactionCallabexListener transactionCallabexListener() {
      return ActivityModule_ProvideTransactionCallabexListenerFactory.provideTransactionCallabexListener(activityModule, activity, repository(), singletonCImpl.provideAppInfoProvider.get());
    }

    @Override
    public void injectIntentActivity(IntentActivity intentActivity) {
      injectIntentActivity2(intentActivity);
    }

    @Override
    public void injectMainActivity(MainActivity mainActivity) {
      injectMainActivity2(mainActivity);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Each call makes a new ViewModelCBuilder tied to this activity's retained component. The
      // key set tells the factory which ViewModel classes it should build through this component
      // rather than through the default factory.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    @Override
    public Set<String> getViewModelKeys() {
      // Must name the same 22 classes as getHiltViewModelMap(). Each KeyModule provide() returns
      // the string used as that class's map key.
      return SetBuilder.<String>newSetBuilder(22).add(ActivateViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(BaseEnterAmountViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(BaseStartSessionViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(BaseViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(BluetoothListViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(CardMethodViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(CardPaymentViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(DashboardViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(EodDetailViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(JpnViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(LoadingViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(MainViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(MultiUserViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(OutcomeViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(PrintBottomViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(ReceiptHeroViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(SignatureViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(TransactionDetailViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(TransactionListViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(UserActionViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(WelcomeViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(TerminalStatusViewModel_HiltModules_KeyModule_ProvideFactory.provide()).build();
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Members of the BaseActivity supertype are set before those of IntentActivity, following the
     * supertype-first order of member injection. Each repository() and dataStorePref() call builds
     * a new object. The Repository field, the DataStorePref field and the ones inside the listener
     * are all distinct. LockManager, Api and AppDataConfig are the shared cached instances.
     */
    private IntentActivity injectIntentActivity2(IntentActivity instance) {
      BaseActivity_MembersInjector.injectRepository(instance, repository());
      BaseActivity_MembersInjector.injectApi(instance, singletonCImpl.bindsApiProvider.get());
      IntentActivity_MembersInjector.injectAppDataConfigInstance(instance, singletonCImpl.provideAppConfigProvider.get());
      // The listener is built for this injection only. It receives the Activity itself, its own
      // DataStorePref and Repository, the cached App, and the same LockManager that is set into
      // the activity two lines below.
      IntentActivity_MembersInjector.injectIntentTransactionCallabexListener(instance, intentTransactionCallabexListener());
      IntentActivity_MembersInjector.injectIntentTerminalCallabexListener(instance, intentTerminalCallabexListener());
      IntentActivity_MembersInjector.injectDataStorePref(instance, dataStorePref());
      IntentActivity_MembersInjector.injectLockManager(instance, singletonCImpl.lockManagerProvider.get());
      return instance;
    }

    /**
     * BaseActivity members go first, then BaseMainActivity members. The listeners are new per
     * injection, while Api and LockManager are the shared singletons.
     */
    private MainActivity injectMainActivity2(MainActivity instance) {
      BaseActivity_MembersInjector.injectRepository(instance, repository());
      BaseActivity_MembersInjector.injectApi(instance, singletonCImpl.bindsApiProvider.get());
      BaseMainActivity_MembersInjector.injectDataStorePref(instance, dataStorePref());
      BaseMainActivity_MembersInjector.injectTerminalListener(instance, terminalCallabexListener());
      BaseMainActivity_MembersInjector.injectTransactionCallabexListener(instance, transactionCallabexListener());
      BaseMainActivity_MembersInjector.injectLockManager(instance, singletonCImpl.lockManagerProvider.get());
      return instance;
    }
  }

  /**
   * Injects fragments with objects from the activity and singleton components. Fragment-specific
   * objects are never cached here.
   */
  private static final class FragmentCImpl extends ApplicationClass_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    @Override
    public void injectActivateFragment(ActivateFragment activateFragment) {
      injectActivateFragment2(activateFragment);
    }

    @Override
    public void injectAppSelectionFragment(AppSelectionFragment appSelectionFragment) {
      injectAppSelectionFragment2(appSelectionFragment);
    }

    @Override
    public void injectBluetoothConnectivityFragment(
        BluetoothConnectivityFragment bluetoothConnectivityFragment) {
      injectBluetoothConnectivityFragment2(bluetoothConnectivityFragment);
    }

    /**
     * ConnectivityFragment has nothing to inject, so the call leaves it unchanged.
     */
    @Override
    public void injectConnectivityFragment(ConnectivityFragment connectivityFragment) {
    }

    @Override
    public void injectCardMethodFragment(CardMethodFragment cardMethodFragment) {
      injectCardMethodFragment2(cardMethodFragment);
    }

    @Override
    public void injectCardPaymentFragment(CardPaymentFragment cardPaymentFragment) {
      injectCardPaymentFragment2(cardPaymentFragment);
    }

    @Override
    public void injectLimitInfoBottomSheetFragment(
        LimitInfoBottomSheetFragment limitInfoBottomSheetFragment) {
      injectLimitInfoBottomSheetFragment2(limitInfoBottomSheetFragment);
    }

    @Override
    public void injectReceiptOptionsBottomSheetFragment(
        ReceiptOptionsBottomSheetFragment receiptOptionsBottomSheetFragment) {
      injectReceiptOptionsBottomSheetFragment2(receiptOptionsBottomSheetFragment);
    }

    @Override
    public void injectBaseConfigurationFragment(
        BaseConfigurationFragment baseConfigurationFragment) {
      injectBaseConfigurationFragment2(baseConfigurationFragment);
    }

    @Override
    public void injectConfigurationFragment(ConfigurationFragment configurationFragment) {
      injectConfigurationFragment2(configurationFragment);
    }

    @Override
    public void injectDashboardFragment(DashboardFragment dashboardFragment) {
      injectDashboardFragment2(dashboardFragment);
    }

    @Override
    public void injectDeviceInformationFragment(
        DeviceInformationFragment deviceInformationFragment) {
      injectDeviceInformationFragment2(deviceInformationFragment);
    }

    @Override
    public void injectBaseEnterAmountFragment(BaseEnterAmountFragment baseEnterAmountFragment) {
      injectBaseEnterAmountFragment2(baseEnterAmountFragment);
    }

    @Override
    public void injectFragmentSaleDialog(FragmentSaleDialog fragmentSaleDialog) {
      injectFragmentSaleDialog2(fragmentSaleDialog);
    }

    /**
     * Nothing is injected into FragmentSaleEnd.
     */
    @Override
    public void injectFragmentSaleEnd(FragmentSaleEnd fragmentSaleEnd) {
    }

    @Override
    public void injectFragmentSale(FragmentSale fragmentSale) {
      injectFragmentSale2(fragmentSale);
    }

    /**
     * Nothing is injected into TipFragment.
     */
    @Override
    public void injectTipFragment(TipFragment tipFragment) {
    }

    @Override
    public void injectErrorFragment(ErrorFragment errorFragment) {
      injectErrorFragment2(errorFragment);
    }

    /**
     * Nothing is injected into LoadingFragment.
     */
    @Override
    public void injectLoadingFragment(LoadingFragment loadingFragment) {
    }

    @Override
    public void injectMultiUserLoginFragment(MultiUserLoginFragment multiUserLoginFragment) {
      injectMultiUserLoginFragment2(multiUserLoginFragment);
    }

    @Override
    public void injectOTPPopupFragment(OTPPopupFragment oTPPopupFragment) {
      injectOTPPopupFragment2(oTPPopupFragment);
    }

    @Override
    public void injectOutcomeFragment(OutcomeFragment outcomeFragment) {
      injectOutcomeFragment2(outcomeFragment);
    }

    @Override
    public void injectPjnCheckStatusFragment(PjnCheckStatusFragment pjnCheckStatusFragment) {
      injectPjnCheckStatusFragment2(pjnCheckStatusFragment);
    }

    @Override
    public void injectRestartTransactionFragment(
        RestartTransactionFragment restartTransactionFragment) {
      injectRestartTransactionFragment2(restartTransactionFragment);
    }

    @Override
    public void injectRetailHomeFragment(RetailHomeFragment retailHomeFragment) {
      injectRetailHomeFragment2(retailHomeFragment);
    }

    @Override
    public void injectSettingFragment(SettingFragment settingFragment) {
      injectSettingFragment2(settingFragment);
    }

    @Override
    public void injectSignatureFragment(SignatureFragment signatureFragment) {
      injectSignatureFragment2(signatureFragment);
    }

    @Override
    public void injectTransactionListFragment(TransactionListFragment transactionListFragment) {
      injectTransactionListFragment2(transactionListFragment);
    }

    @Override
    public void injectUserActionsBottomSheetFragment(
        UserActionsBottomSheetFragment userActionsBottomSheetFragment) {
      injectUserActionsBottomSheetFragment2(userActionsBottomSheetFragment);
    }

    /**
     * Nothing is injected into UsersFragment.
     */
    @Override
    public void injectUsersFragment(UsersFragment usersFragment) {
    }

    @Override
    public void injectWelcomeFragment(WelcomeFragment welcomeFragment) {
      injectWelcomeFragment2(welcomeFragment);
    }

    @Override
    public void injectMultiUserLoginDialogFragment(
        MultiUserLoginDialogFragment multiUserLoginDialogFragment) {
      injectMultiUserLoginDialogFragment2(multiUserLoginDialogFragment);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Fragments delegate to their activity's factory. A ViewModel requested from a fragment is
      // therefore built with the same key set and the same retained component as one requested
      // from the activity.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }

    /**
     * Receives a new TransactionCallabexListener built by the activity component, not the instance
     * injected into MainActivity.
     */
    private ActivateFragment injectActivateFragment2(ActivateFragment instance) {
      // Fragments take DataStorePref and Repository from activityCImpl, which builds new ones on
      // every call.
      ActivateFragment_MembersInjector.injectDataStorePref(instance, activityCImpl.dataStorePref());
      ActivateFragment_MembersInjector.injectApi(instance, singletonCImpl.bindsApiProvider.get());
      ActivateFragment_MembersInjector.injectTransactionCallabexListener(instance, activityCImpl.transactionCallabexListener());
      return instance;
    }

    private AppSelectionFragment injectAppSelectionFragment2(AppSelectionFragment instance) {
      AppSelectionFragment_MembersInjector.injectApi(instance, singletonCImpl.bindsApiProvider.get());
      return instance;
    }

    private BluetoothConnectivityFragment injectBluetoothConnectivityFragment2(
        BluetoothConnectivityFragment instance) {
      BluetoothConnectivityFragment_MembersInjector.injectRepository(instance, activityCImpl.repository());
      BluetoothConnectivityFragment_MembersInjector.injectApi(instance, singletonCImpl.bindsApiProvider.get());
      return instance;
    }

    private CardMethodFragment injectCardMethodFragment2(CardMethodFragment instance) {
      CardMethodFragment_MembersInjector.injectDataStorePref(instance, activityCImpl.dataStorePref());
      CardMethodFragment_MembersInjector.injectRepository(instance, activityCImpl.repository());
      return instance;
    }

    private CardPaymentFragment injectCardPaymentFragment2(CardPaymentFragment instance) {
      CardPaymentFragment_MembersInjector.injectDataStorePref(instance, activityCImpl.dataStorePref());
      CardPaymentFragment_MembersInjector.injectApi(instance, singletonCImpl.bindsApiProvider.get());
      return instance;
    }

    private LimitInfoBottomSheetFragment injectLimitInfoBottomSheetFragment2(
        LimitInfoBottomSheetFragment instance) {
      LimitInfoBottomSheetFragment_MembersInjector.injectRepository(instance, activityCImpl.repository());
      return instance;
    }

    private ReceiptOptionsBottomSheetFragment injectReceiptOptionsBottomSheetFragment2(
        ReceiptOptionsBottomSheetFragment instance) {
      ReceiptOptionsBottomSheetFragment_MembersInjector.injectDataStorePref(instance, activityCImpl.dataStorePref());
      ReceiptOptionsBottomSheetFragment_MembersInjector.injectApi(instance, singletonCImpl.bindsApiProvider.get());
      return instance;
    }

    private BaseConfigurationFragment injectBaseConfigurationFragment2(
        BaseConfigurationFragment instance) {
      BaseConfigurationFragment_MembersInjector.injectDataStorePref(instance, activityCImpl.dataStorePref());
      BaseConfigurationFragment_MembersInjector.injectRepository(instance, activityCImpl.repository());
      return instance;
    }

    /**
     * ConfigurationFragment gets only the BaseConfigurationFragment members and declares none of
     * its own here.
     */
    private ConfigurationFragment injectConfigurationFragment2(ConfigurationFragment instance) {
      BaseConfigurationFragment_MembersInjector.injectDataStorePref(instance, activityCImpl.dataStorePref());
      BaseConfigurationFragment_MembersInjector.injectRepository(instance, activityCImpl.repository());
      return instance;
    }

    private DashboardFragment injectDashboardFragment2(DashboardFragment instance) {
      DashboardFragment_MembersInjector.injectRepository(instance, activityCImpl.repository());
      DashboardFragment_MembersInjector.injectDataStorePref(instance, activityCImpl.dataStorePref());
      return instance;
    }

    private DeviceInformationFragment injectDeviceInformationFragment2(
        DeviceInformationFragment instance) {
      DeviceInformationFragment_MembersInjector.injectAppDataConfigInstance(instance, singletonCImpl.provideAppConfigProvider.get());
      DeviceInformationFragment_MembersInjector.injectRepository(instance, activityCImpl.repository());
      DeviceInformationFragment_MembersInjector.injectDataStorePref(instance, activityCImpl.dataStorePref());
      return instance;
    }

    private BaseEnterAmountFragment injectBaseEnterAmountFragment2(BaseEnterAmountFragment instance) {
      BaseEnterAmountFragment_MembersInjector.injectAppDataConfigInstance(instance, singletonCImpl.provideAppConfigProvider.get());
      BaseEnterAmountFragment_MembersInjector.injectRepository(instance, activityCImpl.repository());
      BaseEnterAmountFragment_MembersInjector.injectDataStorePref(instance, activityCImpl.dataStorePref());
      return instance;
    }

    private FragmentSaleDialog injectFragmentSaleDialog2(FragmentSaleDialog instance) {
      FragmentSaleDialog_MembersInjector.injectApi(instance, singletonCImpl.bindsApiProvider.get());
      return instance;
    }

    /**
     * BaseEnterAmountFragment members are set first, then FragmentSale's own LockManager. That
     * LockManager is the same instance the activities hold.
     */
    private FragmentSale injectFragmentSale2(FragmentSale instance) {
      BaseEnterAmountFragment_MembersInjector.injectAppDataConfigInstance(instance, singletonCImpl.provideAppConfigProvider.get());
      BaseEnterAmountFragment_MembersInjector.injectRepository(instance, activityCImpl.repository());
      BaseEnterAmountFragment_MembersInjector.injectDataStorePref(instance, activityCImpl.dataStorePref());
      // The same LockManager instance as RetailHomeFragment, TransactionDetailFragment and the
      // activities.
      FragmentSale_MembersInjector.injectLockManager(instance, singletonCImpl.lockManagerProvider.get());
      return instance;
    }

    private ErrorFragment injectErrorFragment2(ErrorFragment instance) {
      ErrorFragment_MembersInjector.injectApi(instance, singletonCImpl.bindsApiProvider.get());
      return instance;
    }

    private MultiUserLoginFragment injectMultiUserLoginFragment2(MultiUserLoginFragment instance) {
      MultiUserLoginFragment_MembersInjector.injectDataStorePref(instance, activityCImpl.dataStorePref());
      return instance;
    }

    private OTPPopupFragment injectOTPPopupFragment2(OTPPopupFragment instance) {
      OTPPopupFragment_MembersInjector.injectDataStorePref(instance, activityCImpl.dataStorePref());
      return instance;
    }

    private OutcomeFragment injectOutcomeFragment2(OutcomeFragment instance) {
      OutcomeFragment_MembersInjector.injectDataStorePref(instance, activityCImpl.dataStorePref());
      OutcomeFragment_MembersInjector.injectApi(instance, singletonCImpl.bindsApiProvider.get());
      return instance;
    }

    private PjnCheckStatusFragment injectPjnCheckStatusFragment2(PjnCheckStatusFragment instance) {
      PjnCheckStatusFragment_MembersInjector.injectDataStorePref(instance, activityCImpl.dataStorePref());
      PjnCheckStatusFragment_MembersInjector.injectApi(instance, singletonCImpl.bindsApiProvider.get());
      return instance;
    }

    private RestartTransactionFragment injectRestartTransactionFragment2(
        RestartTransactionFragment instance) {
      RestartTransactionFragment_MembersInjector.injectApi(instance, singletonCImpl.bindsApiProvider.get());
      RestartTransactionFragment_MembersInjector.injectRepository(instance, activityCImpl.repository());
      return instance;
    }

    private RetailHomeFragment injectRetailHomeFragment2(RetailHomeFragment instance) {
      RetailHomeFragment_MembersInjector.injectRepository(instance, activityCImpl.repository());
      RetailHomeFragment_MembersInjector.injectLockManager(instance, singletonCImpl.lockManagerProvider.get());
      return instance;
    }

    private SettingFragment injectSettingFragment2(SettingFragment instance) {
      SettingFragment_MembersInjector.injectRepository(instance, activityCImpl.repository());
      return instance;
    }

    private SignatureFragment injectSignatureFragment2(SignatureFragment instance) {
      SignatureFragment_MembersInjector.injectApi(instance, singletonCImpl.bindsApiProvider.get());
      return instance;
    }

    private TransactionListFragment injectTransactionListFragment2(
        TransactionListFragment instance) {
      TransactionListFragment_MembersInjector.injectAppDataConfigInstance(instance, singletonCImpl.provideAppConfigProvider.get());
      TransactionListFragment_MembersInjector.injectDataStorePref(instance, activityCImpl.dataStorePref());
      TransactionListFragment_MembersInjector.injectApi(instance, singletonCImpl.bindsApiProvider.get());
      return instance;
    }

    private UserActionsBottomSheetFragment injectUserActionsBottomSheetFragment2(
        UserActionsBottomSheetFragment instance) {
      UserActionsBottomSheetFragment_MembersInjector.injectRepository(instance, activityCImpl.repository());
      UserActionsBottomSheetFragment_MembersInjector.injectDataStorePref(instance, activityCImpl.dataStorePref());
      return instance;
    }

    private WelcomeFragment injectWelcomeFragment2(WelcomeFragment instance) {
      WelcomeFragment_MembersInjector.injectDataStorePref(instance, activityCImpl.dataStorePref());
      WelcomeFragment_MembersInjector.injectRepository(instance, activityCImpl.repository());
      // As with ActivateFragment, the listener here is a fresh one from activityCImpl and is not
      // shared with the activity.
      WelcomeFragment_MembersInjector.injectTransactionCallabexListener(instance, activityCImpl.transactionCallabexListener());
      return instance;
    }

    private MultiUserLoginDialogFragment injectMultiUserLoginDialogFragment2(
        MultiUserLoginDialogFragment instance) {
      MultiUserLoginDialogFragment_MembersInjector.injectLockManager(instance, singletonCImpl.lockManagerProvider.get());
      // LockManager and App are both singleton-cached, so the dialog sees the same objects as the
      // activities and the other fragments.
      MultiUserLoginDialogFragment_MembersInjector.injectAppInfo(instance, singletonCImpl.provideAppInfoProvider.get());
      return instance;
    }
  }

  /**
   * In Hilt this component outlives individual activity instances across configuration changes.
   * Its only binding is the ActivityRetainedLifecycle.
   */
  private static final class ActivityRetainedCImpl extends ApplicationClass_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;

      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // Cached with DoubleCheck, so one retained component hands out a single
      // ActivityRetainedLifecycle for its whole life.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Activity components built here share this retained component, and through it the same
      // lifecycle object and the same ViewModel builder parent.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Only id 0 exists here. Any other id throws AssertionError.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          // The ActivityRetainedLifecycle is created here and cached by the DoubleCheck wrapper in
          // initialize().
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Component for services. It injects CallabexIntentBinder with a new Repository and DataStorePref
   * plus the shared Api and App.
   */
  private static final class ServiceCImpl extends ApplicationClass_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }

    private Repository repository() {
      // This Repository and the DataStorePref injected into the binder below are separate
      // instances. EODDao and App are the shared singletons.
      return new Repository(singletonCImpl.provideEODDaoProvider.get(), singletonCImpl.dataStorePref(), singletonCImpl.provideAppInfoProvider.get());
    }

    @Override
    public void injectCallabexIntentBinder(CallabexIntentBinder callabexIntentBinder) {
      injectCallabexIntentBinder2(callabexIntentBinder);
    }

    /**
     * Api and App are the same cached objects the activities receive, so the binder and the UI
     * share one ApiHandler.
     */
    private CallabexIntentBinder injectCallabexIntentBinder2(CallabexIntentBinder instance) {
      CallabexIntentBinder_MembersInjector.injectRepository(instance, repository());
      CallabexIntentBinder_MembersInjector.injectDataStorePref(instance, singletonCImpl.dataStorePref());
      CallabexIntentBinder_MembersInjector.injectApi(instance, singletonCImpl.bindsApiProvider.get());
      CallabexIntentBinder_MembersInjector.injectAppInfo(instance, singletonCImpl.provideAppInfoProvider.get());
      return instance;
    }
  }
}
