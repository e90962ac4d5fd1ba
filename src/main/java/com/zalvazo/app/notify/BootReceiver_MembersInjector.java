/*
 * Fills the dependency fields of a BootReceiver that already exists, which suits a receiver object
 * that Android creates itself. injectMembers reads a reminder scheduler and a dispatcher from
 * their providers. It then writes them through the two static helpers, which assign the receiver's
 * fields directly.
 */
package com.zalvazo.app.notify;

import com.zalvazo.app.domain.repo.ReminderScheduler;

import dagger.MembersInjector;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class BootReceiver_MembersInjector implements MembersInjector<BootReceiver> {
  private final Provider<ReminderScheduler> reminderSchedulerProvider;

  private final Provider<CoroutineDispatcher> ioProvider;

  public BootReceiver_MembersInjector(Provider<ReminderScheduler> reminderSchedulerProvider,
      Provider<CoroutineDispatcher> ioProvider) {
    this.reminderSchedulerProvider = reminderSchedulerProvider;
    this.ioProvider = ioProvider;
  }

  public static MembersInjector<BootReceiver> create(
      Provider<ReminderScheduler> reminderSchedulerProvider,
      Provider<CoroutineDispatcher> ioProvider) {
    return new BootReceiver_MembersInjector(reminderSchedulerProvider, ioProvider);
  }

  /**
   * The scheduler is assigned before io, and both are set only when this runs. The receiver
   * therefore has to be injected before it reads either field.
   */
  @Override
  public void injectMembers(BootReceiver instance) {
    injectReminderScheduler(instance, reminderSchedulerProvider.get());
    injectIo(instance, ioProvider.get());
  }

  public static void injectReminderScheduler(BootReceiver instance,
      ReminderScheduler reminderScheduler) {
    instance.reminderScheduler = reminderScheduler;
  }

  public static void injectIo(BootReceiver instance, CoroutineDispatcher io) {
    instance.io = io;
  }
}
