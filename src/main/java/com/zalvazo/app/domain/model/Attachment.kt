/*
 * Immutable attachment record: kind, relative path, MIME type, nullable duration and sort order.
 */
package com.zalvazo.app.domain.model

import java.time.Instant

data class Attachment(
    val id: String,
    val kind: AttachmentKind,
    val relativePath: String,
    val mimeType: String,
    val durationMs: Long?,
    val sortOrder: Int,
    val createdAt: Instant,
)
