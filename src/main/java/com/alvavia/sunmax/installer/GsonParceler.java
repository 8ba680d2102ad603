/*
 * Turns Flow path objects into Bundles for saved state and back. wrap stores the runtime class
 * name together with Gson's JSON for the object, and unwrap loads that class by name and has Gson
 * build a new instance from the JSON.
 */
package com.alvavia.sunmax.installer;

import android.os.Bundle;
import android.os.Parcelable;

import com.google.gson.Gson;

import flow.StateParceler;

/**
 * Keeps a path as its class name and its fields in JSON.
 */
public class GsonParceler implements StateParceler {

    private static final String KEY_CLASS = "class";
    private static final String KEY_JSON = "json";

    private final Gson mGson;

    public GsonParceler(Gson gson) {
        mGson = gson;
    }

    @Override
    public Parcelable wrap(Object instance) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CLASS, instance.getClass().getName());
        bundle.putString(KEY_JSON, mGson.toJson(instance));
        return bundle;
    }

    @Override
    public Object unwrap(Parcelable parcelable) {
        Bundle bundle = (Bundle) parcelable;
        try {
            // An unknown class name ends in an unchecked IllegalStateException rather than a
            // checked exception.
            return mGson.fromJson(bundle.getString(KEY_JSON), Class.forName(bundle.getString(KEY_CLASS)));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
