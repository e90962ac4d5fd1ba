/*
 * Lets the user create, rename and delete labels. The label list comes from the view model's
 * uiState, and user actions go back through its create, rename and delete calls. Snackbar messages
 * arrive as string resource ids and are resolved with the context. Only two values are held on
 * screen: the draft name for a new label and the label waiting for delete confirmation. Both row
 * types share BoxField, a single-line text field that commits on the keyboard's Done action and
 * can also report when it loses focus.
 */
package com.zalvazo.app.ui.labels

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zalvazo.app.R
import com.zalvazo.app.domain.model.Label
import com.zalvazo.app.ui.components.DestructiveDialog
import com.zalvazo.app.ui.components.EmptyState
import com.zalvazo.app.ui.components.SectionTopBar
import com.zalvazo.app.ui.theme.LocalChrome
import com.zalvazo.app.ui.theme.hairline
import com.zalvazo.app.ui.theme.notTypography

@Composable
fun LabelsScreen(
  onBack: () -> Unit,
  viewModel: LabelsViewModel = hiltViewModel(),
) {
  // The list is collected with lifecycle awareness. An empty list shows the empty state instead of
  // a LazyColumn.
  val labels by viewModel.uiState.collectAsStateWithLifecycle()
  val chrome = LocalChrome.current
  val snackbarHostState = remember { SnackbarHostState() }
  val context = LocalContext.current
  // A non-null value means the confirmation dialog is showing for that label. Null means no dialog
  // is shown.
  var deleteTarget by remember { mutableStateOf<Label?>(null) }
  var newName by remember { mutableStateOf("") }
  // This is keyed on Unit, so collection starts once and runs while the screen stays composed.
  // showSnackbar suspends until the current snackbar is dismissed, so messages are shown one after
  // another in arrival order.
  LaunchedEffect(Unit) {
    viewModel.snackbarMessages.collect { message ->
      snackbarHostState.showSnackbar(context.getString(message))
    }
  }

  Scaffold(
    topBar = {
      SectionTopBar(
        title = stringResource(R.string.edit_labels),
        onNavigationClick = onBack,
        navigationContentDescription = stringResource(R.string.back),
        navigationIcon = R.drawable.ic_back,
      )
    },
    snackbarHost = { SnackbarHost(snackbarHostState) },
    containerColor = chrome.canvas,
    contentColor = chrome.textPrimary,
  ) { padding ->
    Column(modifier = Modifier.padding(padding).fillMaxSize()) {
      // The draft is passed to create before it is cleared, so the view model gets exactly what
      // was typed, with no trimming here. The field then resets for the next label.
      CreateLabelRow(
        value = newName,
        onValueChange = { newName = it },
        onCreate = {
          viewModel.create(newName)
          newName = ""
        },
      )
      HorizontalDivider(
        thickness = hairline,
        color = chrome.border,
      )
      if (labels.isEmpty()) {
        EmptyState(message = stringResource(R.string.no_labels_yet), showWordmark = false)
      } else {
        LazyColumn(modifier = Modifier.fillMaxSize()) {
          // Keying rows by id keeps each row's remembered draft with its own label when the list
          // reorders or items are removed.
          items(labels, key = { it.id }) { label ->
            LabelRow(
              label = label,
              onNameChange = { name -> viewModel.rename(label.id, name) },
              onDelete = { deleteTarget = label },
            )
          }
        }
      }
    }
  }

  // The dialog sits outside the Scaffold content and is drawn only while a target is set. Confirm
  // and dismiss both clear the target, which closes the dialog.
  deleteTarget?.let { label ->
    DestructiveDialog(
      title = stringResource(R.string.delete_label_title),
      body = stringResource(R.string.delete_label_body),
      confirmLabel = stringResource(R.string.delete),
      onConfirm = {
        viewModel.delete(label.id)
        deleteTarget = null
      },
      onDismiss = { deleteTarget = null },
    )
  }
}

