/*
 * Checks that each of four parsers, given a body it cannot read as a Gateway or a Gateway array,
 * returns a stream that ends with exactly one error and no completion.
 */
package com.alvavia.sunmax.installer.networking;

import static org.junit.Assert.assertEquals;

import com.alvavia.sunmax.installer.model.Gateway;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.junit.Test;

import retrofit.client.Response;
import retrofit.mime.TypedByteArray;
import rx.Observable;
import rx.observers.TestSubscriber;

public class ResponseParsingTest {

    private static Response response(String body) {
        return new Response("http://127.0.0.1/", 200, "OK", Collections.emptyList(),
                new TypedByteArray("application/json", body.getBytes(StandardCharsets.UTF_8)));
    }

    /** The stream as an inner stream of an operator sees it, without a guard against a second end. */
    private static void endsWithItsErrorAlone(Observable<Gateway> parsed) {
        TestSubscriber<Gateway> subscriber = new TestSubscriber<>();
        // unsafeSubscribe skips RxJava's SafeSubscriber, which would drop any event after the
        // first end, so an onCompleted sent after the error is counted here.
        parsed.unsafeSubscribe(subscriber);
        assertEquals(1, subscriber.getOnErrorEvents().size());
        assertEquals(0, subscriber.getOnCompletedEvents().size());
    }

    @Test
    public void aBodyThatCannotBeReadEndsWithItsErrorAlone() {
        ObjectMapper mapper = new ObjectMapper();
        // Each input has a shape the target cannot be read from: an array for one object, a number
        // for an array, and an object whose values are not gateways.
        endsWithItsErrorAlone(new StreamContentIntoType<>(mapper, Gateway.class).call(response("[1]")));
        endsWithItsErrorAlone(new StreamContentIntoArrayType<>(mapper, Gateway.class).call(response("5")));
        endsWithItsErrorAlone(new StreamContentValuesIntoArrayType<>(mapper, Gateway.class).call(response("{\"a\": 1}")));
        endsWithItsErrorAlone(new StringContentIntoArrayType<>(mapper, Gateway.class).call("5"));
    }
}
