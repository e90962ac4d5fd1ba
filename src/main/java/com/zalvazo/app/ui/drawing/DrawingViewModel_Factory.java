/*
 * Produces DrawingViewModel from providers of a note repository, a drawing exporter and a clock.
 * get fetches one value from each provider and forwards them to newInstance, which calls the
 * constructor. newInstance also accepts ready dependencies without any providers.
 */
package com.zalvazo.app.ui.drawing;

import com.zalvazo.app.domain.repo.NoteRepository;
import com.zalvazo.app.domain.time.Clock;
import com.zalvazo.app.media.DrawingExporter;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DrawingViewModel_Factory implements Factory<DrawingViewModel> {
  // These providers are fixed at construction and read only in get, in the order of
  // DrawingViewModel's constructor parameters.
  private final Provider<NoteRepository> notesProvider;

  private final Provider<DrawingExporter> exporterProvider;

  private final Provider<Clock> clockProvider;

  public DrawingViewModel_Factory(Provider<NoteRepository> notesProvider,
      Provider<DrawingExporter> exporterProvider, Provider<Clock> clockProvider) {
    this.notesProvider = notesProvider;
    this.exporterProvider = exporterProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public DrawingViewModel get() {
    // Evaluated left to right, so notes is fetched before the exporter and the clock, and each
    // call yields a new DrawingViewModel.
    return newInstance(notesProvider.get(), exporterProvider.get(), clockProvider.get());
  }

  public static DrawingViewModel_Factory create(Provider<NoteRepository> notesProvider,
      Provider<DrawingExporter> exporterProvider, Provider<Clock> clockProvider) {
    return new DrawingViewModel_Factory(notesProvider, exporterProvider, clockProvider);
  }

  public static DrawingViewModel newInstance(NoteRepository notes, DrawingExporter exporter,
      Clock clock) {
    return new DrawingViewModel(notes, exporter, clock);
  }
}
