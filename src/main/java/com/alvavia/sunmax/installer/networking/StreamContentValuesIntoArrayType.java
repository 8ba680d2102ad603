package com.alvavia.sunmax.installer.networking;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.MappingJsonFactory;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.joda.JodaModule;

import retrofit.client.Response;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * Deserializes stream content into an array of values of type info.
 * Assumes response body spec.
 *
 * @param <T>
 */
public class StreamContentValuesIntoArrayType<T> implements Func1<Response, Observable<T>> {
    ObjectMapper mMapper;
    Class<T> mType;

    public StreamContentValuesIntoArrayType(ObjectMapper mapper, Class<T> type) {
        mMapper = mapper;
        mType = type;
    }

    @Override
    public Observable<T> call(Response response) {
        return Observable.create(new ObservableReader<>(mMapper, mType, response));
    }


    /**
     * Expects a root object whose every value is an array, e.g. {"a":[x,y],"b":[z]} emits x, y, z
     * in order.
     */
    public static class ObservableReader<T> implements Observable.OnSubscribe<T> {

        ObjectMapper mMapper;
        Class<T> mType;
        Response mResponse;

        public ObservableReader(ObjectMapper mapper, Class<T> type, Response response) {
            mMapper = mapper;
            mType = type;
            mResponse = response;
        }

        @Override
        public void call(Subscriber<? super T> subscriber) {
            mMapper.registerModule(new JodaModule());
            try {
                JsonFactory f = new MappingJsonFactory(mMapper);
                JsonParser jp = f.createParser(mResponse.getBody().in());

                // Only an object root is accepted; anything else goes to onError.
                JsonToken current = jp.nextToken();
                if (current != JsonToken.START_OBJECT) {
                    throw new RuntimeException("Error: root should be object.");
                } // expect map

                // loop over each property of the map
                // we are in an object here so the first token should be the property name
                current = jp.nextToken();
                // Ends at END_OBJECT, or when unsubscribed, possibly mid-object.
                while (current == JsonToken.FIELD_NAME  && !subscriber.isUnsubscribed() ) {
                    current = jp.nextToken();

                    if (current == JsonToken.START_ARRAY) {
                        // we want to loop over each element in the value of the property
                        current = jp.nextToken();
                        while (current != JsonToken.END_ARRAY  && !subscriber.isUnsubscribed() ) {
                            // readValueAs leaves the parser on the element's last token, so the
                            // following nextToken advances to the next element.
                            T v = jp.readValueAs(mType);
                            subscriber.onNext(v);
                            current = jp.nextToken();
                        }

                    } else {
                        // One non-array value aborts the whole stream, even after earlier elements
                        // were emitted.
                        throw new RuntimeException("Error: map values should be array, got: " + current);
                    }
                    // Moves past END_ARRAY to the next field name or the closing END_OBJECT.
                    current = jp.nextToken();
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
