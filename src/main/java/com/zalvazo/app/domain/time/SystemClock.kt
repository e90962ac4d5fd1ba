/*
 * Implements Clock with the system time from Instant.now, injectable without arguments.
 */
package com.zalvazo.app.domain.time

import java.time.Instant
import javax.inject.Inject

class SystemClock @Inject constructor() : Clock {
    override fun now(): Instant = Instant.now()
}
