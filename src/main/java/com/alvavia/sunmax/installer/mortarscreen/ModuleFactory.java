package com.alvavia.sunmax.installer.mortarscreen;

import android.content.res.Resources;

/**
 * Creates a dagger module.
 */
public abstract class ModuleFactory<T> {
  /**
   * Override to create the dagger module.
   */
  protected abstract Object createDaggerModule(Resources resources, T screen);
}
