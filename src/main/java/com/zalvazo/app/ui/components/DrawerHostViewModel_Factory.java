/*
 * Creates DrawerHostViewModel from one LabelRepository provider. get resolves the provider and
 * passes the result to newInstance, which calls the constructor, and create wraps a provider in a
 * new factory.
 */
package com.zalvazo.app.ui.components;

import com.zalvazo.app.domain.repo.LabelRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DrawerHostViewModel_Factory implements Factory<DrawerHostViewModel> {
  private final Provider<LabelRepository> labelsProvider;

  public DrawerHostViewModel_Factory(Provider<LabelRepository> labelsProvider) {
    this.labelsProvider = labelsProvider;
  }

  @Override
  public DrawerHostViewModel get() {
    // A fresh DrawerHostViewModel is built on every call, using whatever the labels provider
    // returns at that moment.
    return newInstance(labelsProvider.get());
  }

  public static DrawerHostViewModel_Factory create(Provider<LabelRepository> labelsProvider) {
    return new DrawerHostViewModel_Factory(labelsProvider);
  }

  public static DrawerHostViewModel newInstance(LabelRepository labels) {
    return new DrawerHostViewModel(labels);
  }
}
