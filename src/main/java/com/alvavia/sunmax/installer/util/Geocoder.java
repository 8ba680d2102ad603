/*
 * Wraps the platform geocoder in an Observable: each subscription runs a name lookup on the io
 * scheduler and emits the addresses one by one. On API 33 and later the lookup uses the listener
 * form, and on older releases the blocking call. Both paths end in emit, which decides between the
 * addresses and an error.
 */
package com.alvavia.sunmax.installer.util;

import android.content.Context;
import android.location.Address;
import android.os.Build;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Looks addresses up with the platform's geocoder, off the main thread.
 */
public class Geocoder {

    private final android.location.Geocoder mGeocoder;

    public Geocoder(Context context, Locale locale) {
        mGeocoder = new android.location.Geocoder(context, locale);
    }

    /**
     * Emits each address found for the text, best first, at most maxResults; an error when none
     * is found.
     */
    public Observable<Address> getCompleteAddresses(final String address, final int maxResults) {
        return Observable.create(new Observable.OnSubscribe<Address>() {
            @Override
            public void call(final Subscriber<? super Address> subscriber) {
                // From API 33 the call returns at once and the result arrives later through the
                // listener.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    mGeocoder.getFromLocationName(address, maxResults, new android.location.Geocoder.GeocodeListener() {
                        @Override
                        public void onGeocode(List<Address> addresses) {
                            emit(subscriber, address, addresses);
                        }

                        @Override
                        public void onError(String errorMessage) {
                            // Failures on this path carry only a message, so they are wrapped in
                            // an IOException, the same error type as the older path.
                            subscriber.onError(new IOException(errorMessage));
                        }
                    });
                } else {
                    try {
                        // The blocking lookup runs on the io thread chosen by subscribeOn, not on
                        // the subscribing thread.
                        emit(subscriber, address, mGeocoder.getFromLocationName(address, maxResults));
                    } catch (IOException e) {
                        subscriber.onError(e);
                    }
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    private static void emit(Subscriber<? super Address> subscriber, String address, List<Address> addresses) {
        // Null is handled like an empty list, so the subscriber gets an error rather than a bare
        // completion.
        if (addresses == null || addresses.isEmpty()) {
            subscriber.onError(new IOException("No address found for " + address));
            return;
        }
        // Emits in the order the geocoder returned; for example, two matches give two onNext calls
        // and then one onCompleted.
        for (Address found : addresses) {
            subscriber.onNext(found);
        }
        subscriber.onCompleted();
    }
}
