package com.zalvazo.app.di

import javax.inject.Qualifier

/** Qualifier for the default dispatcher. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class DefaultDispatcher
