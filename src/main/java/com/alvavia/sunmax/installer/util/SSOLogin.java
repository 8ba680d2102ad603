/*
 * Signs in to the SSO service with the stored credentials, picks the user's default organization,
 * loads its context and makes it the active organization, all as one RxJava chain built from
 * DaggerConfig. retryWithLogin reuses that chain, so a request failing with HTTP 403 or 404 signs
 * in again before being retried.
 */
package com.alvavia.sunmax.installer.util;

import com.alvavia.ssolib.OrganizationApi;
import com.alvavia.ssolib.SsoApi;
import com.alvavia.ssolib.models.Organization;
import com.alvavia.ssolib.models.SsoUser;
import com.alvavia.sunmax.installer.DaggerConfig;
import com.alvavia.sunmax.installer.model.Credentials;
import com.alvavia.sunmax.installer.networking.SunMaxApiConnectionFactory;

import retrofit.RetrofitError;

import rx.Observable;
import rx.functions.Func1;

public class SSOLogin {

    public static Observable<Organization> login(final DaggerConfig daggerConfig) {
        Credentials credentials = daggerConfig.getCredentials();
        SsoApi ssoApi = daggerConfig.getSsoApi();
        final Observable.Transformer transformer = daggerConfig.applySchedulers();
        // The organizations observable and the scheduler transformer are obtained before login.
        // The organization list is only subscribed to once login emits a user.
        final Observable<Organization> organizationObservable = daggerConfig.getOrganizations(transformer);
        return ssoApi.login(credentials.getUsername(), credentials.getPassword())
                .flatMap(new Func1<SsoUser, Observable<Organization>>() {
                    @Override
                    public Observable<Organization> call(SsoUser ssoUser) {
                        return organizationObservable;
                    }
                })
                .filter(new Func1<Organization, Boolean>() {
                    // Only organizations flagged default pass, and first() then takes the earliest
                    // one. If none is default, first() ends the chain with a
                    // NoSuchElementException.
                    @Override
                    public Boolean call(Organization organization) {
                        return organization.isDefault();
                    }
                })
                .first()
                .flatMap(new Func1<Organization, Observable<Organization>>() {
                    @Override
                    public Observable<Organization> call(final Organization organization) {
                        // The organizations API address comes from the organizations-api.url
                        // system property, with a built-in fallback. The Boolean from
                        // getOrganizationContext is ignored and the same organization is passed
                        // on.
                        OrganizationApi organizationApi = new OrganizationApi(System.getProperty("organizations-api.url", "https://organizations-api.example/api/organizations/v1/"), new SunMaxApiConnectionFactory());
                        return organizationApi.getOrganizationContext(organization.getId())
                                .flatMap(new Func1<Boolean, Observable<Organization>>() {
                                    @Override
                                    public Observable<Organization> call(Boolean aBoolean) {
                                        return Observable.just(organization);
                                    }
                                })
                                .compose(transformer);
                    }
                })
                .flatMap(new Func1<Organization, Observable<Organization>>() {
                    @Override
                    public Observable<Organization> call(Organization organization) {
                        // The organization becomes active only after its context call has emitted,
                        // so a failed context request never reaches this step.
                        daggerConfig.setActiveOrganization(organization);
                        return Observable.just(organization);
                    }
                })
                .compose(transformer);
    }

    /**
     * Returns a handler in the shape retryWhen expects. Each error is either mapped to a fresh
     * login or passed on, and each completed login emits one item that lets the source be
     * resubscribed.
     */
    public static Func1<Observable<? extends Throwable>, Observable<?>> retryWithLogin(final DaggerConfig daggerConfig){
        return new Func1<Observable<? extends Throwable>, Observable<?>>() {
            @Override
            public Observable<?> call(Observable<? extends Throwable> errors) {
                return errors.flatMap(new Func1<Throwable, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Throwable throwable) {
                        // Only a RetrofitError carrying a response with status 403 or 404 triggers
                        // a login. A network error without a response, any other status, or any
                        // other exception is re-raised, which ends the retrying.
                        if(throwable instanceof RetrofitError){
                            // TODO: Also check for actually HTTP 401?
                            RetrofitError error = (RetrofitError) throwable;
                            if(error.getResponse() != null){
                                int status = error.getResponse().getStatus();
                                if(status == 403 || status == 404){
                                    return Observable.just(Boolean.TRUE);
                                }
                            }
                        }
                        return Observable.error(throwable);
                    }
                })
                        .flatMap(new Func1<Boolean, Observable<Organization>>() {
                            @Override
                            public Observable<Organization> call(Boolean aBoolean) {
                                // If the login itself fails, its error flows out of the handler
                                // and stops further retries.
                                return login(daggerConfig);
                            }
                        })
                        .flatMap(new Func1<Organization, Observable<?>>() {
                            @Override
                            public Observable call(Organization ignored) {
                                // The emitted value is ignored; its arrival alone is the
                                // resubscribe signal.
                                return Observable.just(null);
                            }
                        });
            }
        };
    }
}
