/*
 * Builds SettingsViewModel instances for Dagger from two providers, one for the settings
 * repository and one for a Context, resolving both on every get call and passing them to
 * newInstance.
 */
package com.zalvazo.app.ui.settings;

import android.content.Context;

import com.zalvazo.app.domain.repo.SettingsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<SettingsRepository> settingsProvider;

  private final Provider<Context> contextProvider;

  public SettingsViewModel_Factory(Provider<SettingsRepository> settingsProvider,
      Provider<Context> contextProvider) {
    this.settingsProvider = settingsProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public SettingsViewModel get() {
    // The Context comes from its own provider like any other dependency; which Context is supplied
    // is decided by that provider's binding, not by this factory.
    return newInstance(settingsProvider.get(), contextProvider.get());
  }

  public static SettingsViewModel_Factory create(Provider<SettingsRepository> settingsProvider,
      Provider<Context> contextProvider) {
    return new SettingsViewModel_Factory(settingsProvider, contextProvider);
  }

  public static SettingsViewModel newInstance(SettingsRepository settings, Context context) {
    return new SettingsViewModel(settings, context);
  }
}
