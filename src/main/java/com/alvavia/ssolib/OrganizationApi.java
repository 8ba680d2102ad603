/*
 * Client for the organization endpoints. Each public method returns an Observable whose subscribe
 * action builds a fresh connection builder, sets the method and a URL relative to mBaseUrl, and
 * runs the request inside that action, so on whatever thread subscribes. It then reports through
 * onNext, onCompleted or onError. Reads go through BaseApi's parseType or parseArrayType, which
 * raise exceptions for failed statuses, and writes send a JSON body. Nothing is sent until
 * subscription, and each new subscription sends the request again.
 */
package com.alvavia.ssolib;

import android.text.TextUtils;
import android.util.Log;

import com.alvavia.ssolib.models.Organization;
import com.alvavia.ssolib.net.UbiquitiApiConnectionFactory;
import com.alvavia.ssolib.net.UbiquitiApiConnectionFactoryBuilder;
import com.alvavia.ssolib.net.UbiquitiHttpResponse;
import com.alvavia.ssolib.net.UbiquitiHttpURLConnectionBuilder;
import com.alvavia.ssolib.util.JSONUtils;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

public class OrganizationApi extends BaseApi {
    public static final String LOG_TAG = OrganizationApi.class.getName();

    /**
     * Any value other than PRODUCTION, including CUSTOM and null, picks the staging URL; a custom
     * URL goes through getNewOrganizationApiFromCustomUrl instead.
     */
    public static OrganizationApi getNewOrganizationApi(BaseApi.ENVIRONMENT env) {
        if (BaseApi.ENVIRONMENT.PRODUCTION == env) {
            return getNewOrganizationApiFromCustomUrl(BuildConfig.PRODUCTION_ORGANIZATION_URL);
        } else {
            return getNewOrganizationApiFromCustomUrl(BuildConfig.STAGING_ORGANIZATION_URL);
        }
    }

    /**
     * Paths are joined to the base URL by plain concatenation, so a base ending in /v1/ plus
     * accounts gives /v1/accounts; a base without the trailing slash would merge the two segments.
     */
    public static OrganizationApi getNewOrganizationApiFromCustomUrl(String baseUrl) {
        return new OrganizationApi(baseUrl, new UbiquitiApiConnectionFactory());
    }

    public OrganizationApi(String baseUrl, UbiquitiApiConnectionFactoryBuilder builder) {
        super(baseUrl, builder);
    }

