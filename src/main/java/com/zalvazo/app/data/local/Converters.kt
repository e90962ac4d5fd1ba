/*
 * Room type converters for NotDatabase. Each pair must be the exact inverse of the other so a
 * written value reads back equal; for example, an Instant 1500 ms past the epoch is stored as 1500
 * and read back as the same Instant.
 */
package com.zalvazo.app.data.local

import androidx.room.TypeConverter

import com.zalvazo.app.domain.model.AttachmentKind
import com.zalvazo.app.domain.model.NoteColor

import java.time.Instant

/**
 * Instants are stored as epoch milliseconds; colors and attachment kinds by their storage names.
 */
class Converters {
    @TypeConverter
    fun instantToLong(value: Instant?): Long? = value?.toEpochMilli()

    /**
     * A NULL column stays null; only the instant pair accepts null, while the color and kind
     * converters require a value.
     */
    @TypeConverter
    fun longToInstant(value: Long?): Instant? = value?.let(Instant::ofEpochMilli)

    @TypeConverter
    fun noteColorToString(color: NoteColor): String = color.storageName

    @TypeConverter
    fun stringToNoteColor(value: String): NoteColor = NoteColor.fromStorage(value)

    @TypeConverter
    fun kindToString(kind: AttachmentKind): String = kind.storageName

    @TypeConverter
    fun stringToKind(value: String): AttachmentKind = AttachmentKind.fromStorage(value)
}
