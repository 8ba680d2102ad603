package com.alvavia.sunmax.installer.pathview;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Identifies the view layout to inflate for a given {@link flow.path.Path} */
@Target(ElementType.TYPE) @Retention(RetentionPolicy.RUNTIME)
public @interface Layout
{
    /**
     * Layout resource ID to inflate for the annotated path class.
     */
    int value();
}
