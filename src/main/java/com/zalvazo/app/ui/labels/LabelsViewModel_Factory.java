/*
 * Builds LabelsViewModel for Dagger from one LabelRepository provider. get calls the provider once
 * and passes the result to newInstance, which calls the constructor, while create only wraps the
 * provider in a new factory.
 */
package com.zalvazo.app.ui.labels;

import com.zalvazo.app.domain.repo.LabelRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LabelsViewModel_Factory implements Factory<LabelsViewModel> {
  private final Provider<LabelRepository> labelsProvider;

  public LabelsViewModel_Factory(Provider<LabelRepository> labelsProvider) {
    this.labelsProvider = labelsProvider;
  }

  @Override
  public LabelsViewModel get() {
    return newInstance(labelsProvider.get());
  }

  public static LabelsViewModel_Factory create(Provider<LabelRepository> labelsProvider) {
    return new LabelsViewModel_Factory(labelsProvider);
  }

  public static LabelsViewModel newInstance(LabelRepository labels) {
    return new LabelsViewModel(labels);
  }
}
