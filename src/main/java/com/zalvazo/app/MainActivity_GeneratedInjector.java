/*
 * Declares the call the activity component uses to fill MainActivity's injected members.
 */
package com.zalvazo.app;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
