package com.zalvazo.app.domain.model

import java.time.Instant

data class Label(
    val id: String,
    val name: String,
    val createdAt: Instant,
)
