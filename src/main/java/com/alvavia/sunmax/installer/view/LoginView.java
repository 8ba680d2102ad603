/*
 * Sign-in screen that collects a username and password and passes them to the Login presenter. The
 * presenter reports back through loginFailure, onLoginSuccess, onError, onNoOrgsFound and
 * onUnknownHostException. On attach the view binds its views, registers with the presenter, shows
 * the app version and makes its link texts tappable; detaching drops the presenter's reference.
 * The sign-in button's enabled state marks whether a request is running: signIn disables it, and
 * loginFailure, onError and onLoginSuccess turn it back on. onMeasure watches height changes to
 * hide the logo spacers while the soft keyboard takes space.
 */
package com.alvavia.sunmax.installer.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.alvavia.sunmax.installer.DaggerConfig;
import com.alvavia.sunmax.installer.R;
import com.alvavia.sunmax.installer.networking.sunMaxService;
import com.alvavia.sunmax.installer.screens.Login;
import com.alvavia.sunmax.installer.screens.NoOrganizations;
import com.alvavia.sunmax.installer.util.ObjectGraphService;
import com.alvavia.sunmax.installer.widgets.LoginButton;

import flow.Flow;

import javax.inject.Inject;

public class LoginView extends RelativeLayout {

	@Bind(R.id.logo_top_space)
	Space mTopSpace;

	@Bind(R.id.logo_bottom_space)
	Space mBottomSpace;

	@Bind(R.id.username)
	EditText mUsername;

	@Bind(R.id.password)
	EditText mPassword;

	@Bind(R.id.remember_password)
	CheckBox mRememberPassword;

	@Bind(R.id.signin)
	LoginButton mButton;

	@Bind(R.id.version)
	TextView mVersion;

	@Bind(R.id.environment)
	TextView mEnvironment;

	@Bind(R.id.host)
	EditText mHost;

	@Bind(R.id.terms_of_service)
	TextView mTermsOfService;

	@Bind(R.id.privacy_policy)
	TextView mPrivacyPolicy;

	@Inject
	Login.Presenter mPresenter;

	@Inject
	DaggerConfig mConfig;

	/**
	 * True while the layout is taken to be shrunk by the soft keyboard; onMeasure flips it so the
	 * spacers are hidden or shown only once per change.
	 */
	boolean mKeyboardVisible = false;

	public LoginView(Context context) {
		super(context);
	}

	public LoginView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Inflation from XML calls this constructor, and it alone injects mPresenter and mConfig,
		// which onAttachedToWindow needs.
		ObjectGraphService.inject(context, this);

	}

	public LoginView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		ButterKnife.bind(this);
		mPresenter.takeView(this);
		try {
			PackageInfo pInfo = getContext().getPackageManager().getPackageInfo(getContext()
					.getPackageName(), 0);
			// With versionName 2.1 and versionCode 7 this reads "version 2.1, build 7".
			String version = "version " + pInfo.versionName + ", build " + pInfo.versionCode;
			mVersion.setText(version);
		} catch (Exception e) {
			// the version label just stays empty
		}

		// build-time defaults, all empty in this build
		if (!"".isEmpty() && mUsername.getText().length() == 0) {
			mUsername.setText("");
		}

		if (!"".isEmpty() && mPassword.getText().length() == 0) {
			mPassword.setText("");
		}

		mEnvironment.setText("");
		mHost.setVisibility(View.GONE);

		if ("".equals("FLEX")) {
			mHost.setVisibility(View.VISIBLE);
			mHost.setText("https://backend.example/api/v2");
		}

		// LinkMovementMethod makes the links in these texts respond to taps.
		mTermsOfService.setMovementMethod(LinkMovementMethod.getInstance());
		mPrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		mPresenter.dropView(this);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height from the previous pass; it is 0 before the first measure, and the check below
		// skips that case so the first layout is not taken as a keyboard change.
		int oldSize = this.getMeasuredHeight();

		int delta = MeasureSpec.getSize(heightMeasureSpec) - oldSize;

		if (delta != 0 && oldSize != 0) {
			// A drop of more than 200 pixels, such as 1800 to 1100 giving a delta of -700, is
			// taken as the keyboard opening, and a rise of more than 200 as it closing. Smaller
			// changes leave the spacers as they are.
			if (oldSize != 0 && delta < -200 && !mKeyboardVisible) {
				mKeyboardVisible = true;

				mTopSpace.setVisibility(View.GONE);
				mBottomSpace.setVisibility(View.GONE);
			} else if (delta > 200 && mKeyboardVisible) {
				mKeyboardVisible = false;

				mTopSpace.setVisibility(View.VISIBLE);
				mBottomSpace.setVisibility(View.VISIBLE);
			}
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setUsername(String username) {
		mUsername.setText(username);
	}

	public void setPassword(String password) {
		mPassword.setText(password);
	}

	public void setRememberPassword(boolean rememberPassword) {
		mRememberPassword.setChecked(rememberPassword);
	}

	public boolean getRememberPassword() {
		return mRememberPassword.isChecked();
	}

	@OnClick(R.id.signin)
	public void signIn() {
		if ("".equals("FLEX")) {
			String host = mHost.getText().toString();
			sunMaxService service = DaggerConfig.generateSunmaxService(getContext(), host);
			mConfig.setSunMaxService(service);
		}

		// Disabling the button first blocks repeat sign-ins, including from the Done key, until a
		// presenter callback re-enables it.
		mButton.setEnabled(false);
		mPresenter.onSignInClick(mUsername.getText().toString(), mPassword.getText().toString());
	}

	@OnClick(R.id.forgot)
	public void forgotPassword() {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse("https://account.example/reset-password"));
		getContext().startActivity(i);
	}

	@OnEditorAction(R.id.password)
	public boolean onKeyStrokeReceived(TextView v, int actionId, KeyEvent event) {
		// Returning false lets the IME still run its default handling after the sign-in call.
		// A disabled button means a sign-in is already running.
		if (actionId == EditorInfo.IME_ACTION_DONE && mButton.isEnabled()) {
			signIn();
		}

		return false;
	}

	public void loginFailure(Throwable e) {
		Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
		mButton.setEnabled(true);
	}


	public void onLoginSuccess() {
		mButton.setEnabled(true);
		// Hiding the keyboard is best effort, and any failure is ignored.
		try {
			final InputMethodManager imm = (InputMethodManager) getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(mPassword.getWindowToken(), 0);
		} catch (Exception e) {

		}
	}

	public void onError(String s) {
		Toast.makeText(getContext(), s, Toast.LENGTH_LONG).show();
		mButton.setEnabled(true);
	}

	public void onNoOrgsFound() {
		// The button is left disabled here because Flow replaces this screen with NoOrganizations.
		Flow.get(getContext()).set(new NoOrganizations());
	}

	public void onUnknownHostException() {
		onError(getResources().getString(R.string.no_connection));
	}
}
