/*
 * Declares one hook through which a BootReceiver gets its dependencies injected.
 */
package com.zalvazo.app.notify;

public interface BootReceiver_GeneratedInjector {
  void injectBootReceiver(BootReceiver broadcastReceiver);
}
