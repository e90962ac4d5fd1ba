/*
 * Maps each domain repository interface to its data-layer implementation. Every @Binds is scoped
 * with @Singleton, so all code asking for an interface shares a single implementation instance for
 * the app's lifetime.
 */
package com.zalvazo.app.di

import com.zalvazo.app.data.files.AttachmentFileStore
import com.zalvazo.app.data.repo.LabelRepositoryImpl
import com.zalvazo.app.data.repo.NoteRepositoryImpl
import com.zalvazo.app.data.repo.SettingsRepositoryImpl
import com.zalvazo.app.domain.repo.AttachmentStore
import com.zalvazo.app.domain.repo.LabelRepository
import com.zalvazo.app.domain.repo.NoteRepository
import com.zalvazo.app.domain.repo.SettingsRepository
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class RepositoryModule {

    /**
     * Any code injecting NoteRepository receives the NoteRepositoryImpl.
     */
    @Binds
    @Singleton
    abstract fun bindNoteRepository(impl: NoteRepositoryImpl): NoteRepository

    @Binds
    @Singleton
    abstract fun bindSettingsRepository(impl: SettingsRepositoryImpl): SettingsRepository

    @Binds
    @Singleton
    abstract fun bindLabelRepository(impl: LabelRepositoryImpl): LabelRepository

    /**
     * The AttachmentStore interface is backed by file storage through AttachmentFileStore.
     */
    @Binds
    @Singleton
    abstract fun bindAttachmentStore(impl: AttachmentFileStore): AttachmentStore
}
