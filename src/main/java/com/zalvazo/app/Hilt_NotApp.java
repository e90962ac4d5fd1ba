/*
 * Keeps a single ApplicationComponentManager for the Application object and runs field injection
 * from it. The manager calls the supplier to build the component, giving it an
 * ApplicationContextModule that wraps this Application. onCreate injects before calling
 * super.onCreate, and the flag makes any later hiltInternalInject call a no-op.
 */
package com.zalvazo.app;

import android.app.Application;
import androidx.annotation.CallSuper;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of NotApp: owns the root component (SingletonC) and injects NotApp from it before
 * NotApp.onCreate runs.
 */
public abstract class Hilt_NotApp extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  /**
   * The supplier runs when the manager asks for the component, not during field initialization;
   * Hilt_NotApp.this is written out because a bare this here would be the anonymous
   * ComponentSupplier.
   */
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerNotApp_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_NotApp.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    if (!injected) {
      injected = true;
      ((NotApp_GeneratedInjector) generatedComponent()).injectNotApp(UnsafeCasts.<NotApp>unsafeCast(this));
    }
  }
}
