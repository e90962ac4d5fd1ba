/*
 * Wraps the view model's openMoreSheet as a no-argument callback bound to that instance.
 */
package com.zalvazo.app.ui.home

fun openMoreSheetAction(viewModel: HomeViewModel): () -> Unit = viewModel::openMoreSheet
