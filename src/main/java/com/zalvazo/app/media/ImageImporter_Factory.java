/*
 * Creates ImageImporter objects from four providers: an Android context, an attachment store, a
 * clock and a coroutine dispatcher. The providers are kept in final fields from construction
 * onward. get resolves all four on every call and passes them through newInstance to the
 * importer's constructor, so no importer is kept here.
 */
package com.zalvazo.app.media;

import android.content.Context;

import com.zalvazo.app.domain.repo.AttachmentStore;
import com.zalvazo.app.domain.time.Clock;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ImageImporter_Factory implements Factory<ImageImporter> {
  private final Provider<Context> contextProvider;

  private final Provider<AttachmentStore> storeProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<CoroutineDispatcher> ioProvider;

  public ImageImporter_Factory(Provider<Context> contextProvider,
      Provider<AttachmentStore> storeProvider, Provider<Clock> clockProvider,
      Provider<CoroutineDispatcher> ioProvider) {
    this.contextProvider = contextProvider;
    this.storeProvider = storeProvider;
    this.clockProvider = clockProvider;
    this.ioProvider = ioProvider;
  }

  /**
   * Each call resolves context, store, clock and io in that order, with one get per provider, and
   * then constructs a new importer. Repeated calls never return the same object.
   */
  @Override
  public ImageImporter get() {
    return newInstance(contextProvider.get(), storeProvider.get(), clockProvider.get(), ioProvider.get());
  }

  public static ImageImporter_Factory create(Provider<Context> contextProvider,
      Provider<AttachmentStore> storeProvider, Provider<Clock> clockProvider,
      Provider<CoroutineDispatcher> ioProvider) {
    return new ImageImporter_Factory(contextProvider, storeProvider, clockProvider, ioProvider);
  }

  public static ImageImporter newInstance(Context context, AttachmentStore store, Clock clock,
      CoroutineDispatcher io) {
    return new ImageImporter(context, store, clock, io);
  }
}
