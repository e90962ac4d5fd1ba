/*
 * Supplies DrawingExporter objects built from an attachment store, a clock and a coroutine
 * dispatcher, each read from its own provider. create is a static shorthand for the constructor.
 * get funnels the provider values through newInstance, so every call yields a distinct exporter.
 */
package com.zalvazo.app.media;

import com.zalvazo.app.domain.repo.AttachmentStore;
import com.zalvazo.app.domain.time.Clock;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DrawingExporter_Factory implements Factory<DrawingExporter> {
  private final Provider<AttachmentStore> storeProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<CoroutineDispatcher> ioProvider;

  public DrawingExporter_Factory(Provider<AttachmentStore> storeProvider,
      Provider<Clock> clockProvider, Provider<CoroutineDispatcher> ioProvider) {
    this.storeProvider = storeProvider;
    this.clockProvider = clockProvider;
    this.ioProvider = ioProvider;
  }

  @Override
  public DrawingExporter get() {
    return newInstance(storeProvider.get(), clockProvider.get(), ioProvider.get());
  }

  public static DrawingExporter_Factory create(Provider<AttachmentStore> storeProvider,
      Provider<Clock> clockProvider, Provider<CoroutineDispatcher> ioProvider) {
    return new DrawingExporter_Factory(storeProvider, clockProvider, ioProvider);
  }

  /**
   * Callers that already hold the three dependencies can build an exporter here without any
   * providers. The dispatcher given as io is passed to the constructor unchanged.
   */
  public static DrawingExporter newInstance(AttachmentStore store, Clock clock,
      CoroutineDispatcher io) {
    return new DrawingExporter(store, clock, io);
  }
}
