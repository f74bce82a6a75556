/*
 * Hilt injection base for IntentActivity. The constructor registers a context-available listener,
 * so inject runs as soon as the activity has a context, which is before onCreate. inject gets the
 * activity component from a lazily built component manager and fills IntentActivity's injected
 * fields, including repository and api from BaseActivity. The default view-model factory is
 * wrapped so that Hilt view models receive their dependencies.
 */
package com.callabex.paymentapp.ui;

import android.content.Context;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import java.lang.Object;
import java.lang.Override;

/**
 * Base class of IntentActivity: it builds the activity component and injects IntentActivity through
 * IntentActivity_GeneratedInjector as soon as the activity has a context, before onCreate runs.
 */
public abstract class Hilt_IntentActivity extends BaseActivity implements GeneratedComponentManagerHolder {
  /**
   * Marked volatile for the double-checked creation in componentManager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_IntentActivity() {
    super();
    // Registered in the constructor so the listener is in place before the framework delivers the
    // context.
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // Checked again under the lock, so only one manager is ever created.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    // Makes injection happen at most once, even if inject is reached again.
    if (!injected) {
      injected = true;
      ((IntentActivity_GeneratedInjector) this.generatedComponent()).injectIntentActivity(UnsafeCasts.<IntentActivity>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt-annotated view models are built with injection; any other view model falls back to the
    // wrapped default factory.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
