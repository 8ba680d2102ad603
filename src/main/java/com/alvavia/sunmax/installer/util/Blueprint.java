/*
 * Deprecated interface exposing a Mortar scope name and a Dagger module object.
 */
package com.alvavia.sunmax.installer.util;

@Deprecated
public interface Blueprint {
    String getMortarScopeName();

    Object getDaggerModule();
}
