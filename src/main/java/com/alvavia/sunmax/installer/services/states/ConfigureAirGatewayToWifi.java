/*
 * Pushes a wireless setup, given as JSON, to the device at mHost by running one ubus command over
 * SSH, then reports back on the main thread. Callers set the host and JSON, then the service's
 * runState calls doWork. A failed or timed-out attempt is retried a bounded number of times. When
 * the stream completes or finally fails, the state stores the last output or the error and calls
 * publishProgress, so the listener can read getContents or getError. accept lets a StateVisitor
 * act on this concrete type.
 */
package com.alvavia.sunmax.installer.services.states;

import android.util.Log;

import com.alvavia.sunmax.installer.services.ProgressPublisher;
import com.alvavia.sunmax.installer.util.SSHCommand;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class ConfigureAirGatewayToWifi implements BaseState  , StateHost{
    private String mContents;
    private String mHost;
    private String mJson;
    private Throwable mError;
    /**
     * One SSHCommand per state instance, reused by every retry attempt.
     */
    private SSHCommand mSSHCommand = new SSHCommand();
    private static final int SSH_TIME_OUT = 5000;
    /**
     * Both credentials come from system properties when these are set, and otherwise fall back to
     * a built-in default.
     */
    private static final String USERNAME = System.getProperty("solar-gateway.user", "ubnt");
    private static final String PASSWORD = System.getProperty("solar-gateway.password", "ubnt");
    /**
     * The JSON is appended to this prefix as one single-quoted shell argument.
     */
    private static final String CONNECT_TO_WIFI_COMMAND_PREFIX = "/bin/ubus call airgw setup_wireless ";

    public void setHost( String host ) {
        mHost = host;
    }

    public void setJson( String json ) {mJson = json; }


    @Override
    public void doWork(final ProgressPublisher service) {
        // single quotes inside the JSON are escaped so it stays one shell argument
        String quotedJson = mJson == null ? null : mJson.replace("'", "'\\''");
        // For example, JSON {"n":"it's"} becomes '{"n":"it'\''s"}'. A null JSON yields the literal
        // argument 'null'.
        String command = CONNECT_TO_WIFI_COMMAND_PREFIX + "'" + quotedJson + "'";

        // timeout sits above retryWhen, so each resubscribed attempt gets its own 30 s window, and
        // a timeout counts as a failure to retry. At worst that is 11 attempts × 30 s plus 10 × 1
        // s pauses, about 340 s, before onError.
        mSSHCommand.runCommandLater(mHost, USERNAME, PASSWORD, command, SSH_TIME_OUT)
                .timeout(30, TimeUnit.SECONDS , Schedulers.newThread())
                .retryWhen( // up to 10 retries, one second apart
                        new Func1<Observable<? extends Throwable>, Observable<?>>() {
                            @Override
                            public Observable<?> call(Observable<? extends Throwable> attempts) {
                                // After ten retries the eleventh failure is handed on to onError
                                // instead of being retried.
                                return attempts.zipWith(Observable.range(1, 11), new Func2<Throwable, Integer, Object>() {
                                    @Override
                                    public Object call(Throwable throwable, Integer i) {
                                        // Each failure is paired with the next number from 1 to
                                        // 11. Failures 1 to 10 pass their number on, and the 11th
                                        // passes the Throwable itself.
                                        return i <= 10 ? i : throwable;
                                    }
                                }).flatMap(new Func1<Object, Observable<?>>() {
                                    @Override
                                    public Observable<?> call(Object attempt) {
                                        // A number schedules a resubscribe after one second. A
                                        // Throwable ends the retry stream with that error.
                                        return attempt instanceof Throwable ? Observable.error((Throwable) attempt) : Observable.timer(1, TimeUnit.SECONDS);
                                    }
                                });
                            }
                        }
                )
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Subscriber<String>() {
                            @Override
                            public void onCompleted() {
                                // Reached only after a successful attempt, with mContents holding
                                // its output.
                                service.publishProgress();
                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.e("error", "ConfigureAirGatewayToWifi", e);
                                // The error is stored before publishing so the listener can read
                                // it from getError inside onProgress.
                                mError = e;
                                service.publishProgress();
                            }

                            @Override
                            public void onNext(String contents) {
                                // If several values arrive, only the last one is kept.
                                mContents = contents;
                            }
                        });
    }

    @Override
    public void accept( StateVisitor visitor ) {
        visitor.visit( this );
    }


    public Throwable getError() {
        return mError;
    }

    public String getContents() {
        return mContents;
    }
}
