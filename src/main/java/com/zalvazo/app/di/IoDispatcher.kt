package com.zalvazo.app.di

import javax.inject.Qualifier

/** Qualifier for the IO dispatcher. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class IoDispatcher
