package com.callabex.paymentapp;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import com.callabex.paymentapp.pos.CaptureStateEntryPoint;
import com.callabex.paymentapp.pos.RemotePaymentLifecycleEntryPoint;
import com.callabex.paymentapp.pos.RemotePaymentRepositoryEntryPoint;
import com.callabex.paymentapp.binder.CallabexIntentBinder_GeneratedInjector;
import com.callabex.paymentapp.ui.IntentActivity_GeneratedInjector;
import com.callabex.paymentapp.ui.MainActivity_GeneratedInjector;
import com.callabex.paymentapp.ui.activate.ActivateFragment_GeneratedInjector;
import com.callabex.paymentapp.ui.appselection.AppSelectionFragment_GeneratedInjector;
import com.callabex.paymentapp.ui.bluetoothlist.BluetoothConnectivityFragment_GeneratedInjector;
import com.callabex.paymentapp.ui.bluetoothlist.ConnectivityFragment_GeneratedInjector;
import com.callabex.paymentapp.ui.cardmethod.CardMethodFragment_GeneratedInjector;
import com.callabex.paymentapp.ui.cardpayment.CardPaymentFragment_GeneratedInjector;
import com.callabex.paymentapp.ui.common.LimitInfoBottomSheetFragment_GeneratedInjector;
import com.callabex.paymentapp.ui.common.ReceiptOptionsBottomSheetFragment_GeneratedInjector;
import com.callabex.paymentapp.ui.configurationSetting.BaseConfigurationFragment_GeneratedInjector;
import com.callabex.paymentapp.ui.configurationSetting.ConfigurationFragment_GeneratedInjector;
import com.callabex.paymentapp.ui.dashboard.DashboardFragment_GeneratedInjector;
import com.callabex.paymentapp.ui.deviceinfo.DeviceInformationFragment_GeneratedInjector;
import com.callabex.paymentapp.ui.enterAmount.BaseEnterAmountFragment_GeneratedInjector;
import com.callabex.paymentapp.ui.enterAmount.FragmentSaleDialog_GeneratedInjector;
import com.callabex.paymentapp.ui.enterAmount.FragmentSaleEnd_GeneratedInjector;
import com.callabex.paymentapp.ui.enterAmount.sale.FragmentSale_GeneratedInjector;
import com.callabex.paymentapp.ui.enterAmount.tip.TipFragment_GeneratedInjector;
import com.callabex.paymentapp.ui.error.ErrorFragment_GeneratedInjector;
import com.callabex.paymentapp.ui.loading.LoadingFragment_GeneratedInjector;
import com.callabex.paymentapp.ui.multiUser.MultiUserLoginFragment_GeneratedInjector;
import com.callabex.paymentapp.ui.otpConfirmation.OTPPopupFragment_GeneratedInjector;
import com.callabex.paymentapp.ui.outcome.OutcomeFragment_GeneratedInjector;
import com.callabex.paymentapp.ui.payJustNow.PjnCheckStatusFragment_GeneratedInjector;
import com.callabex.paymentapp.ui.restartTransaction.RestartTransactionFragment_GeneratedInjector;
import com.callabex.paymentapp.ui.retail.RetailHomeFragment_GeneratedInjector;
import com.callabex.paymentapp.ui.setting.SettingFragment_GeneratedInjector;
import com.callabex.paymentapp.ui.signature.SignatureFragment_GeneratedInjector;
import com.callabex.paymentapp.ui.transactionHistory.TransactionListFragment_GeneratedInjector;
import com.callabex.paymentapp.ui.userActions.UserActionsBottomSheetFragment_GeneratedInjector;
import com.callabex.paymentapp.ui.users.UsersFragment_GeneratedInjector;
import com.callabex.paymentapp.ui.welcome.WelcomeFragment_GeneratedInjector;
import com.callabex.paymentapp.utils.dialogs.MultiUserLoginDialogFragment_GeneratedInjector;

/**
 * The component types of the graph. DaggerApplicationClass_HiltComponents_SingletonC extends each
 * of them; the interfaces each one implements are the entry points that Hilt's runtime casts the
 * component to (injectors, builders of the child components, ViewModel factories).
 */
public final class ApplicationClass_HiltComponents {
  private ApplicationClass_HiltComponents() {
  }

  public abstract static class SingletonC implements ApplicationClass_GeneratedInjector,
      CaptureStateEntryPoint,
      RemotePaymentLifecycleEntryPoint,
      RemotePaymentRepositoryEntryPoint,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    public interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  public abstract static class ActivityC implements IntentActivity_GeneratedInjector,
      MainActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    public interface Builder extends ActivityComponentBuilder {
    }
  }

  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    public interface Builder extends ViewModelComponentBuilder {
    }
  }

  public abstract static class ViewC implements ViewComponent,
      GeneratedComponent {
    public interface Builder extends ViewComponentBuilder {
    }
  }

  public abstract static class FragmentC implements ActivateFragment_GeneratedInjector,
      AppSelectionFragment_GeneratedInjector,
      BluetoothConnectivityFragment_GeneratedInjector,
      ConnectivityFragment_GeneratedInjector,
      CardMethodFragment_GeneratedInjector,
      CardPaymentFragment_GeneratedInjector,
      LimitInfoBottomSheetFragment_GeneratedInjector,
      ReceiptOptionsBottomSheetFragment_GeneratedInjector,
      BaseConfigurationFragment_GeneratedInjector,
      ConfigurationFragment_GeneratedInjector,
      DashboardFragment_GeneratedInjector,
      DeviceInformationFragment_GeneratedInjector,
      BaseEnterAmountFragment_GeneratedInjector,
      FragmentSaleDialog_GeneratedInjector,
      FragmentSaleEnd_GeneratedInjector,
      FragmentSale_GeneratedInjector,
      TipFragment_GeneratedInjector,
      ErrorFragment_GeneratedInjector,
      LoadingFragment_GeneratedInjector,
      MultiUserLoginFragment_GeneratedInjector,
      OTPPopupFragment_GeneratedInjector,
      OutcomeFragment_GeneratedInjector,
      PjnCheckStatusFragment_GeneratedInjector,
      RestartTransactionFragment_GeneratedInjector,
      RetailHomeFragment_GeneratedInjector,
      SettingFragment_GeneratedInjector,
      SignatureFragment_GeneratedInjector,
      TransactionListFragment_GeneratedInjector,
      UserActionsBottomSheetFragment_GeneratedInjector,
      UsersFragment_GeneratedInjector,
      WelcomeFragment_GeneratedInjector,
      MultiUserLoginDialogFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    public interface Builder extends FragmentComponentBuilder {
    }
  }

  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    public interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  public abstract static class ServiceC implements CallabexIntentBinder_GeneratedInjector,
      ServiceComponent,
      GeneratedComponent {
    public interface Builder extends ServiceComponentBuilder {
    }
  }
}
