/*
 * Builds AudioRecordViewModel from a recorder, a note repository and a clock. Each get resolves
 * all three providers and passes the results to newInstance, which calls the constructor. Callers
 * that already hold the dependencies can use newInstance directly.
 */
package com.zalvazo.app.ui.audio;

import com.zalvazo.app.domain.repo.NoteRepository;
import com.zalvazo.app.domain.time.Clock;
import com.zalvazo.app.media.AudioRecorder;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AudioRecordViewModel_Factory implements Factory<AudioRecordViewModel> {
  // These are assigned only in the constructor, and get reads them in the same order they are
  // declared.
  private final Provider<AudioRecorder> recorderProvider;

  private final Provider<NoteRepository> notesProvider;

  private final Provider<Clock> clockProvider;

  public AudioRecordViewModel_Factory(Provider<AudioRecorder> recorderProvider,
      Provider<NoteRepository> notesProvider, Provider<Clock> clockProvider) {
    this.recorderProvider = recorderProvider;
    this.notesProvider = notesProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public AudioRecordViewModel get() {
    // Arguments are evaluated left to right, so the recorder is obtained before notes and clock,
    // and every call returns a new AudioRecordViewModel.
    return newInstance(recorderProvider.get(), notesProvider.get(), clockProvider.get());
  }

  public static AudioRecordViewModel_Factory create(Provider<AudioRecorder> recorderProvider,
      Provider<NoteRepository> notesProvider, Provider<Clock> clockProvider) {
    return new AudioRecordViewModel_Factory(recorderProvider, notesProvider, clockProvider);
  }

  public static AudioRecordViewModel newInstance(AudioRecorder recorder, NoteRepository notes,
      Clock clock) {
    return new AudioRecordViewModel(recorder, notes, clock);
  }
}
