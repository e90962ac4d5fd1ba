/*
 * Builds TrashViewModel instances for Dagger from a note repository provider and a purge-trash use
 * case provider, resolving both on every get call and passing them to newInstance.
 */
package com.zalvazo.app.ui.trash;

import com.zalvazo.app.domain.repo.NoteRepository;
import com.zalvazo.app.domain.usecase.PurgeTrashUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TrashViewModel_Factory implements Factory<TrashViewModel> {
  private final Provider<NoteRepository> notesProvider;

  private final Provider<PurgeTrashUseCase> purgeTrashProvider;

  public TrashViewModel_Factory(Provider<NoteRepository> notesProvider,
      Provider<PurgeTrashUseCase> purgeTrashProvider) {
    this.notesProvider = notesProvider;
    this.purgeTrashProvider = purgeTrashProvider;
  }

  @Override
  public TrashViewModel get() {
    // Both providers are asked again on each call, so repeated get calls build separate ViewModels
    // whose dependencies follow each provider's own scoping.
    return newInstance(notesProvider.get(), purgeTrashProvider.get());
  }

  public static TrashViewModel_Factory create(Provider<NoteRepository> notesProvider,
      Provider<PurgeTrashUseCase> purgeTrashProvider) {
    return new TrashViewModel_Factory(notesProvider, purgeTrashProvider);
  }

  public static TrashViewModel newInstance(NoteRepository notes, PurgeTrashUseCase purgeTrash) {
    return new TrashViewModel(notes, purgeTrash);
  }
}
