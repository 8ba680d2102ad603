/*
 * Defines the screen that shows QR-scanning instructions for a given provisioning mode. The path
 * stores the mode, and its inner Module exposes it under PROVISION_MODE to the view's graph. The
 * singleton Presenter receives the mode by injection and adds no behaviour of its own.
 */
package com.alvavia.sunmax.installer.screens;

import com.alvavia.sunmax.installer.DaggerConfig;
import com.alvavia.sunmax.installer.R;
import com.alvavia.sunmax.installer.mortarscreen.WithModule;
import com.alvavia.sunmax.installer.pathview.AnalyticsPresenter;
import com.alvavia.sunmax.installer.pathview.BasePath;
import com.alvavia.sunmax.installer.pathview.Layout;
import com.alvavia.sunmax.installer.view.QRInstructionsView;

import dagger.Provides;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@WithModule(QRInstructions.Module.class)
@Layout(R.layout.pane_scan_qr_instructions)
public class QRInstructions extends BasePath {

    private int mProvisionMode;

    public QRInstructions(int provisionMode){
        mProvisionMode = provisionMode;
    }

    @Override
    public boolean showActionbar() {
        return true;
    }

    @Override
    public int getPathResourceName() {
        return R.string.scan_qr_instructions_title;
    }


    /**
     * Module is a non-static inner class, so getMode reads the enclosing path's field; library =
     * true lets its binding go unused without an error.
     */
    @dagger.Module(injects = QRInstructionsView.class, addsTo = DaggerConfig.class, library = true)
    public class Module {
        @Provides
        @Named("PROVISION_MODE")
        public int getMode(){
            return mProvisionMode;
        }
    }


    @Singleton
    public static class Presenter extends AnalyticsPresenter<QRInstructionsView> {
        /**
         * Public, unlike the injected fields of the other presenters here, so it can be read from
         * outside this package.
         */
        @Inject
        @Named("PROVISION_MODE")
        public int mProvisionMode;

    }

}
