/*
 * Creates MediaViewerViewModel instances for Dagger. The constructor stores four providers, and
 * each get() call reads one value from each provider and passes them to newInstance, which calls
 * the view model constructor. create is a static alternative to the constructor. Callers that
 * already hold the four values can call newInstance directly and skip the providers.
 */
package com.zalvazo.app.ui.viewer;

import com.zalvazo.app.domain.repo.AttachmentStore;
import com.zalvazo.app.domain.repo.NoteRepository;
import com.zalvazo.app.domain.time.Clock;
import com.zalvazo.app.domain.usecase.IsNoteEmpty;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MediaViewerViewModel_Factory implements Factory<MediaViewerViewModel> {
  private final Provider<NoteRepository> notesProvider;

  private final Provider<AttachmentStore> storeProvider;

  private final Provider<IsNoteEmpty> isNoteEmptyProvider;

  private final Provider<Clock> clockProvider;

  public MediaViewerViewModel_Factory(Provider<NoteRepository> notesProvider,
      Provider<AttachmentStore> storeProvider, Provider<IsNoteEmpty> isNoteEmptyProvider,
      Provider<Clock> clockProvider) {
    this.notesProvider = notesProvider;
    this.storeProvider = storeProvider;
    this.isNoteEmptyProvider = isNoteEmptyProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public MediaViewerViewModel get() {
    // The providers are read on every call rather than once at construction, so each view model
    // gets whatever the providers return at that moment; the argument order must match the view
    // model constructor.
    return newInstance(notesProvider.get(), storeProvider.get(), isNoteEmptyProvider.get(), clockProvider.get());
  }

  public static MediaViewerViewModel_Factory create(Provider<NoteRepository> notesProvider,
      Provider<AttachmentStore> storeProvider, Provider<IsNoteEmpty> isNoteEmptyProvider,
      Provider<Clock> clockProvider) {
    return new MediaViewerViewModel_Factory(notesProvider, storeProvider, isNoteEmptyProvider, clockProvider);
  }

  public static MediaViewerViewModel newInstance(NoteRepository notes, AttachmentStore store,
      IsNoteEmpty isNoteEmpty, Clock clock) {
    return new MediaViewerViewModel(notes, store, isNoteEmpty, clock);
  }
}
