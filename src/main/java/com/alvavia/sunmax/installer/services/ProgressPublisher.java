/*
 * Runs a state and reports progress back to whoever is listening for it.
 */
package com.alvavia.sunmax.installer.services;

import com.alvavia.sunmax.installer.services.states.BaseState;

public interface ProgressPublisher {
    public void runState(BaseState state);
    public void publishProgress();

}
