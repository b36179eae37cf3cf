/*
 * Lets the application component inject EHPApplication through a single method.
 */
package com.bririzo.ehp.application;

public interface EHPApplication_GeneratedInjector {
  void injectEHPApplication(EHPApplication ehpApplication);
}
