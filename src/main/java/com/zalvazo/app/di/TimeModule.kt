/*
 * Binds the domain Clock interface to SystemClock as a single shared instance.
 */
package com.zalvazo.app.di

import com.zalvazo.app.domain.time.Clock
import com.zalvazo.app.domain.time.SystemClock
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class TimeModule {

    /**
     * Swapping this binding in a test module changes the time source for all Clock users.
     */
    @Binds
    @Singleton
    abstract fun bindClock(impl: SystemClock): Clock
}
