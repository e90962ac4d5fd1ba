/*
 * Fills the five injected fields of a NotApp instance: trash purging, reminder scheduling,
 * reminder notification, settings and an IO dispatcher. The providers are kept from construction,
 * and injectMembers calls get() on each once per call. Each result goes to a static setter that
 * assigns the NotApp field directly, so those fields must be visible from this package. The static
 * setters can also be called alone to set one field without any providers.
 */
package com.zalvazo.app;

import com.zalvazo.app.domain.repo.ReminderScheduler;
import com.zalvazo.app.domain.repo.SettingsRepository;
import com.zalvazo.app.domain.usecase.PurgeTrashUseCase;
import com.zalvazo.app.notify.ReminderNotifier;

import dagger.MembersInjector;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Holds only the providers and no NotApp reference, so one injector can fill any number of
 * instances.
 */
public final class NotApp_MembersInjector implements MembersInjector<NotApp> {
    private final Provider<PurgeTrashUseCase> purgeTrashProvider;

    private final Provider<ReminderScheduler> reminderSchedulerProvider;

    private final Provider<ReminderNotifier> reminderNotifierProvider;

    private final Provider<SettingsRepository> settingsRepositoryProvider;

    private final Provider<CoroutineDispatcher> ioProvider;

    public NotApp_MembersInjector(Provider<PurgeTrashUseCase> purgeTrashProvider,
                                  Provider<ReminderScheduler> reminderSchedulerProvider,
                                  Provider<ReminderNotifier> reminderNotifierProvider,
                                  Provider<SettingsRepository> settingsRepositoryProvider,
                                  Provider<CoroutineDispatcher> ioProvider) {
        this.purgeTrashProvider = purgeTrashProvider;
        this.reminderSchedulerProvider = reminderSchedulerProvider;
        this.reminderNotifierProvider = reminderNotifierProvider;
        this.settingsRepositoryProvider = settingsRepositoryProvider;
        this.ioProvider = ioProvider;
    }

    /**
     * Same as the constructor; the return type hides the concrete class behind MembersInjector.
     */
    public static MembersInjector<NotApp> create(Provider<PurgeTrashUseCase> purgeTrashProvider,
                                                 Provider<ReminderScheduler> reminderSchedulerProvider,
                                                 Provider<ReminderNotifier> reminderNotifierProvider,
                                                 Provider<SettingsRepository> settingsRepositoryProvider,
                                                 Provider<CoroutineDispatcher> ioProvider) {
        return new NotApp_MembersInjector(purgeTrashProvider, reminderSchedulerProvider, reminderNotifierProvider, settingsRepositoryProvider, ioProvider);
    }

    @Override
    public void injectMembers(NotApp instance) {
        // Each field is fetched and assigned in declaration order. A second call fetches from
        // every provider again and overwrites all five fields with whatever the providers return
        // at that time.
        injectPurgeTrash(instance, purgeTrashProvider.get());
        injectReminderScheduler(instance, reminderSchedulerProvider.get());
        injectReminderNotifier(instance, reminderNotifierProvider.get());
        injectSettingsRepository(instance, settingsRepositoryProvider.get());
        injectIo(instance, ioProvider.get());
    }

    /**
     * Plain field assignment with no null check, so passing null leaves the field null.
     */
    public static void injectPurgeTrash(NotApp instance, PurgeTrashUseCase purgeTrash) {
        instance.purgeTrash = purgeTrash;
    }

    public static void injectReminderScheduler(NotApp instance,
                                               ReminderScheduler reminderScheduler) {
        instance.reminderScheduler = reminderScheduler;
    }

    public static void injectReminderNotifier(NotApp instance, ReminderNotifier reminderNotifier) {
        instance.reminderNotifier = reminderNotifier;
    }

    public static void injectSettingsRepository(NotApp instance,
                                                SettingsRepository settingsRepository) {
        instance.settingsRepository = settingsRepository;
    }

    public static void injectIo(NotApp instance, CoroutineDispatcher io) {
        instance.io = io;
    }
}
