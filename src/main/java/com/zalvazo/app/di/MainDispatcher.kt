package com.zalvazo.app.di

import javax.inject.Qualifier

/** Qualifier for the main dispatcher. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class MainDispatcher
