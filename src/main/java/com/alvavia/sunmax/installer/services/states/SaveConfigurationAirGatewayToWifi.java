/*
 * Tells the device at mHost, over SSH, to write its current configuration to flash, after
 * ConfigureAirGatewayToWifi has pushed the wireless settings. The host is set, then the service
 * calls doWork. One attempt runs on a new thread with a 20 s limit and no retries. Its output or
 * error is stored on the main thread before publishProgress is called, and the listener reads
 * getContents or getError.
 */
package com.alvavia.sunmax.installer.services.states;

import android.content.Context;
import android.util.Log;

import com.alvavia.sunmax.installer.services.ProgressPublisher;
import com.alvavia.sunmax.installer.util.SSHCommand;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SaveConfigurationAirGatewayToWifi implements BaseState  , StateHost{
    private String mContents;
    @Inject Context mContext;
    private Throwable mError;
    private String mHost;
    private SSHCommand mSSHCommand = new SSHCommand();
    private static final int SSH_TIME_OUT = 5000;
    /**
     * Both credentials come from system properties when these are set, and otherwise fall back to
     * a built-in default.
     */
    private static final String USERNAME = System.getProperty("solar-gateway.user", "ubnt");
    private static final String PASSWORD = System.getProperty("solar-gateway.password", "ubnt");
    /**
     * This command runs with no arguments.
     */
    private static final String SAVE_CONFIG = "/bin/ubus call airgw flash_config";

    public void setHost( String host ) {
        mHost = host;
    }

    @Override
    public void doWork(final ProgressPublisher service) {

        // There is no retryWhen, so one failure or a 20 s timeout goes straight to onError.
        mSSHCommand.runCommandLater(mHost, USERNAME, PASSWORD, SAVE_CONFIG, SSH_TIME_OUT)
        .timeout(20, TimeUnit.SECONDS , Schedulers.newThread())
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
                new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        // Reached only after the command succeeds, with mContents holding its last
                        // output.
                        service.publishProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("SaveConfigurationAirGatewayToWifi", "ssh command failed", e);
                        // The error is stored before publishing so the listener can read it from
                        // getError.
                        mError = e;
                        service.publishProgress();
                    }

                    @Override
                    public void onNext(String contents) {
                        // If several values arrive, only the last one is kept.
                        mContents = contents;
                    }
                });
    }

    @Override
    public void accept( StateVisitor visitor ) {
        visitor.visit( this );
    }


    public Throwable getError() {
        return mError;
    }

    public String getContents() {
        return mContents;
    }
}
