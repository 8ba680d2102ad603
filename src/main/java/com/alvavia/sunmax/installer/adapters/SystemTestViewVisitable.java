/*
 * Lets a row holder dispatch itself to the visitor overload for its class.
 */
package com.alvavia.sunmax.installer.adapters;

public interface SystemTestViewVisitable {
    void accept(SystemTestViewVisitor systemTestViewVisitor);
}
