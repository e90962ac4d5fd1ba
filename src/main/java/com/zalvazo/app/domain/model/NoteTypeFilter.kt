/*
 * Fixed set of note categories that a filter can select among.
 */
package com.zalvazo.app.domain.model

enum class NoteTypeFilter { LISTS, IMAGES, DRAWINGS, AUDIO, REMINDERS }
