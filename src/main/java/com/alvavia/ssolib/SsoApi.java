/*
 * Client for the single sign-on endpoints: login, reading the signed-in or a named user,
 * registration, password reset and search. Each method returns an Observable whose subscribe
 * action checks its arguments, builds a fresh connection builder from the base URL and runs the
 * request. For most calls it then parses the reply into a model through BaseApi.parseType, which
 * throws on failed statuses. Each subscription sends a new request; a successful call emits one
 * item and completes, except passwordReset, which emits none.
 */
package com.alvavia.ssolib;

import android.net.Uri;
import android.util.Log;

import com.alvavia.ssolib.models.Search;
import com.alvavia.ssolib.models.SsoUser;
import com.alvavia.ssolib.net.UbiquitiApiConnectionFactory;
import com.alvavia.ssolib.net.UbiquitiHttpResponse;
import com.alvavia.ssolib.net.UbiquitiHttpURLConnectionBuilder;

import java.net.HttpURLConnection;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

public class SsoApi extends BaseApi {
    public static final String LOG_TAG = SsoApi.class.getName();

    /**
     * Any value other than PRODUCTION, including CUSTOM and null, picks the staging URL; a custom
     * base URL goes through getNewSsoApiFromCustomUrl.
     */
    public static SsoApi getNewSsoApi(BaseApi.ENVIRONMENT env) {
        if (BaseApi.ENVIRONMENT.PRODUCTION == env) {
            return getNewSsoApiFromCustomUrl(BuildConfig.PRODUCTION_SSO_URL);
        } else {
            return getNewSsoApiFromCustomUrl(BuildConfig.STAGING_SSO_URL);
        }
    }

    public static SsoApi getNewSsoApiFromCustomUrl(String baseUrl) {
        UbiquitiApiConnectionFactory connectionFactory = new UbiquitiApiConnectionFactory();
        return new SsoApi(baseUrl, connectionFactory);
    }

    /**
     * Takes the concrete connection factory class rather than the builder type BaseApi accepts, so
     * a replacement factory has to be a subclass of it.
     */
    public SsoApi(String baseSsoUrl, UbiquitiApiConnectionFactory connectionFactory) {
        super(baseSsoUrl, connectionFactory);
    }

