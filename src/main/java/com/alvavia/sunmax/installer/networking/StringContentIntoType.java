/*
 * Binds a JSON object held in a String to one mType instance and emits it through an Observable.
 * Parsing runs on each subscription with a fresh parser over the same string. It emits at most one
 * item and then completes, or sends only onError if the root is not an object or binding fails.
 */
package com.alvavia.sunmax.installer.networking;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.MappingJsonFactory;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.joda.JodaModule;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * Deserializes string content into a single object of type info.
 * Assumes response body spec.
 *
 * @param <T>
 */
public class StringContentIntoType<T> implements Func1<String, Observable<T>> {
    ObjectMapper mMapper;
    Class<T> mType;

    public StringContentIntoType(ObjectMapper mapper, Class<T> type) {
        mMapper = mapper;
        mType = type;
    }

    @Override
    public Observable<T> call(String response) {
        return Observable.create(new ObservableReader<>(mMapper, mType, response));
    }


    public static class ObservableReader<T> implements Observable.OnSubscribe<T> {

        ObjectMapper mMapper;
        Class<T> mType;
        String mResponse;
        boolean mDebug = false;

        public ObservableReader(ObjectMapper mapper, Class<T> type, String response) {
            mMapper = mapper;
            mType = type;
            mResponse = response;
        }

        @Override
        public void call(Subscriber<? super T> subscriber) {
            mMapper.registerModule(new JodaModule());
            try {

                if (mDebug) {

                }

                JsonFactory f = new MappingJsonFactory(mMapper);
                JsonParser jp = f.createParser(mResponse);
                JsonToken current = jp.nextToken();
                // An array root, a scalar or an empty string (nextToken returns null) all end here
                // as onError.
                if (current != JsonToken.START_OBJECT) {
                    throw new RuntimeException("Error: root should be object: quiting.");
                }
                // readValueAs consumes the root object from this START_OBJECT to its matching
                // END_OBJECT and binds it with the mapper's settings.
                subscriber.onNext(jp.readValueAs(mType));


            } catch (Exception e) {
                // An error ends the stream; no completion follows it.
                subscriber.onError(e);
                return;
            }
            // No completion is sent to a subscriber that has already unsubscribed.
            if (!subscriber.isUnsubscribed())
                subscriber.onCompleted();
        }
    }
}
