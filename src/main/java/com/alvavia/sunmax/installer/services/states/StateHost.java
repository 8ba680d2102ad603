/*
 * Lets a state be handed to a StateVisitor, which then runs the visit overload for that state's
 * concrete type.
 */
package com.alvavia.sunmax.installer.services.states;

public interface StateHost {

    public void accept(StateVisitor visitor);

}