@Composable
private fun CreateLabelRow(
  value: String,
  onValueChange: (String) -> Unit,
  onCreate: () -> Unit,
) {
  val chrome = LocalChrome.current
  Row(
    modifier =
      Modifier
        .fillMaxWidth()
        .height(56.dp)
        .padding(horizontal = 16.dp),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    Icon(
      painter = painterResource(R.drawable.ic_add),
      contentDescription = null,
      tint = chrome.textSecondary,
    )
    BoxField(
      value = value,
      onValueChange = onValueChange,
      placeholder = stringResource(R.string.label_name),
      onDone = onCreate,
      modifier = Modifier.weight(1f).padding(horizontal = 12.dp),
    )
    // The check button and the keyboard's Done action run the same onCreate.
    IconButton(onClick = onCreate) {
      Icon(
        painter = painterResource(R.drawable.ic_check),
        contentDescription = stringResource(R.string.create_new_label),
        tint = chrome.textPrimary,
      )
    }
  }
}

@Composable
private fun LabelRow(
  label: Label,
  onNameChange: (String) -> Unit,
  onDelete: () -> Unit,
) {
  val chrome = LocalChrome.current
  // The draft is keyed on both id and stored name. When a new name comes back from the view model,
  // the draft resets to it and any unsaved typing is dropped. For example, a rename of "Work" to
  // "Jobs" changes the key, so the draft becomes "Jobs".
  var name by remember(label.id, label.name) { mutableStateOf(label.name) }
  val editDescription = stringResource(R.string.edit_labels)
  val deleteDescription = stringResource(R.string.delete)
  Row(
    modifier =
      Modifier
        .fillMaxWidth()
        .height(56.dp)
        .padding(horizontal = 16.dp),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    Icon(
      painter = painterResource(R.drawable.ic_label),
      contentDescription = null,
      tint = chrome.textSecondary,
    )
    // Done commits the draft every time, even when it is unchanged. Losing focus commits only when
    // the draft differs from the stored name.
    BoxField(
      value = name,
      onValueChange = { name = it },
      placeholder = stringResource(R.string.label_name),
      onDone = { onNameChange(name) },
      modifier =
        Modifier
          .weight(1f)
          .padding(horizontal = 12.dp)
          .semantics { contentDescription = "${label.name}, $editDescription" },
      onFocusLost = {
        if (name != label.name) {
          onNameChange(name)
        }
      },
    )
    IconButton(onClick = onDelete) {
      Icon(
        painter = painterResource(R.drawable.ic_delete),
        contentDescription = "$deleteDescription ${label.name}",
        tint = chrome.destructive,
      )
    }
  }
}

@Composable
private fun BoxField(
  value: String,
  onValueChange: (String) -> Unit,
  placeholder: String,
  onDone: () -> Unit,
  modifier: Modifier = Modifier,
  onFocusLost: (() -> Unit)? = null,
) {
  val chrome = LocalChrome.current
  // Holds the previous focus state. onFocusChanged can report an unfocused state before the field
  // was ever focused. Without this flag, that report would fire onFocusLost.
  var focused by remember { mutableStateOf(false) }
  BasicTextField(
    value = value,
    onValueChange = onValueChange,
    modifier =
      modifier.onFocusChanged {
        // Only a transition from focused to unfocused counts as losing focus.
        if (focused && !it.isFocused) {
          onFocusLost?.invoke()
        }
        // This updates only after the check above, so the comparison always sees the previous
        // state.
        focused = it.isFocused
      },
    textStyle = notTypography.bodyLarge.copy(color = chrome.textPrimary),
    cursorBrush = SolidColor(chrome.textDisplay),
    singleLine = true,
    keyboardOptions =
      KeyboardOptions(
        imeAction = ImeAction.Done,
      ),
    keyboardActions = KeyboardActions(onDone = { onDone() }),
    decorationBox = { inner ->
      if (value.isEmpty()) {
        Text(
          text = placeholder,
          color = chrome.textSecondary,
          style = notTypography.bodyLarge,
        )
      }
      inner()
    },
  )
}
