/*
 * Returns true only when the title, body and every item text are blank, and there are no
 * attachments, labels or reminder, with the default color. Because all() is true on an empty list,
 * a note without items passes the item check.
 */
package com.zalvazo.app.domain.usecase

import com.zalvazo.app.domain.model.Note
import com.zalvazo.app.domain.model.NoteColor
import javax.inject.Inject

class IsNoteEmpty @Inject constructor() {
    operator fun invoke(note: Note): Boolean {
        return note.title.isBlank() &&
            note.body.isBlank() &&
            note.items.all { it.text.isBlank() } &&
            note.attachments.isEmpty() &&
            note.color == NoteColor.DEFAULT &&
            note.labels.isEmpty() &&
            note.reminder == null
    }
}
