/*
 * Declares one hook through which a ReminderReceiver gets its dependencies injected.
 */
package com.zalvazo.app.notify;

public interface ReminderReceiver_GeneratedInjector {
  void injectReminderReceiver(ReminderReceiver broadcastReceiver);
}
