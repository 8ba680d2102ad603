package com.alvavia.sunmax.installer.mortarscreen;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Defines the {@link android.view.View} layout of a Screen.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Layout {
    /**
     * Resource id of the layout to inflate for the annotated screen; read reflectively, hence
     * runtime retention.
     */
    int value();
}
