package com.alvavia.sunmax.installer.mortarscreen;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Create a new child scope with a module
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface WithModule {
    /**
     * Module class to instantiate for the new child scope; kept at runtime so it can be read
     * reflectively.
     */
    Class<?> value();
}
