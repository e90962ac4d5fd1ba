package com.zalvazo.app.ui.components

/**
 * Key function that returns null for every item it is given.
 */
object NoteListNullKey : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
