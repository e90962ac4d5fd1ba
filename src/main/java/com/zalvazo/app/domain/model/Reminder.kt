package com.zalvazo.app.domain.model

import java.time.Instant

/** A note's reminder: when it triggers and whether it has already fired. */
data class Reminder(val triggerAt: Instant, val fired: Boolean = false)
