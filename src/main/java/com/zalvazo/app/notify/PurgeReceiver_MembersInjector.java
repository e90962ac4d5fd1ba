/*
 * Populates the purgeTrash and io fields of an existing PurgeReceiver from two providers.
 * injectMembers fetches one value from each provider and assigns it through a static helper. The
 * helpers can also be called alone with values the caller already holds.
 */
package com.zalvazo.app.notify;

import com.zalvazo.app.domain.usecase.PurgeTrashUseCase;

import dagger.MembersInjector;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class PurgeReceiver_MembersInjector implements MembersInjector<PurgeReceiver> {
  private final Provider<PurgeTrashUseCase> purgeTrashProvider;

  private final Provider<CoroutineDispatcher> ioProvider;

  public PurgeReceiver_MembersInjector(Provider<PurgeTrashUseCase> purgeTrashProvider,
      Provider<CoroutineDispatcher> ioProvider) {
    this.purgeTrashProvider = purgeTrashProvider;
    this.ioProvider = ioProvider;
  }

  public static MembersInjector<PurgeReceiver> create(
      Provider<PurgeTrashUseCase> purgeTrashProvider,
      Provider<CoroutineDispatcher> ioProvider) {
    return new PurgeReceiver_MembersInjector(purgeTrashProvider, ioProvider);
  }

  @Override
  public void injectMembers(PurgeReceiver instance) {
    injectPurgeTrash(instance, purgeTrashProvider.get());
    injectIo(instance, ioProvider.get());
  }

  /**
   * Writes the field directly, so PurgeReceiver must expose purgeTrash with at least package
   * visibility. A second call simply overwrites the earlier value.
   */
  public static void injectPurgeTrash(PurgeReceiver instance, PurgeTrashUseCase purgeTrash) {
    instance.purgeTrash = purgeTrash;
  }

  public static void injectIo(PurgeReceiver instance, CoroutineDispatcher io) {
    instance.io = io;
  }
}
