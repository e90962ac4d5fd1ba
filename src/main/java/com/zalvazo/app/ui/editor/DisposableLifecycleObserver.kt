/*
 * Removes a lifecycle event observer from its owner's lifecycle when a Compose disposable effect
 * is disposed.
 */
package com.zalvazo.app.ui.editor

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class DisposableLifecycleObserver(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    /**
     * This must be the same observer instance that was added, or the removal has no effect.
     */
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
