/*
 * Frames a text field's inner content in a full-width, rounded, surface-variant box. While the
 * shared query is empty, it overlays the label-name hint on top. The caller supplies the inner
 * composable and owns the query state, and that state's value alone decides whether the hint
 * shows.
 */
package com.zalvazo.app.ui.editor

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zalvazo.app.R

internal class EditorLabelSheetContent(
    private val query: MutableState<String>,
) {
    @Composable
    operator fun invoke(
        inner: @Composable () -> Unit
    ) {
                    // Modifier order matters here. clip comes before background so the fill is
                    // rounded, and padding comes last so the 12 dp inset lies inside the colored
                    // area.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(8.dp))
                            .background(MaterialTheme.colorScheme.surfaceVariant)
                            .padding(12.dp),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        // Placeholder while nothing has been typed
                        if (query.value.isEmpty()) {
                            // The hint is drawn before inner(), so typed content sits above it in
                            // the Box. Once query.value holds a single character, the hint
                            // disappears.
                            Text(
                                stringResource(R.string.label_name),
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.bodyLarge,
                            )
                        }

                        // The inner content is composed every time, whether or not the query is
                        // empty.
                        inner()
                    }
                    }
}
