/*
 * Constructs AlarmReminderScheduler objects from five dependencies: an Android context, the alarm
 * manager, a reminder data-access object, a clock and a coroutine dispatcher. Each dependency
 * arrives through a provider held in a final field. get asks every provider for its current value
 * and passes the five values, in constructor order, through newInstance. Because newInstance
 * always uses new, the factory keeps no scheduler between calls.
 */
package com.zalvazo.app.notify;

import android.app.AlarmManager;
import android.content.Context;

import com.zalvazo.app.data.local.dao.ReminderDao;
import com.zalvazo.app.domain.time.Clock;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class AlarmReminderScheduler_Factory implements Factory<AlarmReminderScheduler> {
  private final Provider<Context> contextProvider;

  private final Provider<AlarmManager> alarmManagerProvider;

  private final Provider<ReminderDao> reminderDaoProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<CoroutineDispatcher> ioProvider;

  public AlarmReminderScheduler_Factory(Provider<Context> contextProvider,
      Provider<AlarmManager> alarmManagerProvider, Provider<ReminderDao> reminderDaoProvider,
      Provider<Clock> clockProvider, Provider<CoroutineDispatcher> ioProvider) {
    this.contextProvider = contextProvider;
    this.alarmManagerProvider = alarmManagerProvider;
    this.reminderDaoProvider = reminderDaoProvider;
    this.clockProvider = clockProvider;
    this.ioProvider = ioProvider;
  }

  /**
   * Calling get twice yields two schedulers. If one shared scheduler is needed, it has to be
   * cached outside this class.
   */
  @Override
  public AlarmReminderScheduler get() {
    return newInstance(contextProvider.get(), alarmManagerProvider.get(), reminderDaoProvider.get(), clockProvider.get(), ioProvider.get());
  }

  public static AlarmReminderScheduler_Factory create(Provider<Context> contextProvider,
      Provider<AlarmManager> alarmManagerProvider, Provider<ReminderDao> reminderDaoProvider,
      Provider<Clock> clockProvider, Provider<CoroutineDispatcher> ioProvider) {
    return new AlarmReminderScheduler_Factory(contextProvider, alarmManagerProvider, reminderDaoProvider, clockProvider, ioProvider);
  }

  public static AlarmReminderScheduler newInstance(Context context, AlarmManager alarmManager,
      ReminderDao reminderDao, Clock clock, CoroutineDispatcher io) {
    return new AlarmReminderScheduler(context, alarmManager, reminderDao, clock, io);
  }
}
