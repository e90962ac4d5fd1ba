/*
 * Supplies the app-wide Preferences DataStore that backs the settings.
 */
package com.zalvazo.app.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DataStoreModule {

    /**
     * The preferencesDataStoreFile helper turns this name into "settings.preferences_pb" under the
     * app's datastore directory, so renaming it starts from an empty store.
     */
    private const val FILE_NAME = "settings"

    /**
     * Singleton scope matters because DataStore throws if two active instances open the same file.
     */
    @Provides
    @Singleton
    fun provideSettingsPreferences(@ApplicationContext context: Context): DataStore<Preferences> =
        PreferenceDataStoreFactory.create(
            produceFile = { context.preferencesDataStoreFile(FILE_NAME) },
        )
}
