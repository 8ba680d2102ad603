/*
 * Checks whether a device with an expected hardware address appears in the device list printed by
 * a discovery command run over SSH on the host named by bridge.host. doWork runs the command
 * through SSHCommand and parses the JSON output into an ArpResponseSet. Only a set containing the
 * expected address is let through; an empty output or a set without the address becomes an error
 * that the retry handler answers with another attempt. On success the matching ArpResponse goes
 * into mContents and progress is published on a later main-thread turn. On final failure the error
 * goes into mThrowable and progress is published at once.
 */
package com.alvavia.sunmax.installer.services.states;

import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.alvavia.sunmax.installer.model.ArpResponse;
import com.alvavia.sunmax.installer.model.ArpResponseSet;
import com.alvavia.sunmax.installer.networking.StringContentIntoType;
import com.alvavia.sunmax.installer.services.ProgressPublisher;
import com.alvavia.sunmax.installer.util.SSHCommand;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class SearchForSolarGateway implements BaseState, StateHost {

    /**
     * Host and credentials are read once, when the class loads, from system properties, with
     * built-in fallbacks when a property is unset; setting a property afterwards has no effect.
     */
    private static final String HOST = System.getProperty("bridge.host", "192.168.1.1");

    private static final String USERNAME = System.getProperty("bridge.user", "ubnt");
    private static final String PASSWORD = System.getProperty("bridge.password", "ubnt");

    private static final String SSH_GET_SOLAR_GATEWAY_COMMAND = "/usr/bin/discover -d 2000 -j 2> /dev/null";

    private static final int SSH_TIME_OUT = 15000;

    private ArpResponse mContents;

    Throwable mThrowable;

    /**
     * Compared against each device's address after upper-casing, so it must be given in upper
     * case; a lower-case value never matches and every run ends in failure.
     */
    private final String EXPECTED_MAC_ADDRESS;

    private SSHCommand mSSHCommand = new SSHCommand();

    public SearchForSolarGateway(String expectedMacAddress) {
        EXPECTED_MAC_ADDRESS = expectedMacAddress;
    }

    @Override
    public void doWork(final ProgressPublisher service) {
        // Reset so a result or failure from an earlier run isn't reported for this one.
        mThrowable = null;
        mContents = null;

        // The retry handler below resubscribes to this same Observable for each attempt.
        Observable<String> observable = mSSHCommand.runCommandLater(HOST, USERNAME, PASSWORD, SSH_GET_SOLAR_GATEWAY_COMMAND, SSH_TIME_OUT);

        // Without this, output that ends with no string would complete the chain with both
        // mContents and mThrowable null; as an error it is retried like any other failure.
        observable.switchIfEmpty(Observable.<String>error(new NullPointerException()))
                .map(new StringContentIntoType<ArpResponseSet>(new ObjectMapper(), ArpResponseSet.class))
                .flatMap(
                        new Func1<Observable<ArpResponseSet>, Observable<ArpResponseSet>>() {
                            // The map step yields an Observable per output string; this flatMap
                            // flattens it into plain ArpResponseSet items, and the inner flatMap
                            // to just passes each set through unchanged.
                            @Override
                            public Observable<ArpResponseSet> call(Observable<ArpResponseSet> arpResponseSetObservable) {
                                return arpResponseSetObservable.flatMap(new Func1<ArpResponseSet, Observable<ArpResponseSet>>() {
                                    @Override
                                    public Observable<ArpResponseSet> call(ArpResponseSet arpResponseSet) {
                                        return Observable.just(arpResponseSet);
                                    }
                                });
                            }
                        })
                .filter(new Func1<ArpResponseSet, Boolean>() {
                    // Passes a set only if some device has the expected address. Otherwise it
                    // throws, which the chain turns into an error, so a set without the device
                    // causes a retry instead of being silently dropped.
                    @Override
                    public Boolean call(ArpResponseSet arpResponseSet) {
                        for (ArpResponse arpResponse : arpResponseSet.getDevices()) {
                            // A device without an address is skipped; a reported address in lower
                            // case, for example, is upper-cased before it is compared.
                            if (arpResponse.getHwaddr() != null && EXPECTED_MAC_ADDRESS.equals(arpResponse.getHwaddr().toUpperCase())) {
                                return true;
                            }
                        }
                        throw new RuntimeException("EXPECTED_MAC_ADDRESS not found.");
                    }
                })
                .retryWhen(
                        new Func1<Observable<? extends Throwable>, Observable<?>>() {
                            // Allows 13 attempts at most (1 + 12), with 12 × 15 s = 180 s of
                            // waiting plus each SSH run. The thirteenth failure is handed on to
                            // onError, so getThrowable tells why the search ended.
                            @Override
                            public Observable<?> call(Observable<? extends Throwable> observable) {
                                //Retry up to 12 times, waiting 15 seconds before each attempt.
                                return observable.zipWith(Observable.range(1, 13), new Func2<Throwable, Integer, Object>() {
                                    // The result is typed Object so that one stream can carry
                                    // either a delay in seconds or the error to finish with.
                                    @Override
                                    public Object call(Throwable throwable, Integer attempt) {
                                        return attempt <= 12 ? 15 : throwable;
                                    }
                                })
                                        .flatMap(new Func1<Object, Observable<?>>() {
                                            @Override
                                            public Observable<?> call(Object seconds) {
                                                // A Throwable ends the handler stream with that
                                                // error, which retryWhen passes to onError; an
                                                // Integer becomes a timer whose single tick starts
                                                // the next attempt.
                                                return seconds instanceof Throwable ? Observable.error((Throwable) seconds) : Observable.timer((Integer) seconds, TimeUnit.SECONDS);
                                            }
                                        });
                            }
                        }

                ).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArpResponseSet>() {
                    // The filter lets only matching sets through, so completion means onNext has
                    // already set mContents; publishProgress is posted to a later main-thread
                    // turn.
                    @Override
                    public void onCompleted() {

                        Observable.timer(0, TimeUnit.SECONDS, Schedulers.newThread())
                                .limit(1)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<Long>() {
                                    @Override
                                    public void onCompleted() {
                                        service.publishProgress();
                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onNext(Long aLong) {

                                    }
                                });
                    }

                    // Reached once the retry handler passes an error on; the error is kept for
                    // getThrowable, mContents stays null, and progress is published straight away.
                    @Override
                    public void onError(Throwable e) {
                        Log.e("error", "GetNetworksFromSolarGateway", e);
                        mThrowable = e;
                        service.publishProgress();
                    }

                    @Override
                    public void onNext(ArpResponseSet arpResponseSet) {

                        // Rescans the set the filter already approved; if several devices carry
                        // the expected address, the last one wins.
                        for (ArpResponse arpResponse : arpResponseSet.getDevices()) {
                            if (arpResponse.getHwaddr() != null && EXPECTED_MAC_ADDRESS.equals(arpResponse.getHwaddr().toUpperCase())) {
                                mContents = arpResponse;
                            }
                        }
                    }
                });
    }

    @Override
    public void accept(StateVisitor visitor) {
        visitor.visit(this);
    }

    /**
     * Null until a matching device is found, and reset by each doWork; read it after progress is
     * published.
     */
    public ArpResponse getContents() {
        return mContents;
    }

    /**
     * Set only when the search ended in failure, and reset by each doWork.
     */
    public Throwable getThrowable() {
        return mThrowable;
    }
}
