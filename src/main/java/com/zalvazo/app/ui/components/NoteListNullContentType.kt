package com.zalvazo.app.ui.components

/**
 * Content-type function that returns null for every item it is given.
 */
object NoteListNullContentType : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
