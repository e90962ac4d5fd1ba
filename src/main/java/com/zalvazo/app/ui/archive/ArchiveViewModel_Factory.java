/*
 * Builds ArchiveViewModel instances from five providers. The constructor or create stores the
 * providers, and each get call pulls one value from every provider and hands them to newInstance,
 * which calls the ArchiveViewModel constructor. newInstance can also be called directly with
 * dependencies already resolved, which skips the providers.
 */
package com.zalvazo.app.ui.archive;

import com.zalvazo.app.domain.repo.LabelRepository;
import com.zalvazo.app.domain.repo.NoteRepository;
import com.zalvazo.app.domain.repo.SettingsRepository;
import com.zalvazo.app.domain.time.Clock;
import com.zalvazo.app.domain.usecase.CopyNoteUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ArchiveViewModel_Factory implements Factory<ArchiveViewModel> {
  // The five provider fields are set once in the constructor and read only in get, and their order
  // matches the ArchiveViewModel constructor parameters.
  private final Provider<NoteRepository> notesProvider;

  private final Provider<LabelRepository> labelsProvider;

  private final Provider<SettingsRepository> settingsProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<CopyNoteUseCase> copyNoteProvider;

  public ArchiveViewModel_Factory(Provider<NoteRepository> notesProvider,
      Provider<LabelRepository> labelsProvider, Provider<SettingsRepository> settingsProvider,
      Provider<Clock> clockProvider, Provider<CopyNoteUseCase> copyNoteProvider) {
    this.notesProvider = notesProvider;
    this.labelsProvider = labelsProvider;
    this.settingsProvider = settingsProvider;
    this.clockProvider = clockProvider;
    this.copyNoteProvider = copyNoteProvider;
  }

  @Override
  public ArchiveViewModel get() {
    // Each call builds a new ArchiveViewModel. Java evaluates arguments left to right, so notes is
    // requested first, then labels, settings, clock and copyNote.
    return newInstance(notesProvider.get(), labelsProvider.get(), settingsProvider.get(), clockProvider.get(), copyNoteProvider.get());
  }

  public static ArchiveViewModel_Factory create(Provider<NoteRepository> notesProvider,
      Provider<LabelRepository> labelsProvider, Provider<SettingsRepository> settingsProvider,
      Provider<Clock> clockProvider, Provider<CopyNoteUseCase> copyNoteProvider) {
    return new ArchiveViewModel_Factory(notesProvider, labelsProvider, settingsProvider, clockProvider, copyNoteProvider);
  }

  public static ArchiveViewModel newInstance(NoteRepository notes, LabelRepository labels,
      SettingsRepository settings, Clock clock, CopyNoteUseCase copyNote) {
    return new ArchiveViewModel(notes, labels, settings, clock, copyNote);
  }
}
