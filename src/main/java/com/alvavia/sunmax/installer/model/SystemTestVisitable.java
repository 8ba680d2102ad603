/*
 * Lets a system-test item pass itself to a SystemTestVisitor through accept.
 */
package com.alvavia.sunmax.installer.model;

public interface SystemTestVisitable {

    void accept(SystemTestVisitor visitor);
}
