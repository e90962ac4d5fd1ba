/*
 * Supplies an existing ReminderReceiver with four dependencies: a note repository, a reminder
 * data-access object, a notifier and a coroutine dispatcher. Each comes from its own provider.
 * injectMembers writes them in the order notes, reminderDao, notifier, io, through static helpers
 * that assign the receiver's fields directly. The helpers are public and static, so each field can
 * also be set on its own.
 */
package com.zalvazo.app.notify;

import com.zalvazo.app.data.local.dao.ReminderDao;
import com.zalvazo.app.domain.repo.NoteRepository;

import dagger.MembersInjector;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ReminderReceiver_MembersInjector implements MembersInjector<ReminderReceiver> {
  private final Provider<NoteRepository> notesProvider;

  private final Provider<ReminderDao> reminderDaoProvider;

  private final Provider<ReminderNotifier> notifierProvider;

  private final Provider<CoroutineDispatcher> ioProvider;

  public ReminderReceiver_MembersInjector(Provider<NoteRepository> notesProvider,
      Provider<ReminderDao> reminderDaoProvider, Provider<ReminderNotifier> notifierProvider,
      Provider<CoroutineDispatcher> ioProvider) {
    this.notesProvider = notesProvider;
    this.reminderDaoProvider = reminderDaoProvider;
    this.notifierProvider = notifierProvider;
    this.ioProvider = ioProvider;
  }

  public static MembersInjector<ReminderReceiver> create(Provider<NoteRepository> notesProvider,
      Provider<ReminderDao> reminderDaoProvider, Provider<ReminderNotifier> notifierProvider,
      Provider<CoroutineDispatcher> ioProvider) {
    return new ReminderReceiver_MembersInjector(notesProvider, reminderDaoProvider, notifierProvider, ioProvider);
  }

  /**
   * Every call pulls a value from all four providers. When notifierProvider is backed by
   * ReminderNotifier_Factory, each injection receives a newly constructed notifier.
   */
  @Override
  public void injectMembers(ReminderReceiver instance) {
    injectNotes(instance, notesProvider.get());
    injectReminderDao(instance, reminderDaoProvider.get());
    injectNotifier(instance, notifierProvider.get());
    injectIo(instance, ioProvider.get());
  }

  /**
   * A plain field write with no check on the argument. Calling it again replaces the previous
   * repository.
   */
  public static void injectNotes(ReminderReceiver instance, NoteRepository notes) {
    instance.notes = notes;
  }

  public static void injectReminderDao(ReminderReceiver instance, ReminderDao reminderDao) {
    instance.reminderDao = reminderDao;
  }

  public static void injectNotifier(ReminderReceiver instance, ReminderNotifier notifier) {
    instance.notifier = notifier;
  }

  public static void injectIo(ReminderReceiver instance, CoroutineDispatcher io) {
    instance.io = io;
  }
}
