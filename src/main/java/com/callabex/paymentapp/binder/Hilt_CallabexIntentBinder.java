/*
 * Gives the CallabexIntentBinder service its own dependency scope and injects the service once in
 * onCreate; the scope's manager is created lazily on first access from any thread.
 */
package com.callabex.paymentapp.binder;

import android.app.Service;
import androidx.annotation.CallSuper;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import java.lang.Object;
import java.lang.Override;

/**
 * Base class of CallabexIntentBinder: it builds the service component and injects CallabexIntentBinder through
 * CallabexIntentBinder_GeneratedInjector in onCreate, before the subclass's own onCreate body runs.
 */
public abstract class Hilt_CallabexIntentBinder extends Service implements GeneratedComponentManagerHolder {
  /**
   * Volatile, so the double-checked creation in componentManager publishes a fully built manager
   * to other threads.
   */
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set before the injector runs, so a second call to inject does nothing.
   */
  private boolean injected = false;

  @CallSuper
  @Override
  public void onCreate() {
    inject();
    super.onCreate();
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  /**
   * Overridable hook that decides which manager componentManager creates; it is called at most
   * once, under the lock.
   */
  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  @Override
  public final ServiceComponentManager componentManager() {
    // Checked once without the lock for the fast path and again inside it, so two racing threads
    // create only one manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((CallabexIntentBinder_GeneratedInjector) this.generatedComponent()).injectCallabexIntentBinder(UnsafeCasts.<CallabexIntentBinder>unsafeCast(this));
    }
  }
}
