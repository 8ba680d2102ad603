/*
 * Wraps a Retrofit response whose JSON body holds a list into an Observable that emits one mType
 * item per list element, read with a streaming Jackson parser. The list may be the root array or
 * the array under a "results" or "configs" property of a root object, and other properties are
 * logged and skipped. The Func1 only builds the Observable. The nested OnSubscribe parses the body
 * on each subscription and ends with onCompleted or, if anything throws, with onError alone.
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
 * Deserializes stream content into an array of type info.
 * Assumes response body spec.
 *
 * @param <T>
 */
public class StreamContentIntoArrayType<T> implements Func1<Response, Observable<T>> {
    /**
     * The caller's mapper, passed on to every reader; each subscription registers the Joda module
     * on this same instance and builds its parser from it.
     */
    ObjectMapper mMapper;
    Class<T> mType;

    public StreamContentIntoArrayType(ObjectMapper mapper, Class<T> type) {
        mMapper = mapper;
        mType = type;
    }

    /**
     * Nothing is read yet; the body is parsed only when the returned Observable is subscribed.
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
                if (current == JsonToken.START_ARRAY) {
                    // loop through until we find the end
                    while (jp.nextToken() != JsonToken.END_ARRAY && !subscriber.isUnsubscribed() ) {
                        // readValueAs consumes the whole element starting at the current token, so
                        // the next nextToken reaches the following element or END_ARRAY; for
                        // [{...},{...}] two items are emitted.
                        subscriber.onNext(jp.readValueAs(mType));
                    }
                    if (!subscriber.isUnsubscribed() ) {
                        subscriber.onCompleted();
                    }
                    // Returning here keeps the completion at the end from being sent a second
                    // time.
                    return;
                }
                // A scalar root, or an empty body where nextToken returns null, throws here and
                // reaches the subscriber as onError.
                if (current != JsonToken.START_OBJECT) {
                    throw new RuntimeException("Error: root should be object: quiting.");
                } // expect an object

                // loop through until we find a results property
                while (jp.nextToken() != JsonToken.END_OBJECT) {
                    String fieldName = jp.getCurrentName();
                    current = jp.nextToken(); // move from field name to field value
                    // For {"count":2,"results":[a,b]}, count is logged as unprocessed and a then b
                    // are emitted; if both names appear, items from both arrays are emitted in
                    // document order.
                    if (fieldName.equals("results") || fieldName.equals("configs") ) {
                        if (current == JsonToken.START_ARRAY) {
                            // loop through until we find the end
                            while (jp.nextToken() != JsonToken.END_ARRAY && !subscriber.isUnsubscribed() ) {
                                subscriber.onNext(jp.readValueAs(mType));
                            }
                        } else {
                            System.out.println("Error: results should be an array: skipping.");
                            jp.skipChildren();
                        }
                    } else {
                        System.out.println("Unprocessed property: " + fieldName);
                        // skipChildren jumps over a nested object or array and does nothing on a
                        // scalar, so the loop's next nextToken starts at the following field name
                        // or END_OBJECT.
                        jp.skipChildren();
                    }
                }

            } catch (Exception e) {
                // An error ends the stream; no completion follows it.
                subscriber.onError(e);
                return;
            }
            if (!subscriber.isUnsubscribed())
                subscriber.onCompleted();
        }
    }
}
