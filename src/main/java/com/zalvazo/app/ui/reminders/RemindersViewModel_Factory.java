/*
 * Builds RemindersViewModel instances for Dagger by keeping one Provider per constructor
 * dependency and, on each get call, asking each provider for a value and passing them to
 * newInstance.
 */
package com.zalvazo.app.ui.reminders;

import com.zalvazo.app.domain.repo.NoteRepository;
import com.zalvazo.app.domain.repo.SettingsRepository;
import com.zalvazo.app.domain.time.Clock;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RemindersViewModel_Factory implements Factory<RemindersViewModel> {
  private final Provider<NoteRepository> notesProvider;

  private final Provider<SettingsRepository> settingsProvider;

  private final Provider<Clock> clockProvider;

  public RemindersViewModel_Factory(Provider<NoteRepository> notesProvider,
      Provider<SettingsRepository> settingsProvider, Provider<Clock> clockProvider) {
    this.notesProvider = notesProvider;
    this.settingsProvider = settingsProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public RemindersViewModel get() {
    // Dependencies are resolved here rather than in the constructor, so each ViewModel gets
    // whatever the providers return at call time; argument order must match the RemindersViewModel
    // constructor.
    return newInstance(notesProvider.get(), settingsProvider.get(), clockProvider.get());
  }

  public static RemindersViewModel_Factory create(Provider<NoteRepository> notesProvider,
      Provider<SettingsRepository> settingsProvider, Provider<Clock> clockProvider) {
    return new RemindersViewModel_Factory(notesProvider, settingsProvider, clockProvider);
  }

  public static RemindersViewModel newInstance(NoteRepository notes, SettingsRepository settings,
      Clock clock) {
    return new RemindersViewModel(notes, settings, clock);
  }
}
