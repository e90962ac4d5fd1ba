/*
 * Binds the alarm-based ReminderScheduler and provides the two Android system services that
 * reminder code depends on. The providers sit in a companion object because an abstract Hilt
 * module can hold @Binds only as abstract members.
 */
package com.zalvazo.app.di

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import com.zalvazo.app.domain.repo.ReminderScheduler
import com.zalvazo.app.notify.AlarmReminderScheduler
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class NotifyModule {

    /**
     * One AlarmReminderScheduler instance serves every injection of ReminderScheduler.
     */
    @Binds
    @Singleton
    abstract fun bindReminderScheduler(impl: AlarmReminderScheduler): ReminderScheduler

    companion object {
        /**
         * The !! throws a NullPointerException at injection time if the system returns no
         * AlarmManager.
         */
        @Provides
        fun provideAlarmManager(@ApplicationContext context: Context): AlarmManager =
            context.getSystemService(AlarmManager::class.java)!!

        /**
         * As with AlarmManager, a null service fails with an exception, and this provider is
         * unscoped.
         */
        @Provides
        fun provideNotificationManager(@ApplicationContext context: Context): NotificationManager =
            context.getSystemService(NotificationManager::class.java)!!
    }
}
