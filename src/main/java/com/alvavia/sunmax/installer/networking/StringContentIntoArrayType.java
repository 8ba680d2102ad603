/*
 * Emits one mType item per element of a JSON list held in a String, using a streaming Jackson
 * parser. The list may be the root array or the array under a root object's "results" or "configs"
 * property, and any other property is logged and skipped. The Func1 only builds the Observable.
 * The nested OnSubscribe parses on each subscription and ends with onCompleted, or with onError
 * alone if anything throws.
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
 * Deserializes string content into an array of type info.
 * Assumes response body spec.
 *
 * @param <T>
 */
public class StringContentIntoArrayType<T> implements Func1<String, Observable<T>> {
    ObjectMapper mMapper;
    Class<T> mType;

    public StringContentIntoArrayType(ObjectMapper mapper, Class<T> type) {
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

            if (mDebug) {}

                JsonFactory f = new MappingJsonFactory(mMapper);
                JsonParser jp = f.createParser(mResponse);
                JsonToken current;

                current = jp.nextToken();
                if (current == JsonToken.START_ARRAY) {
                    // loop through until we find the end
                    while (jp.nextToken() != JsonToken.END_ARRAY && !subscriber.isUnsubscribed() ) {
                        // Each readValueAs consumes one whole element and leaves the parser on its
                        // last token, so nextToken moves to the next element or END_ARRAY;
                        // "[1,2,3]" with an Integer type emits 1, 2, 3.
                        subscriber.onNext(jp.readValueAs(mType));
                    }
                    if (!subscriber.isUnsubscribed() ) {
                        subscriber.onCompleted();
                    }
                    return;
                }
                // Anything other than an array or object root, including an empty string where
                // nextToken returns null, throws and becomes onError.
                if (current != JsonToken.START_OBJECT) {
                    throw new RuntimeException("Error: root should be object: quiting.");
                } // expect an object

                // loop through until we find a results property
                while (jp.nextToken() != JsonToken.END_OBJECT) {
                    String fieldName = jp.getCurrentName();
                    current = jp.nextToken(); // move from field name to field value
                    // Property order decides emission order, so {"configs":[a],"results":[b]}
                    // emits a then b; a "results" value that is not an array is logged and
                    // skipped.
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
                        // skipChildren passes over a nested object or array and does nothing on a
                        // scalar, so the loop's nextToken finds the next field name or END_OBJECT.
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
