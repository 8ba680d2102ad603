/*
 * One step of the flow: doWork starts the work and, when it ends, reports through the given
 * publisher.
 */
package com.alvavia.sunmax.installer.services.states;

import com.alvavia.sunmax.installer.services.ProgressPublisher;

public interface BaseState {
    void doWork(ProgressPublisher service);
}
