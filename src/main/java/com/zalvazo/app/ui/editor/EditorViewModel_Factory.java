/*
 * Builds EditorViewModel instances for Dagger. The constructor or create only stores eleven
 * providers. Each get call asks every provider for one value and hands the values, in a fixed
 * order, to newInstance, which calls the EditorViewModel constructor. The providers are the
 * factory's only state. Whether repeated get calls share dependency objects depends on how each
 * provider is scoped. newInstance can also be called directly with ready objects, skipping the
 * providers.
 */
package com.zalvazo.app.ui.editor;

import com.zalvazo.app.domain.repo.AttachmentStore;
import com.zalvazo.app.domain.repo.LabelRepository;
import com.zalvazo.app.domain.repo.NoteRepository;
import com.zalvazo.app.domain.repo.ReminderScheduler;
import com.zalvazo.app.domain.time.Clock;
import com.zalvazo.app.domain.usecase.ConvertNoteTypeUseCase;
import com.zalvazo.app.domain.usecase.CopyNoteUseCase;
import com.zalvazo.app.domain.usecase.IsNoteEmpty;
import com.zalvazo.app.media.AudioPlayer;
import com.zalvazo.app.media.AudioRecorder;
import com.zalvazo.app.media.ImageImporter;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class EditorViewModel_Factory implements Factory<EditorViewModel> {
  /**
   * One provider per EditorViewModel constructor parameter, declared in the same order as that
   * constructor; all are final and set only in the constructor.
   */
  private final Provider<NoteRepository> notesProvider;

  private final Provider<LabelRepository> labelsProvider;

  private final Provider<AttachmentStore> attachmentStoreProvider;

  private final Provider<ImageImporter> imageImporterProvider;

  private final Provider<AudioRecorder> audioRecorderProvider;

  private final Provider<AudioPlayer> audioPlayerProvider;

  private final Provider<ReminderScheduler> reminderSchedulerProvider;

  private final Provider<IsNoteEmpty> isNoteEmptyProvider;

  private final Provider<ConvertNoteTypeUseCase> convertNoteTypeProvider;

  private final Provider<CopyNoteUseCase> copyNoteProvider;

  private final Provider<Clock> clockProvider;

  /**
   * Stores the providers as given and calls none of them here, so no dependency is resolved until
   * get runs.
   */
  public EditorViewModel_Factory(Provider<NoteRepository> notesProvider,
      Provider<LabelRepository> labelsProvider, Provider<AttachmentStore> attachmentStoreProvider,
      Provider<ImageImporter> imageImporterProvider,
      Provider<AudioRecorder> audioRecorderProvider, Provider<AudioPlayer> audioPlayerProvider,
      Provider<ReminderScheduler> reminderSchedulerProvider,
      Provider<IsNoteEmpty> isNoteEmptyProvider,
      Provider<ConvertNoteTypeUseCase> convertNoteTypeProvider,
      Provider<CopyNoteUseCase> copyNoteProvider, Provider<Clock> clockProvider) {
    this.notesProvider = notesProvider;
    this.labelsProvider = labelsProvider;
    this.attachmentStoreProvider = attachmentStoreProvider;
    this.imageImporterProvider = imageImporterProvider;
    this.audioRecorderProvider = audioRecorderProvider;
    this.audioPlayerProvider = audioPlayerProvider;
    this.reminderSchedulerProvider = reminderSchedulerProvider;
    this.isNoteEmptyProvider = isNoteEmptyProvider;
    this.convertNoteTypeProvider = convertNoteTypeProvider;
    this.copyNoteProvider = copyNoteProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public EditorViewModel get() {
    // Calls get on the eleven providers left to right, once each per call; if one throws, the
    // later ones are not called and no EditorViewModel is constructed.
    return newInstance(notesProvider.get(), labelsProvider.get(), attachmentStoreProvider.get(), imageImporterProvider.get(), audioRecorderProvider.get(), audioPlayerProvider.get(), reminderSchedulerProvider.get(), isNoteEmptyProvider.get(), convertNoteTypeProvider.get(), copyNoteProvider.get(), clockProvider.get());
  }

  /**
   * Static entry point equal to calling the constructor; it caches nothing, so each call returns a
   * new factory.
   */
  public static EditorViewModel_Factory create(Provider<NoteRepository> notesProvider,
      Provider<LabelRepository> labelsProvider, Provider<AttachmentStore> attachmentStoreProvider,
      Provider<ImageImporter> imageImporterProvider,
      Provider<AudioRecorder> audioRecorderProvider, Provider<AudioPlayer> audioPlayerProvider,
      Provider<ReminderScheduler> reminderSchedulerProvider,
      Provider<IsNoteEmpty> isNoteEmptyProvider,
      Provider<ConvertNoteTypeUseCase> convertNoteTypeProvider,
      Provider<CopyNoteUseCase> copyNoteProvider, Provider<Clock> clockProvider) {
    return new EditorViewModel_Factory(notesProvider, labelsProvider, attachmentStoreProvider, imageImporterProvider, audioRecorderProvider, audioPlayerProvider, reminderSchedulerProvider, isNoteEmptyProvider, convertNoteTypeProvider, copyNoteProvider, clockProvider);
  }

  /**
   * Argument order mirrors the EditorViewModel constructor, and the values are passed through
   * unchanged, so a null argument reaches the constructor as null.
   */
  public static EditorViewModel newInstance(NoteRepository notes, LabelRepository labels,
      AttachmentStore attachmentStore, ImageImporter imageImporter, AudioRecorder audioRecorder,
      AudioPlayer audioPlayer, ReminderScheduler reminderScheduler, IsNoteEmpty isNoteEmpty,
      ConvertNoteTypeUseCase convertNoteType, CopyNoteUseCase copyNote, Clock clock) {
    return new EditorViewModel(notes, labels, attachmentStore, imageImporter, audioRecorder, audioPlayer, reminderScheduler, isNoteEmpty, convertNoteType, copyNote, clock);
  }
}
