/*
 * Builds the single Room database and exposes each of its DAOs for injection. The database is
 * scoped to the app, while the DAO providers are unscoped and read from that one instance on every
 * request.
 */
package com.zalvazo.app.di

import android.content.Context
import androidx.room.Room
import com.zalvazo.app.data.local.NotDatabase
import com.zalvazo.app.data.local.dao.AttachmentDao
import com.zalvazo.app.data.local.dao.ChecklistDao
import com.zalvazo.app.data.local.dao.LabelDao
import com.zalvazo.app.data.local.dao.NoteDao
import com.zalvazo.app.data.local.dao.ReminderDao
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {

    /**
     * The database is stored in the file "not.db", and the builder sets no options beyond the
     * defaults.
     */
    @Provides
    @Singleton
    fun provideDatabase(@ApplicationContext context: Context): NotDatabase =
        Room.databaseBuilder(context, NotDatabase::class.java, "not.db").build()

    /**
     * This provider is unscoped, but every DAO comes from the same singleton database, so all of
     * them share its connection and transactions.
     */
    @Provides
    fun provideNoteDao(db: NotDatabase): NoteDao = db.noteDao()

    @Provides
    fun provideLabelDao(db: NotDatabase): LabelDao = db.labelDao()

    @Provides
    fun provideChecklistDao(db: NotDatabase): ChecklistDao = db.checklistDao()

    @Provides
    fun provideAttachmentDao(db: NotDatabase): AttachmentDao = db.attachmentDao()

    @Provides
    fun provideReminderDao(db: NotDatabase): ReminderDao = db.reminderDao()
}