    /**
     * Returns the list of Organizations for the associated user
     */
    public Observable<Organization> getOrganizations() {
        return Observable.create(new Observable.OnSubscribe<Organization>() {
            @Override
            public void call(final Subscriber<? super Organization> subscriber) {
                String url = mBaseUrl + "accounts";
                UbiquitiHttpURLConnectionBuilder httpConnection = mApiConnectionFactoryBuilder.getNewUbiquitiHttpURLConnectionBuilder();
                httpConnection.setRequestType("GET");
                httpConnection.setDoOutput(false);
                httpConnection.setURL(url);

                UbiquitiHttpResponse httpResponse = httpConnection.executeRequest();
                try {
                    // Emits the organizations in array order, then completes. If the body is
                    // empty, parseArrayType returns null and iterating it throws inside this try,
                    // so that case also arrives as onError.
                    ArrayList<Organization> organizations = parseArrayType(Organization.class, httpResponse);
                    for (Organization organization : organizations) {
                        subscriber.onNext(organization);
                    }
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Emits true if the service answers the context request for the organization with no content
     */
    public Observable<Boolean> getOrganizationContext(final String organizationId) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                // Only 204 counts as bound. Any other status, including 200 or an error status,
                // emits false rather than an error, because handleErrorCases is not called here.
                boolean isBoundToContext = false;
                try {
                    // The id goes into the path as given, without encoding; for example, id 42
                    // gives accounts/42/context.
                    String url = mBaseUrl + "accounts/" + organizationId + "/context";
                    UbiquitiHttpURLConnectionBuilder httpConnection = mApiConnectionFactoryBuilder.getNewUbiquitiHttpURLConnectionBuilder();
                    httpConnection.setRequestType("GET");
                    httpConnection.setDoOutput(false);
                    httpConnection.setURL(url);

                    UbiquitiHttpResponse httpResponse = httpConnection.executeRequest();
                    if (httpResponse.getResponseCode() == HttpURLConnection.HTTP_NO_CONTENT) {
                        isBoundToContext = true;
                    }

                    subscriber.onNext(isBoundToContext);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Returns an Organization for the associated user
     */
    public Observable<Organization> retrieveOrganization() {
        return Observable.create(new Observable.OnSubscribe<Organization>() {
            @Override
            public void call(final Subscriber<? super Organization> subscriber) {
                try {
                    // The singular account path reads one organization, unlike accounts in
                    // getOrganizations, which returns the list.
                    String url = mBaseUrl + "account";
                    UbiquitiHttpURLConnectionBuilder httpConnection = mApiConnectionFactoryBuilder.getNewUbiquitiHttpURLConnectionBuilder();
                    httpConnection.setRequestType("GET");
                    httpConnection.setDoOutput(false);
                    httpConnection.setURL(url);

                    UbiquitiHttpResponse httpResponse = httpConnection.executeRequest();
                    Organization organization = parseType(Organization.class, httpResponse);
                    // parseType throws rather than returning null, so this check always passes and
                    // a successful call emits exactly one organization before completing.
                    if (organization != null) {
                        subscriber.onNext(organization);
                    }
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Returns the default Organization and sets the context in the service for the user.
     */
    public Observable<Organization> getDefaultOrganizationAndContext() {
        return Observable.create(new Observable.OnSubscribe<Organization>() {
            @Override
            public void call(final Subscriber<? super Organization> subscriber) {
                try {
                    String url = mBaseUrl + "default";
                    UbiquitiHttpURLConnectionBuilder httpConnection = mApiConnectionFactoryBuilder.getNewUbiquitiHttpURLConnectionBuilder();
                    httpConnection.setRequestType("GET");
                    httpConnection.setDoOutput(false);
                    httpConnection.setDoInput(true);
                    httpConnection.setURL(url);

                    UbiquitiHttpResponse httpResponse = httpConnection.executeRequest();
                    Organization organization = parseType(Organization.class, httpResponse);
                    // As in retrieveOrganization, parseType never yields null here; a failed
                    // status or empty body arrives as onError instead.
                    if (organization != null) {
                        subscriber.onNext(organization);
                    }
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * POST to accounts. The Observable emits no items: on success the id from the reply is written
     * into the passed organization, so the caller reads the result from that object after
     * onCompleted.
     */
    public Observable<Void> createOrganization(Organization organization) {
        String url = mBaseUrl + "accounts";
        String httpRequest = "POST";
        return (createOrUpdateOrganization(url, httpRequest, organization));
    }

    /**
     * PUT to the singular account path with the whole organization from toJson; an id in the reply
     * overwrites the object's id, as after a create.
     */
    public Observable<Void> updateOrganization(Organization organization) {
        String url = mBaseUrl + "account";
        String httpRequest = "PUT";
        return (createOrUpdateOrganization(url, httpRequest, organization));
    }

    /**
     * Shared by create and update, which differ only in URL and method. Only completion or an
     * error is signalled, and the organization argument is changed in place.
     */
    private Observable<Void> createOrUpdateOrganization(final String url, final String requestType, final Organization organization) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(final Subscriber<? super Void> subscriber) {
                try {
                    UbiquitiHttpURLConnectionBuilder httpConnection = mApiConnectionFactoryBuilder.getNewUbiquitiHttpURLConnectionBuilder();
                    httpConnection.setRequestType(requestType);
                    httpConnection.addRequestProperty("Content-Type", "application/json");
                    httpConnection.setDoOutput(true);
                    httpConnection.setURL(url);

                    // toJson runs inside the try, so a serialization failure goes to onError
                    // before any request is made.
                    JSONObject jsonObject = organization.toJson();
                    httpConnection.setContent(jsonObject);

                    UbiquitiHttpResponse httpResponse = httpConnection.executeRequest();
                    // An error status ends here, before its body could be taken for the new id.
                    handleErrorCases(httpResponse);
                    // Pull back the new ORG_ID to set up in the Model
                    if (!TextUtils.isEmpty(httpResponse.getResponseContent())) {
                        // An empty body leaves the id untouched and still completes; a body such
                        // as {"id":"abc"} sets the id to abc.
                        JSONObject json = new JSONObject(httpResponse.getResponseContent());
                        organization.setId(JSONUtils.getJSONString(json, "id"));
                    }
                    subscriber.onCompleted();
                } catch (Exception uEx) {
                    // Unlike the read methods, failures here are logged as well as passed to the
                    // subscriber.
                    Log.e(LOG_TAG, uEx.getMessage(), uEx);
                    subscriber.onError(uEx);
                }
            }
        });
    }

    /**
     * PUT to default with a body naming the chosen organization; the reply is parsed as the new
     * default organization and emitted once.
     */
    public Observable<Organization> setDefaultOrganization(final String organizationId) {
        return Observable.create(new Observable.OnSubscribe<Organization>() {
            @Override
            public void call(final Subscriber<? super Organization> subscriber) {

                try {
                    String url = mBaseUrl + "default";
                    UbiquitiHttpURLConnectionBuilder httpConnection = mApiConnectionFactoryBuilder.getNewUbiquitiHttpURLConnectionBuilder();
                    httpConnection.setRequestType("PUT");
                    httpConnection.addRequestProperty("Content-Type", "application/json");
                    httpConnection.setDoInput(true);
                    httpConnection.setDoOutput(true);
                    httpConnection.setURL(url);

                    JSONObject jsonObject = new JSONObject();
                    // Under org.json rules a null organizationId removes the key, so the body
                    // becomes {}.
                    jsonObject.put("id", organizationId);
                    httpConnection.setContent(jsonObject);

                    UbiquitiHttpResponse httpResponse = httpConnection.executeRequest();
                    Organization organization = parseType(Organization.class, httpResponse);
                    if (organization != null) {
                        subscriber.onNext(organization);
                    }
                    subscriber.onCompleted();
                } catch (Exception uEx) {
                    Log.e(LOG_TAG, uEx.getMessage(), uEx);
                    subscriber.onError(uEx);
                }
            }
        });
    }

}
