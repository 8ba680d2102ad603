/*
 * Defines the login screen and its presenter. On load, the presenter hides the action bar and
 * prefills the view from the stored credentials. A sign-in puts the typed credentials on the
 * shared config and runs the SSO login with that config. Failures are mapped to view messages; on
 * success, the presenter saves the credentials and moves to the sites list. The module contributes
 * no bindings and only lets LoginView be injected.
 */
package com.alvavia.sunmax.installer.screens;

import android.os.Bundle;

import com.alvavia.ssolib.UbiquitiException;
import com.alvavia.ssolib.models.Organization;
import com.alvavia.sunmax.installer.DaggerConfig;
import com.alvavia.sunmax.installer.R;
import com.alvavia.sunmax.installer.android.ActionBarOwner;
import com.alvavia.sunmax.installer.model.Credentials;
import com.alvavia.sunmax.installer.mortarscreen.WithModule;
import com.alvavia.sunmax.installer.pathview.AnalyticsPresenter;
import com.alvavia.sunmax.installer.pathview.Layout;
import com.alvavia.sunmax.installer.util.CredentialsStore;
import com.alvavia.sunmax.installer.util.SSOLogin;
import com.alvavia.sunmax.installer.view.LoginView;

import flow.Flow;
import flow.path.Path;

import java.net.UnknownHostException;
import java.util.NoSuchElementException;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.Subscriber;

@Layout(R.layout.pane_login)
@WithModule(Login.Module.class)
public class Login extends Path {
    @dagger.Module(
            injects = {
                    LoginView.class
            },
            addsTo = DaggerConfig.class,
            library = true
    )
    public class Module {
    }

    @Singleton
    static public class Presenter extends AnalyticsPresenter<LoginView> {
        @Inject
        ActionBarOwner mActionBarOwner;
        @Inject
        DaggerConfig mDaggerConfig;

        @Inject
        CredentialsStore mCredentialsStore;

        @Override protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            // Replaces the action bar config on every load with one whose action bar is not shown.
            mActionBarOwner.setConfig(ActionBarOwner.Config.Builder.generateTransparentToolBarBuilerWithLoginBlueTitle().setShowActionBar(false).generate());
            // Empty stored values leave the view fields untouched. Both getters must return
            // non-null strings here, since length() is called on them.
            String username = mCredentialsStore.getCredentials().getUsername();
            if (username.length()>0){
                getView().setUsername(username);
            }
            String password = mCredentialsStore.getCredentials().getPassword();
            if (password.length()>0){
                getView().setPassword(password);
            }
            getView().setRememberPassword(mCredentialsStore.getPersistPassword());
        }

        public void onSignInClick(String username, String password) {
            // A new Credentials object carries the typed values. It is set on the config before
            // SSOLogin.login() receives that config, and the subscriber later copies it into the
            // store.
            final Credentials c = new Credentials();
            c.setUsername(username);
            c.setPassword(password);
            mDaggerConfig.setCredentials(c);
            Observable o = SSOLogin.login(mDaggerConfig);
            Subscriber<Organization> s = new Subscriber<Organization>() {
                @Override public void onCompleted() {
                }
                @Override public void onError(Throwable e) {
                    // A failure that arrives after the user has left the screen is not shown.
                    if (!hasView()) {
                        return;
                    }
                    if (e instanceof UbiquitiException) {
                        // Bad request and invalid username or password both show the same
                        // login_fail message. An UnknownHostException wrapped in the response
                        // calls onUnknownHostException(), and any other error code falls back to
                        // loginFailure().
                        if (((UbiquitiException) e).getErrorCode() == UbiquitiException.BAD_REQUEST ||
                            ((UbiquitiException) e).getErrorCode() == UbiquitiException.INVALID_USERNAME_OR_PASSWORD) {
                            getView().onError(getView().getContext().getString(R.string.login_fail));
                        } else if (((UbiquitiException) e).getResponse() != null && ((UbiquitiException) e).getResponse().hasException() && (((UbiquitiException) e).getResponse().getException()) instanceof UnknownHostException){
                            getView().onUnknownHostException();
                        }else {
                            getView().loginFailure(e);
                        }
                    } else if (e instanceof NoSuchElementException) {
                        // The account has no default organization.
                        getView().onNoOrgsFound();
                    } else{
                        // Errors of any other type also go to loginFailure().
                        getView().loginFailure(e);
                    }
                }
                // Credentials are saved only after a successful login. The remember-password flag
                // is read from the view at that moment, if it is still there, and the store is
                // then written.
                @Override public void onNext(Organization organization) {
                    mCredentialsStore.getCredentials().setUsername(c.getUsername());
                    mCredentialsStore.getCredentials().setPassword(c.getPassword());
                    if (hasView()) {
                        mCredentialsStore.setPersistPassword(getView().getRememberPassword());
                    }
                    mCredentialsStore.write();
                    onSuccess();
                }
            };
            // Nothing happens until this subscription starts the login. onCompleted is empty, so
            // navigation relies on onNext alone.
            o.subscribe(s);
        }

        /**
         * Navigates to SitesList only while the view is attached, so a login that finishes after
         * the user has left the screen saves the credentials but does not navigate.
         */
        private void onSuccess(){
            if ( hasView() ){
                getView().onLoginSuccess();
                Flow.get(getView().getContext()).set(new SitesList());
            }
        }
    }
}
