/*
 * Declares the call the singleton component uses to fill NotApp's injected members.
 */
package com.zalvazo.app;

public interface NotApp_GeneratedInjector {
  void injectNotApp(NotApp notApp);
}
