/*
 * Scans for Wi-Fi access points whose SSID contains either gateway marker and collects them for
 * the next state. doWork wraps one scan in an Observable: subscribing registers
 * mScanResultsReadyReceiver and starts a scan. The results broadcast triggers onGetAPList, which
 * hands the results to produceAirGateways, and that drives the stored mSubscriber with matches and
 * completion, or with an error that leads to a delayed resubscription. Matches are added to
 * mAirGateways on the main thread, and progress is published whether or not any were found.
 */
package com.alvavia.sunmax.installer.services.states;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.alvavia.sunmax.installer.services.ProgressPublisher;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class SearchForAirGatewayState implements BaseState, StateHost {

    public static final String AIRGATEWAY_PREFIX = "airGateway";
    public static final String GATEWAY_SSID = "www.alvavia.com";

    @Inject
    Context mContext;
    /**
     * Set when a scan is started and cleared by the first results broadcast, so one scan produces
     * at most one call to onGetAPList.
     */
    boolean mShouldCallback = false;
    ArrayList<ScanResult> mAirGateways = new ArrayList<>();

    ProgressPublisher mProgressPublisher;
    /**
     * Subscriber of the current scan attempt; each retry replaces it, and produceAirGateways
     * clears it once it has signalled the attempt.
     */
    Subscriber<?super ScanResult> mSubscriber;

    BroadcastReceiver mScanResultsReadyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Each attempt registers the receiver afresh, so it unregisters itself on the first
            // broadcast; later scans go unheard until the next attempt registers it again.
            mContext.unregisterReceiver(this);

            if (mShouldCallback) {
                mShouldCallback = false;
                onGetAPList();
            }
        }
    };

    @Override
    public void doWork(ProgressPublisher service) {
        mProgressPublisher = service;

        // Matches from an earlier run are dropped here; within one run only a successful attempt
        // adds matches, because a failing attempt emits none.
        mAirGateways.clear();
        
        Observable.create(new Observable.OnSubscribe<ScanResult>() {
            @Override
            public void call(Subscriber<?super ScanResult> subscriber) {
                // Stored so the broadcast receiver, which runs later and outside this method, can
                // emit into this attempt's stream.
                mSubscriber = subscriber;

                mShouldCallback = true;

                IntentFilter slowReceiverFilter = new IntentFilter();
                slowReceiverFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
                mContext.registerReceiver(mScanResultsReadyReceiver, slowReceiverFilter);

                WifiManager wm = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
                // A scan that is refused, or that Wi-Fi being off stops, brings no broadcast, so
                // this attempt fails here and goes through the retries.
                if (!wm.startScan()) {
                    mContext.unregisterReceiver(mScanResultsReadyReceiver);
                    subscriber.onError(new RuntimeException("Wi-Fi scan not started."));
                }
            }
        }).retryWhen(
                new Func1<Observable<? extends Throwable>, Observable<?>>() {
                    // Each error from an attempt is paired with the next value of a stream holding
                    // twelve 5s, and the Throwable itself is discarded. The timer built from that
                    // value triggers the resubscription; once the stream is used up, no further
                    // delay is produced and the search ends.
                    @Override
                    public Observable<?> call(Observable<? extends Throwable> observable) {
                        //Retry up to 12 times, waiting 5 seconds before each attempt.
                        return observable.zipWith(Observable.just(5).repeat(12), new Func2<Throwable, Integer, Integer>() {
                            @Override
                            public Integer call(Throwable throwable, Integer integer) {
                                return (integer);
                            }
                        })
                                .flatMap(new Func1<Integer, Observable<?>>() {
                                    @Override
                                    public Observable<?> call(Integer seconds) {
                                        return Observable.timer(seconds, TimeUnit.SECONDS);
                                    }
                                });
                    }
                }

        ).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ScanResult>() {
            // Both endings call deferPublishProgress, so the next state is told the same way; an
            // empty getScanResult is what marks a search that found nothing.
            @Override
            public void onCompleted() {
                deferPublishProgress();
            }

            @Override
            public void onError(Throwable e) {
                deferPublishProgress();
            }

            @Override
            public void onNext(ScanResult scanResult) {
                mAirGateways.add(scanResult);
            }
        });
    }

    /**
     * Posts publishProgress to a later turn of the main thread through a zero-delay timer, instead
     * of calling it from inside the callback that ended the search.
     */
    private void deferPublishProgress() {
        Observable.timer(0, TimeUnit.SECONDS, Schedulers.newThread())
                .limit(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
            @Override
            public void onCompleted() {
                mProgressPublisher.publishProgress();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Long aLong) {

            }
        });
    }

    /**
     * Runs when the results broadcast arrives; getScanResults returns the list that the finished
     * scan left in WifiManager.
     */
    private void onGetAPList() {
        WifiManager wm = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        List<ScanResult> scanResults = wm.getScanResults();
        produceAirGateways(scanResults);
    }

    /**
     * Emits every result whose SSID contains either marker, then completes. A null list, an empty
     * list or a list with no match signals an error instead, which makes doWork's retry handler
     * start a new scan. It dereferences mSubscriber, so it must only be called while an attempt is
     * live.
     */
    public void produceAirGateways(List<ScanResult> list) {
        boolean complete = false;

        if ( list != null && list.size() > 0 ) {
            for ( ScanResult result : list ) {
                // A null SSID is skipped; the test is a case-sensitive substring match, so a name
                // with a marker anywhere in it counts.
                if ( result.SSID != null && (result.SSID.contains(AIRGATEWAY_PREFIX) || result.SSID.contains(GATEWAY_SSID))) {
                    mSubscriber.onNext(result);
                    complete = true;
                }
            }
        }

        if ( complete ) {
            mSubscriber.onCompleted();
        } else {
            mSubscriber.onError(new RuntimeException("No airGateway SSIDs found."));
        }

        // Once the attempt has been signalled, its stream gets no further events from here; the
        // next retry stores a fresh subscriber.
        mSubscriber = null;
    }

    @Override
    public void accept(StateVisitor visitor) {
        visitor.visit(this);
    }

    /**
     * Returns the same list that doWork clears and fills, not a copy, so its contents change if
     * the state runs again.
     */
    public List<ScanResult> getScanResult() {
        return mAirGateways;
    }
}
