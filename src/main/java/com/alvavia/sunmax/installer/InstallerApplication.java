package com.alvavia.sunmax.installer;

import android.app.Application;

import com.alvavia.sunmax.installer.util.ObjectGraphService;

import dagger.ObjectGraph;

import mortar.MortarScope;
import mortar.bundler.BundleServiceRunner;

/**
 * Builds the root Dagger graph from DaggerConfig and the root Mortar scope that holds it, and
 * answers system service requests from that scope.
 */
public class InstallerApplication extends Application {

    private MortarScope mRootScope;

    @Override
    public void onCreate() {
        super.onCreate();
        // The root graph and the bundle runner both live here. MortarScope.getScope on this
        // application reaches them through getSystemService.
        mRootScope = MortarScope.buildRootScope()
                .withService(ObjectGraphService.SERVICE_NAME, ObjectGraph.create(DaggerConfig.generateDefaults(this)))
                .withService(BundleServiceRunner.SERVICE_NAME, new BundleServiceRunner())
                .build("Root");
    }

    @Override
    public Object getSystemService(String name) {
        // mRootScope is null before onCreate. Any service asked for earlier goes to the platform.
        if (mRootScope != null && mRootScope.hasService(name)) {
            return mRootScope.getService(name);
        }
        return super.getSystemService(name);
    }
}
