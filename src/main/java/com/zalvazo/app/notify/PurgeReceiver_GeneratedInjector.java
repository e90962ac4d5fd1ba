/*
 * Declares one hook through which a PurgeReceiver gets its dependencies injected.
 */
package com.zalvazo.app.notify;

public interface PurgeReceiver_GeneratedInjector {
  void injectPurgeReceiver(PurgeReceiver broadcastReceiver);
}
