/*
 * Abstracts the current instant so callers take time from an injected source.
 */
package com.zalvazo.app.domain.time

import java.time.Instant

interface Clock {
    fun now(): Instant
}
