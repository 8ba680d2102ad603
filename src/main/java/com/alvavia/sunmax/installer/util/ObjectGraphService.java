package com.alvavia.sunmax.installer.util;

import android.content.Context;

import dagger.ObjectGraph;
import mortar.MortarScope;

/**
 * Finds the Dagger graph that a Mortar scope holds as a service, and builds the graphs of child
 * scopes from it.
 */
public class ObjectGraphService {

    /**
     * The graph is registered and looked up under this name, so both sides must use the same
     * constant.
     */
    public static final String SERVICE_NAME = ObjectGraphService.class.getName();

    /** The graph of the nearest scope of the context. */
    public static ObjectGraph getObjectGraph(Context context) {
        // Scoped contexts hand out their Mortar services through getSystemService, and the result
        // is cast to the graph type.
        return (ObjectGraph) context.getSystemService(SERVICE_NAME);
    }

    public static void inject(Context context, Object object) {
        getObjectGraph(context).inject(object);
    }

    /** The parent scope's graph extended by the modules. */
    public static ObjectGraph create(MortarScope parent, Object... modules) {
        ObjectGraph parentGraph = parent.getService(SERVICE_NAME);
        // plus builds a new child graph, and the parent graph is left unchanged.
        return parentGraph.plus(modules);
    }
}
