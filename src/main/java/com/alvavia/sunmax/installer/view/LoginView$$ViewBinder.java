/*
 * Butter Knife binder for LoginView that finds each required view by id, casts it into the
 * matching field and attaches three handlers: the password editor action goes to
 * onKeyStrokeReceived, sign-in clicks go to signIn, and forgot-link clicks go to forgotPassword.
 * unbind nulls the eleven view fields. The forgot view is never stored in a field, so unbind has
 * nothing to clear for it.
 */
package com.alvavia.sunmax.installer.view;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvavia.sunmax.installer.R;

public class LoginView$$ViewBinder<T extends com.alvavia.sunmax.installer.view.LoginView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView fails with the quoted description if the id is not in the layout, so
    // every view listed here must exist.
    view = finder.findRequiredView(source, R.id.logo_top_space, "field 'mTopSpace'");
    // castView checks the found view against the field's type and reports the id and field on a
    // mismatch.
    target.mTopSpace = finder.castView(view, R.id.logo_top_space, "field 'mTopSpace'");
    view = finder.findRequiredView(source, R.id.logo_bottom_space, "field 'mBottomSpace'");
    target.mBottomSpace = finder.castView(view, R.id.logo_bottom_space, "field 'mBottomSpace'");
    view = finder.findRequiredView(source, R.id.username, "field 'mUsername'");
    target.mUsername = finder.castView(view, R.id.username, "field 'mUsername'");
    view = finder.findRequiredView(source, R.id.password, "field 'mPassword' and method 'onKeyStrokeReceived'");
    target.mPassword = finder.castView(view, R.id.password, "field 'mPassword'");
    ((TextView) view).setOnEditorActionListener(
      new TextView.OnEditorActionListener() {
        @Override public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
          return target.onKeyStrokeReceived(p0, p1, p2);
        }
      });
    view = finder.findRequiredView(source, R.id.remember_password, "field 'mRememberPassword'");
    target.mRememberPassword = finder.castView(view, R.id.remember_password, "field 'mRememberPassword'");
    view = finder.findRequiredView(source, R.id.signin, "field 'mButton' and method 'signIn'");
    target.mButton = finder.castView(view, R.id.signin, "field 'mButton'");
    // The debouncing listener ignores a click that arrives too soon after one just handled, so a
    // double tap does not call signIn twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.signIn();
      }
    });
    view = finder.findRequiredView(source, R.id.version, "field 'mVersion'");
    target.mVersion = finder.castView(view, R.id.version, "field 'mVersion'");
    view = finder.findRequiredView(source, R.id.environment, "field 'mEnvironment'");
    target.mEnvironment = finder.castView(view, R.id.environment, "field 'mEnvironment'");
    view = finder.findRequiredView(source, R.id.host, "field 'mHost'");
    target.mHost = finder.castView(view, R.id.host, "field 'mHost'");
    view = finder.findRequiredView(source, R.id.terms_of_service, "field 'mTermsOfService'");
    target.mTermsOfService = finder.castView(view, R.id.terms_of_service, "field 'mTermsOfService'");
    view = finder.findRequiredView(source, R.id.privacy_policy, "field 'mPrivacyPolicy'");
    target.mPrivacyPolicy = finder.castView(view, R.id.privacy_policy, "field 'mPrivacyPolicy'");
    // The forgot view is only wired for clicks; its description names a method and no field.
    view = finder.findRequiredView(source, R.id.forgot, "method 'forgotPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.forgotPassword();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTopSpace = null;
    target.mBottomSpace = null;
    target.mUsername = null;
    target.mPassword = null;
    target.mRememberPassword = null;
    target.mButton = null;
    target.mVersion = null;
    target.mEnvironment = null;
    target.mHost = null;
    target.mTermsOfService = null;
    target.mPrivacyPolicy = null;
  }
}
