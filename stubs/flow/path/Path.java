/*
 * Stand-in for flow-path's Path (0.12 era): the base class of a screen's key in the history.
 */
package flow.path;

public abstract class Path {
}
