package com.alvavia.sunmax.installer.mortarscreen;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Create a new child scope with a module defined by the module factory.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface WithModuleFactory {
  /**
   * Factory class whose createDaggerModule supplies the module, for modules that need resources or
   * screen state.
   */
  Class<? extends ModuleFactory> value();
}