    public Observable<SsoUser> login(final String email, final String password) {
        return Observable.create(new Observable.OnSubscribe<SsoUser>() {
            @Override
            public void call(final Subscriber<? super SsoUser> subscriber) {

                // Null arguments are reported through onError and no request is sent. An empty
                // string is not rejected and goes to the server as is.
                if (email == null) {
                    subscriber.onError(new NullPointerException("Email is null."));
                } else if (password == null) {
                    subscriber.onError(new NullPointerException("Password is null."));
                } else {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("user", email);
                        jsonObject.put("password", password);
                    } catch (JSONException jEx) {
                        subscriber.onError(jEx);
                    }

                    String url = mBaseUrl + "login";
                    UbiquitiHttpURLConnectionBuilder httpConnection = mApiConnectionFactoryBuilder.getNewUbiquitiHttpURLConnectionBuilder();
                    httpConnection.setRequestType("POST");
                    httpConnection.addRequestProperty("Content-Type", "application/json");
                    httpConnection.setDoOutput(true);
                    httpConnection.setURL(url);
                    // The body is {"user": email, "password": password}; a 401 reply surfaces
                    // through parseType as an UNAUTHORIZED exception, and a success emits the
                    // parsed user.
                    httpConnection.setContent(jsonObject);

                    UbiquitiHttpResponse httpResponse = httpConnection.executeRequest();
                    try {
                        SsoUser userObject = parseType(SsoUser.class, httpResponse);
                        subscriber.onNext(userObject);
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        subscriber.onError(e);
                    }
                }
            }
        });
    }

    public Observable<SsoUser> retrieveLoggedInUser() {
        return Observable.create(new Observable.OnSubscribe<SsoUser>() {
            @Override
            public void call(final Subscriber<? super SsoUser> subscriber) {
                // Takes no arguments to check; the reply goes straight to parseType, so an error
                // status or empty body arrives as onError.
                String url = mBaseUrl + "user/self";
                UbiquitiHttpURLConnectionBuilder httpConnection = mApiConnectionFactoryBuilder.getNewUbiquitiHttpURLConnectionBuilder();
                httpConnection.setRequestType("GET");
                httpConnection.setDoOutput(false);
                httpConnection.setURL(url);

                UbiquitiHttpResponse httpResponse = httpConnection.executeRequest();
                try {
                    SsoUser userObject = parseType(SsoUser.class, httpResponse);
                    subscriber.onNext(userObject);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    public Observable<SsoUser> retrieveUser(final String username) {
        return Observable.create(new Observable.OnSubscribe<SsoUser>() {
            @Override
            public void call(final Subscriber<? super SsoUser> subscriber) {
                // A null name is reported through onError. Uri.encode escapes characters such as /
                // and @, so a name like a/b becomes the single segment a%2Fb.
                if (username == null) {
                    subscriber.onError(new NullPointerException("User Id is null."));
                } else {
                    // The username is encoded as one path segment, as the email in passwordReset and
                    // the term in search are encoded.
                    String url = mBaseUrl + "user/" + Uri.encode(username);
                    UbiquitiHttpURLConnectionBuilder httpConnection = mApiConnectionFactoryBuilder.getNewUbiquitiHttpURLConnectionBuilder();
                    httpConnection.setRequestType("GET");
                    httpConnection.setDoOutput(false);
                    httpConnection.setURL(url);

                    UbiquitiHttpResponse httpResponse = httpConnection.executeRequest();
                    try {
                        SsoUser userObject = parseType(SsoUser.class, httpResponse);
                        subscriber.onNext(userObject);
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        subscriber.onError(e);
                    }
                }
            }
        });
    }

    public Observable<SsoUser> registerUser(final SsoUser user) {
        return Observable.create(new Observable.OnSubscribe<SsoUser>() {
            @Override
            public void call(final Subscriber<? super SsoUser> subscriber) {
                if (user == null) {
                    // Unlike the other methods here, a null user is thrown from the subscribe
                    // action rather than passed to onError.
                    throw new NullPointerException("SSO User is null.");
                } else {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // Besides the user's own fields, every registration sends the terms and
                        // privacy revision constants from BuildConfig.
                        jsonObject.put("first_name", user.getFirstName());
                        jsonObject.put("last_name", user.getLastName());
                        jsonObject.put("email", user.getEmail());
                        jsonObject.put("username", user.getUsername());
                        jsonObject.put("password", user.getPassword());
                        jsonObject.put("curr_terms_rev", BuildConfig.UBIC_CURRENT_TOS_REVISION);
                        jsonObject.put("curr_privacy_rev", BuildConfig.UBIC_CURRENT_PRIVACY_REVISION);
                    } catch (JSONException jEx) {
                        Log.e(LOG_TAG, jEx.getMessage(), jEx);
                    }

                    String url = mBaseUrl + "user";
                    UbiquitiHttpURLConnectionBuilder httpConnection = mApiConnectionFactoryBuilder.getNewUbiquitiHttpURLConnectionBuilder();
                    httpConnection.setRequestType("POST");
                    httpConnection.addRequestProperty("Content-Type", "application/json");
                    httpConnection.setDoOutput(true);
                    httpConnection.setURL(url);
                    // The body is sent even if building it failed part way, since the catch above
                    // only logs.
                    httpConnection.setContent(jsonObject);

                    UbiquitiHttpResponse httpResponse = httpConnection.executeRequest();
                    try {
                        SsoUser userObject = parseType(SsoUser.class, httpResponse);
                        subscriber.onNext(userObject);
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        subscriber.onError(e);
                    }
                }
            }
        });
    }

    public Observable<SsoUser> passwordReset(final String email) {
        return Observable.create(new Observable.OnSubscribe<SsoUser>() {
            @Override
            public void call(final Subscriber<? super SsoUser> subscriber) {
                if (email == null) {
                    subscriber.onError(new NullPointerException("Email is null."));
                } else {
                    String url;
                    try {
                        // The email is trimmed and form-encoded, so " a b@c " becomes a+b%40c in
                        // the path.
                        url = mBaseUrl + "password/" + URLEncoder.encode(email.trim(), "UTF-8");
                    } catch (Exception uEx) {
                        // The exception built here carries no response, since no request has been
                        // sent yet.
                        subscriber.onError(new UbiquitiException(uEx.getMessage(), uEx, null));
                        return;
                    }

                    UbiquitiHttpURLConnectionBuilder httpConnection = mApiConnectionFactoryBuilder.getNewUbiquitiHttpURLConnectionBuilder();
                    httpConnection.setRequestType("POST");
                    httpConnection.setDoOutput(false);
                    httpConnection.setURL(url);

                    // Declared outside the try so the catch can attach whatever response arrived;
                    // it stays null if executeRequest itself threw.
                    UbiquitiHttpResponse httpResponse = null;
                    try {
                        httpResponse = httpConnection.executeRequest();
                        handleErrorCases(httpResponse);
                        // Only 201 counts as success and completes with no item. Any other status
                        // below 400, such as 200 or 204, falls through to the generic error after
                        // the try.
                        if (httpResponse.getResponseCode() == HttpURLConnection.HTTP_CREATED) {
                            subscriber.onCompleted();
                            return;
                        }
                    } catch (Exception uEx) {
                        Log.e(LOG_TAG, uEx.getMessage(), uEx);
                        // Errors from handleErrorCases are wrapped again, so the subscriber sees
                        // the original exception as the cause rather than as the top-level error.
                        subscriber.onError(new UbiquitiException(uEx.getMessage(), uEx, httpResponse));
                        return;
                    }
                    subscriber.onError(new UbiquitiException(httpResponse));
                }
            }
        });
    }

    public Observable<Search> search(final Search search) {
        return Observable.create(new Observable.OnSubscribe<Search>() {
            @Override
            public void call(final Subscriber<? super Search> subscriber) {
                String searchPath;
                // A null search argument throws here inside the subscribe action. A null type or
                // term is reported as INVALID_PARAMETER before any request is sent.
                if (search.getSearchType() == null) {
                    subscriber.onError(new UbiquitiException(UbiquitiException.INVALID_PARAMETER, "Search Type is null.", null));
                } else if (search.getSearchTerm() == null) {
                    subscriber.onError(new UbiquitiException(UbiquitiException.INVALID_PARAMETER, "Search Term is null.", null));
                } else {

                    // Only USERNAME and EMAIL map to a path; any other type reaches default and is
                    // rejected without a request.
                    switch(search.getSearchType()) {
                        case USERNAME:
                            searchPath = "search/username/";
                            break;

                        case EMAIL:
                            searchPath = "search/email/";
                            break;

                        default:
                            subscriber.onError(new UbiquitiException(UbiquitiException.INVALID_PARAMETER, "Invalid search type is", null));
                            return;
                    }

                    String url;
                    try {
                        // The term is trimmed and form-encoded as in passwordReset; for example,
                        // EMAIL with " x@y " gives search/email/x%40y.
                        url = mBaseUrl + searchPath + URLEncoder.encode(search.getSearchTerm().trim(), "UTF-8");
                    } catch (Exception uEx) {
                        subscriber.onError(new UbiquitiException(uEx.getMessage(), uEx, null));
                        return;
                    }

                    UbiquitiHttpURLConnectionBuilder httpConnection = mApiConnectionFactoryBuilder.getNewUbiquitiHttpURLConnectionBuilder();
                    // Sent as HEAD; the reply then goes through parseType like the other reads, so
                    // an error status surfaces as an exception.
                    httpConnection.setRequestType("HEAD");
                    httpConnection.setDoOutput(false);
                    httpConnection.setURL(url);

                    UbiquitiHttpResponse httpResponse = httpConnection.executeRequest();
                    try {
                        Search searchObject = parseType(Search.class, httpResponse);
                        subscriber.onNext(searchObject);
                        subscriber.onCompleted();
                    } catch(Exception e) {
                        subscriber.onError(e);
                    }
                }
            }
        });
    }

}
