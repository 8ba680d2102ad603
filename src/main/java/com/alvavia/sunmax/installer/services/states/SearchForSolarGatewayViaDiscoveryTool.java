/*
 * Searches the network through the discovery library's query servers for a device whose product
 * equals SOLAR_GATEWAY_PRODUCT_NAME, waiting at most 10 seconds. doWork resets state, attaches
 * this object as a listener to every query server, sends a search query and starts a timeout.
 * foundDevice records a matching device. Either the first match or the timeout calls onComplete,
 * which detaches the listeners, cancels the timeout and publishes progress on the main thread.
 * Callers then read getDevices, which stays empty when no match arrived in time.
 */
package com.alvavia.sunmax.installer.services.states;

import android.util.Log;

import com.alvavia.discovery.net.Device;
import com.alvavia.discovery.net.QueryServer;
import com.alvavia.discovery.net.QueryServerListener;
import com.alvavia.discovery.net.lib.Library;
import com.alvavia.sunmax.installer.services.ProgressPublisher;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchForSolarGatewayViaDiscoveryTool implements BaseState, StateHost, QueryServerListener {

    private static final String SOLAR_GATEWAY_PRODUCT_NAME = "SunMAX Gateway";
    private ProgressPublisher mProgressPublisher;

    private ArrayList<Device> mDevices = new ArrayList<>();
    /**
     * Lets only the first of the match and the timeout finish the search; doWork resets it for
     * each run.
     */
    private boolean mHasBeenUsed = false;
    /**
     * Kept so that a match can cancel the pending timeout; if a match arrives before this is
     * stored, the flag in onComplete still stops the timeout from finishing the search again.
     */
    Subscription mTimeoutSubscriber;

    @Override
    public void doWork(final ProgressPublisher service) {
        mProgressPublisher = service;

        mHasBeenUsed = false;

        mDevices.clear();

        Library.startQueryServers();

        QueryServer[] queryServers = Library.getQueryServers();

        for ( int i = 0; i < queryServers.length; i++ ) {
            queryServers[i].addListener(this);
        }

        // Listeners are attached before the query goes out, so replies to it reach foundDevice.
        Library.issueSearchQuery();

        // After 10000 ms the timer completes, and onCompleted ends the search with whatever was
        // found, possibly nothing.
        mTimeoutSubscriber = Observable.timer(10000, TimeUnit.MILLISECONDS, Schedulers.computation())
                .subscribeOn(Schedulers.newThread())
                .limit(1)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                        onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {

                        Log.e("error", "SearchForSolarGatewayViaDiscoveryTool", e);
                    }

                    @Override
                    public void onNext(Long aLong) {

                    }
                });
    }

    @Override
    public synchronized void foundDevice(Device dev) {
        // Only an exact product-name match counts; other devices are ignored and the search keeps
        // waiting. Being synchronized with onComplete, the add and the completion step don't
        // interleave with the timeout.
        if (SOLAR_GATEWAY_PRODUCT_NAME.equals(dev.getProduct()) ) {
            mDevices.add(dev);
            onComplete();
        }
    }

    /**
     * Returns the live list, not a copy; doWork clears it on the next run.
     */
    public ArrayList<Device> getDevices() {
        return mDevices;
    }

    @Override
    public void scanIterationDone() {

    }

    public synchronized void onComplete() {
        // The timeout and a found device can both call this, on different threads; the lock and
        // the flag let only the first one through.
        if ( mHasBeenUsed == false ) {
            mHasBeenUsed = true;
            // Detaching from every server stops this search from getting further foundDevice
            // calls.
            QueryServer[] queryServers = Library.getQueryServers();
            for (int i = 0; i < queryServers.length; i++) {
                queryServers[i].clearListeners();
            }

            // A match that arrives before the 10 seconds are up cancels the pending timer, so its
            // onCompleted never runs.
            if ( mTimeoutSubscriber != null && !mTimeoutSubscriber.isUnsubscribed() ) {
                mTimeoutSubscriber.unsubscribe();
            }

            //Make the onCompleted calldown run in the next run of the main thread, instead of in this discovery thread.
            Observable.just(1).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Integer>(){
                @Override
                public void onCompleted() {

                    // Runs on the main thread after onComplete has returned and released the lock.
                    mProgressPublisher.publishProgress();
                }

                @Override
                public void onError(Throwable e) {
                    Log.e("DiscoverySearch", "SearchForSolarGatewayViaDiscoveryTool (?)",e);

                }

                @Override
                public void onNext(Integer integer) {

                }
            });
        }
    }

    @Override
    public void accept(StateVisitor visitor) {
        visitor.visit(this);
    }
}
