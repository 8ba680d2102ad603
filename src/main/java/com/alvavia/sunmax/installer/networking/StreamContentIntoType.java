/*
 * Wraps a Retrofit response whose JSON body is a single object into an Observable that emits that
 * object bound to mType. The Func1 only builds the Observable. The nested OnSubscribe reads the
 * body on each subscription, emits at most one item and then completes, or sends only onError if
 * parsing fails.
 */
package com.alvavia.sunmax.installer.networking;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.MappingJsonFactory;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.joda.JodaModule;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import retrofit.client.Response;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * Deserializes stream content into a single object of type info.
 * Assumes response body spec.
 *
 * @param <T>
 */
public class StreamContentIntoType<T> implements Func1<Response, Observable<T>> {
    ObjectMapper mMapper;
    Class<T> mType;

    public StreamContentIntoType(ObjectMapper mapper, Class<T> type) {
        mMapper = mapper;
        mType = type;
    }

    /**
     * The Observable is lazy, so the response body is not touched until a subscriber arrives.
     */
    @Override
    public Observable<T> call(Response response) {
        return Observable.create(new ObservableReader<>(mMapper, mType, response));
    }


    public static class ObservableReader<T> implements Observable.OnSubscribe<T> {

        ObjectMapper mMapper;
        Class<T> mType;
        Response mResponse;
        boolean mDebug = false;

        public ObservableReader(ObjectMapper mapper, Class<T> type, Response response) {
            mMapper = mapper;
            mType = type;
            mResponse = response;
        }

        @Override
        public void call(Subscriber<? super T> subscriber) {
            // This is added to the shared mapper on every subscription so that Joda date and time
            // fields can be bound.
            mMapper.registerModule(new JodaModule());
            try {

                if (mDebug) {
                    // to convert InputStream to String we use BufferedReader
                    BufferedReader reader = new BufferedReader(
                            new InputStreamReader(mResponse.getBody().in()));
                    String line = reader.readLine();
                    StringBuilder result = new StringBuilder();
                    for (; line != null; ) {
                        result.append(line);
                        line = reader.readLine();
                    }
                    result.toString();
                    result.toString();
                }

                JsonFactory f = new MappingJsonFactory(mMapper);
                JsonParser jp = f.createParser(mResponse.getBody().in());
                JsonToken current;

                current = jp.nextToken();
                // Only an object root is accepted; an array, a scalar or an empty body (nextToken
                // returns null) throws and ends as onError.
                if (current != JsonToken.START_OBJECT) {
                    throw new RuntimeException("Error: root should be object: quiting.");
                }
                // readValueAs binds the whole root object, from this START_OBJECT to its matching
                // END_OBJECT, into one mType instance; it is emitted without an unsubscription
                // check.
                subscriber.onNext(jp.readValueAs(mType));

            } catch (Exception e) {
                // An error ends the stream; no completion follows it.
                subscriber.onError(e);
                return;
            }
            // Completion follows the single item only while the subscriber is still subscribed.
            if (!subscriber.isUnsubscribed())
                subscriber.onCompleted();
        }
    }
}
