/*
 * Receives the current state from the service each time that state's progress is published.
 */
package com.alvavia.sunmax.installer.services;

import com.alvavia.sunmax.installer.services.states.BaseState;

public interface ProgressCallbacks {
    public void onProgress(BaseState state );
}
