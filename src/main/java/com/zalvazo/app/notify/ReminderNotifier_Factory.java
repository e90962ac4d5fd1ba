/*
 * Produces ReminderNotifier objects from a context and the notification manager, each taken from a
 * provider. get fetches both values and passes them to newInstance, which calls the constructor.
 * Each get therefore returns a new notifier rather than a shared one.
 */
package com.zalvazo.app.notify;

import android.app.NotificationManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ReminderNotifier_Factory implements Factory<ReminderNotifier> {
  private final Provider<Context> contextProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  public ReminderNotifier_Factory(Provider<Context> contextProvider,
      Provider<NotificationManager> notificationManagerProvider) {
    this.contextProvider = contextProvider;
    this.notificationManagerProvider = notificationManagerProvider;
  }

  @Override
  public ReminderNotifier get() {
    return newInstance(contextProvider.get(), notificationManagerProvider.get());
  }

  public static ReminderNotifier_Factory create(Provider<Context> contextProvider,
      Provider<NotificationManager> notificationManagerProvider) {
    return new ReminderNotifier_Factory(contextProvider, notificationManagerProvider);
  }

  /**
   * Lets code that already holds a context and a notification manager build a notifier without
   * going through any provider.
   */
  public static ReminderNotifier newInstance(Context context,
      NotificationManager notificationManager) {
    return new ReminderNotifier(context, notificationManager);
  }
}
