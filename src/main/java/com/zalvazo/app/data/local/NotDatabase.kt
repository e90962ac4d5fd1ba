/*
 * Declares the Room schema: six entity tables, one of them the join table between notes and
 * labels, reached through five DAOs. Converters applies to every DAO and entity in this database.
 */
package com.zalvazo.app.data.local

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import com.zalvazo.app.data.local.dao.AttachmentDao
import com.zalvazo.app.data.local.dao.ChecklistDao
import com.zalvazo.app.data.local.dao.LabelDao
import com.zalvazo.app.data.local.dao.NoteDao
import com.zalvazo.app.data.local.dao.ReminderDao
import com.zalvazo.app.data.local.entity.AttachmentEntity
import com.zalvazo.app.data.local.entity.ChecklistItemEntity
import com.zalvazo.app.data.local.entity.LabelEntity
import com.zalvazo.app.data.local.entity.NoteEntity
import com.zalvazo.app.data.local.entity.NoteLabelCrossRef
import com.zalvazo.app.data.local.entity.ReminderEntity

/**
 * Version 1 with exportSchema off, so no schema JSON is written; changing any entity alters the
 * identity hash that is checked when the database opens.
 */
@Database(
    entities = [
        NoteEntity::class,
        ChecklistItemEntity::class,
        AttachmentEntity::class,
        LabelEntity::class,
        NoteLabelCrossRef::class,
        ReminderEntity::class,
    ],
    version = 1,
    exportSchema = false,
)
@TypeConverters(Converters::class)
abstract class NotDatabase : RoomDatabase() {
    /**
     * Each accessor returns one shared DAO per database instance, built the first time it is asked
     * for.
     */
    abstract fun noteDao(): NoteDao
    abstract fun labelDao(): LabelDao
    abstract fun checklistDao(): ChecklistDao
    abstract fun attachmentDao(): AttachmentDao
    abstract fun reminderDao(): ReminderDao
}
