/*
 * Builds SearchViewModel instances for Dagger. The factory keeps five providers, one per
 * constructor argument; get asks each for a value and hands them to newInstance, which calls the
 * constructor directly. create is the static entry point that wires the providers into a new
 * factory.
 */
package com.zalvazo.app.ui.search;

import com.zalvazo.app.domain.repo.LabelRepository;
import com.zalvazo.app.domain.repo.NoteRepository;
import com.zalvazo.app.domain.repo.SettingsRepository;
import com.zalvazo.app.domain.time.Clock;
import com.zalvazo.app.domain.usecase.SearchNotesUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SearchViewModel_Factory implements Factory<SearchViewModel> {
  private final Provider<NoteRepository> notesProvider;

  private final Provider<LabelRepository> labelsProvider;

  private final Provider<SettingsRepository> settingsProvider;

  private final Provider<SearchNotesUseCase> searchNotesProvider;

  private final Provider<Clock> clockProvider;

  public SearchViewModel_Factory(Provider<NoteRepository> notesProvider,
      Provider<LabelRepository> labelsProvider, Provider<SettingsRepository> settingsProvider,
      Provider<SearchNotesUseCase> searchNotesProvider, Provider<Clock> clockProvider) {
    this.notesProvider = notesProvider;
    this.labelsProvider = labelsProvider;
    this.settingsProvider = settingsProvider;
    this.searchNotesProvider = searchNotesProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public SearchViewModel get() {
    // Each get call asks all five providers again, so whether instances are shared between
    // ViewModels depends on how each provider is scoped, not on this factory.
    return newInstance(notesProvider.get(), labelsProvider.get(), settingsProvider.get(), searchNotesProvider.get(), clockProvider.get());
  }

  public static SearchViewModel_Factory create(Provider<NoteRepository> notesProvider,
      Provider<LabelRepository> labelsProvider, Provider<SettingsRepository> settingsProvider,
      Provider<SearchNotesUseCase> searchNotesProvider, Provider<Clock> clockProvider) {
    return new SearchViewModel_Factory(notesProvider, labelsProvider, settingsProvider, searchNotesProvider, clockProvider);
  }

  /**
   * Lets callers that already hold the dependencies build the ViewModel without providers; the
   * argument order here must stay in step with the SearchViewModel constructor.
   */
  public static SearchViewModel newInstance(NoteRepository notes, LabelRepository labels,
      SettingsRepository settings, SearchNotesUseCase searchNotes, Clock clock) {
    return new SearchViewModel(notes, labels, settings, searchNotes, clock);
  }
}
