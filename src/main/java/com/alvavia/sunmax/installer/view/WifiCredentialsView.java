/*
 * Screen where the user picks a country and, when a network is known, enters its password, then
 * submits them to an injected presenter. Attaching binds the views, fills the country spinner,
 * hides password input when there is no network name, and registers with the presenter. Saving
 * locks the inputs and shows progress until the presenter calls onSuccess or onFailure; failure
 * unlocks them, while success moves Flow to a SiteMain entry from its history.
 */
package com.alvavia.sunmax.installer.view;

import android.content.Context;
import android.support.v4.util.Pair;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.alvavia.sunmax.installer.R;
import com.alvavia.sunmax.installer.model.WifiFromAirGateway;
import com.alvavia.sunmax.installer.screens.SiteMain;
import com.alvavia.sunmax.installer.screens.WifiCredentials;
import com.alvavia.sunmax.installer.util.ObjectGraphService;
import com.alvavia.sunmax.installer.widgets.CountryCodeSpinner;

import flow.Flow;
import flow.History;

import java.util.Iterator;

import javax.inject.Inject;

public class WifiCredentialsView extends RelativeLayout {
    @Inject WifiFromAirGateway mWifi;
    @Inject WifiCredentials.Presenter mPresenter;

    @Bind(R.id.password) EditText mPassword;
    @Bind(R.id.password_label) View mPasswordLabel;
    @Bind(R.id.show_password) View mShowPassword;
    @Bind(R.id.save) Button mButton;
    @Bind(R.id.loading) ProgressBar mProgressBar;
    @Bind(R.id.country_code) Spinner mSpinner;

    public WifiCredentialsView(Context context) {
        super(context);
    }

    public WifiCredentialsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor injects mWifi and mPresenter, both used in onAttachedToWindow.
        ObjectGraphService.inject(context, this);
    }

    public WifiCredentialsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ButterKnife.bind(this);

        // The spinner is filled from the countries XML resource every time the view is attached.
        SpinnerAdapter adapter = CountryCodeSpinner.generateCountryCodeSpinner(getResources(), R.xml.countries, "countries");
        mSpinner.setAdapter(adapter);
        mSpinner.setPrompt(getContext().getString(R.string.select_country));

        // A null network name or the literal "none" means no password is needed, so the password
        // widgets go and the button reads as connect.
        if (mWifi.getEssid() == null || mWifi.getEssid().equals("none")) {
            mPassword.setVisibility(GONE);
            mPasswordLabel.setVisibility(GONE);
            mShowPassword.setVisibility(GONE);
            mButton.setText(R.string.connect);
        }
        mPresenter.takeView(this);
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mPresenter.dropView(this);
    }

    @OnClick(R.id.save)
    public void onSave(View view) {
        // Position 0 counts as no country chosen; saving stops with a toast and the inputs stay
        // enabled.
        if (mSpinner.getSelectedItemPosition() == 0) {
            Toast.makeText(getContext(), R.string.must_select_a_country, Toast.LENGTH_LONG).show();
            return;
        }

        // Inputs stay disabled until onFailure re-enables them; on success they are not re-enabled
        // because the screen is left.
        mButton.setEnabled(false);
        mPassword.setEnabled(false);
        mSpinner.setEnabled(false);

        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

        mProgressBar.setVisibility(VISIBLE);

        // The selected spinner item is cast to Pair, which the adapter built by CountryCodeSpinner
        // is expected to supply.
        mPresenter.onSaveCredentials(mWifi.getEssid(), mPassword.getText().toString(), (Pair) mSpinner.getSelectedItem());
    }

    @OnCheckedChanged(R.id.show_password)
    public void onCheckChanged(boolean checked) {
        if (checked)
            mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        else
            mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        // Changing the input type moves the cursor, so it is put back after the last character;
        // with "abc" entered, the selection goes to 3.
        mPassword.setSelection(mPassword.getText().length());
    }

    public void onSuccess() {
        Context context = getContext();

        Toast.makeText(context, context.getString(R.string.gateway_added), Toast.LENGTH_LONG).show();
        History history = Flow.get(getContext()).getHistory();
        // The history is walked through reverseIterator, and Flow is set to the first SiteMain
        // entry met; if none exists, only the toast appears.
        Iterator<Object> it = history.reverseIterator();
        while (it.hasNext()) {
            Object entry = it.next();
            if (entry instanceof SiteMain) {
                Flow.get(getContext()).set(entry);
                break;
            }
        }
    }

    public void onFailure(String message, Throwable e) {
        mButton.setEnabled(true);
        mPassword.setEnabled(true);
        mSpinner.setEnabled(true);
        // INVISIBLE keeps the bar's layout space, unlike GONE.
        mProgressBar.setVisibility(INVISIBLE);

        // The toast joins the caller's message and the exception's message with one space.
        Toast.makeText(getContext(), message + " " + e.getMessage(), Toast.LENGTH_LONG).show();
    }
}
