/*
 * Builds AudioRecorder objects from three providers: a context, an attachment store and a clock.
 * get asks every provider for a value and passes the three values to newInstance, which calls the
 * constructor. As a result, each call to get returns a new recorder, and this class caches none.
 */
package com.zalvazo.app.media;

import android.content.Context;

import com.zalvazo.app.domain.repo.AttachmentStore;
import com.zalvazo.app.domain.time.Clock;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AudioRecorder_Factory implements Factory<AudioRecorder> {
  private final Provider<Context> contextProvider;

  private final Provider<AttachmentStore> storeProvider;

  private final Provider<Clock> clockProvider;

  public AudioRecorder_Factory(Provider<Context> contextProvider,
      Provider<AttachmentStore> storeProvider, Provider<Clock> clockProvider) {
    this.contextProvider = contextProvider;
    this.storeProvider = storeProvider;
    this.clockProvider = clockProvider;
  }

  /**
   * Provider values are pulled left to right in constructor-parameter order. Whether two recorders
   * share a store or clock depends on how those providers are bound, not on this method.
   */
  @Override
  public AudioRecorder get() {
    return newInstance(contextProvider.get(), storeProvider.get(), clockProvider.get());
  }

  public static AudioRecorder_Factory create(Provider<Context> contextProvider,
      Provider<AttachmentStore> storeProvider, Provider<Clock> clockProvider) {
    return new AudioRecorder_Factory(contextProvider, storeProvider, clockProvider);
  }

  public static AudioRecorder newInstance(Context context, AttachmentStore store, Clock clock) {
    return new AudioRecorder(context, store, clock);
  }
}
