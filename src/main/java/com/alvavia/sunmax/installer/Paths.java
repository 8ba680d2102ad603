package com.alvavia.sunmax.installer;

import flow.path.Path;

/**
 * Kinds of paths that views can be asked about.
 */
public class Paths {

    /** A path that shows a master list beside the detail of its selection. */
    public abstract static class MasterDetailPath extends Path {
    }
}
