package com.alvavia.sunmax.installer.pathview;

/**
 * Implemented by views that want to intercept the back button before the default handling.
 */
public interface HandlesBack
{
    // returns true IFF back event handled, else false to let other routines do their thing
    boolean onBackPressed();
}
