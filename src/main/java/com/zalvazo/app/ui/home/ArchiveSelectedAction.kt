/*
 * Wraps the view model's archiveSelected as a no-argument callback bound to that instance.
 */
package com.zalvazo.app.ui.home

fun archiveSelectedAction(viewModel: HomeViewModel): () -> Unit = viewModel::archiveSelected
