/*
 * Builds HomeViewModel instances for Dagger from seven providers. The first supplies a
 * SavedStateHandle; the rest supply the note, label and settings repositories, the copy use case,
 * the image importer and the clock. The constructor or create only stores the providers. Each get
 * call draws one value from every provider and passes the values to newInstance, which calls the
 * HomeViewModel constructor with the same argument order.
 */
package com.zalvazo.app.ui.home;

import androidx.lifecycle.SavedStateHandle;

import com.zalvazo.app.domain.repo.LabelRepository;
import com.zalvazo.app.domain.repo.NoteRepository;
import com.zalvazo.app.domain.repo.SettingsRepository;
import com.zalvazo.app.domain.time.Clock;
import com.zalvazo.app.domain.usecase.CopyNoteUseCase;
import com.zalvazo.app.media.ImageImporter;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  /**
   * Kept first to match the first parameter of the HomeViewModel constructor; this provider is
   * called on every get.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<NoteRepository> notesProvider;

  private final Provider<LabelRepository> labelsProvider;

  private final Provider<SettingsRepository> settingsProvider;

  private final Provider<CopyNoteUseCase> copyNoteProvider;

  private final Provider<ImageImporter> imageImporterProvider;

  private final Provider<Clock> clockProvider;

  public HomeViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<NoteRepository> notesProvider, Provider<LabelRepository> labelsProvider,
      Provider<SettingsRepository> settingsProvider, Provider<CopyNoteUseCase> copyNoteProvider,
      Provider<ImageImporter> imageImporterProvider, Provider<Clock> clockProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.notesProvider = notesProvider;
    this.labelsProvider = labelsProvider;
    this.settingsProvider = settingsProvider;
    this.copyNoteProvider = copyNoteProvider;
    this.imageImporterProvider = imageImporterProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public HomeViewModel get() {
    // Providers are called left to right, once each per call; if one throws, the later ones are
    // not called and no HomeViewModel is created.
    return newInstance(savedStateHandleProvider.get(), notesProvider.get(), labelsProvider.get(), settingsProvider.get(), copyNoteProvider.get(), imageImporterProvider.get(), clockProvider.get());
  }

  public static HomeViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<NoteRepository> notesProvider,
      Provider<LabelRepository> labelsProvider, Provider<SettingsRepository> settingsProvider,
      Provider<CopyNoteUseCase> copyNoteProvider, Provider<ImageImporter> imageImporterProvider,
      Provider<Clock> clockProvider) {
    return new HomeViewModel_Factory(savedStateHandleProvider, notesProvider, labelsProvider, settingsProvider, copyNoteProvider, imageImporterProvider, clockProvider);
  }

  /**
   * Lets a caller build HomeViewModel from ready objects without providers; the arguments are
   * forwarded unchanged.
   */
  public static HomeViewModel newInstance(SavedStateHandle savedStateHandle, NoteRepository notes,
      LabelRepository labels, SettingsRepository settings, CopyNoteUseCase copyNote,
      ImageImporter imageImporter, Clock clock) {
    return new HomeViewModel(savedStateHandle, notes, labels, settings, copyNote, imageImporter, clock);
  }
}
