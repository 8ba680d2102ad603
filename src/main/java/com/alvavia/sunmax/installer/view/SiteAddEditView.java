/*
 * Shared screen for entering a site's name, address, country and region, acting as the passive
 * view of a presenter that holds the logic. User input from keyboard actions, focus loss, spinner
 * selections and the done button turns into presenter calls. The presenter drives the view back
 * through setters for values, spinner contents, loading state and error or warning labels. A
 * subclass must store a presenter with setPresenter before this class's onAttachedToWindow runs,
 * because attaching binds the widgets and calls takeView, and detaching calls dropView.
 */
package com.alvavia.sunmax.installer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnFocusChange;
import butterknife.OnItemSelected;

import com.alvavia.sunmax.installer.R;
import com.alvavia.sunmax.installer.presenters.SiteAddEdit;
import com.alvavia.sunmax.installer.util.ObjectGraphService;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.util.ArrayList;

public class SiteAddEditView extends RelativeLayout {
    /**
     * Set by a subclass through setPresenter; the handlers and both lifecycle callbacks
     * dereference it without a null check, so it must be non-null while the view is attached.
     */
    SiteAddEdit mPresenter;

    @Bind(R.id.loading) SmoothProgressBar mLoading;

    @Bind(R.id.site_name) EditText mSiteName;
    @Bind(R.id.no_site_name_error) TextView mNoSiteNameError;

    @Bind(R.id.address) EditText mAddress;
    @Bind(R.id.no_site_address_error) TextView mNoSiteAddressError;
    @Bind(R.id.invalid_site_address_error) TextView mInvalidSiteAddressError;

    @Bind(R.id.country_label) TextView mCountryLabel;
    @Bind(R.id.country) Spinner mCountrySpinner;
    @Bind(R.id.no_country_warning) TextView mNoCountryWarning;
    @Bind(R.id.country_mismatch_warning) TextView mCountryMismatchWarning;

    @Bind(R.id.region_label) TextView mRegionLabel;
    @Bind(R.id.region) Spinner mRegionSpinner;
    @Bind(R.id.no_region_error) TextView mNoRegionError;

    @Bind(R.id.done_button) Button mDoneButton;

    static final int ANIMATION_DURATION = 300;

    /**
     * Loaded on each attach and shared by all animated labels; animateVisible relies on them
     * having been loaded.
     */
    private Animation mSlideOnAnim;
    private Animation mSlideOffAnim;

    SiteAddEdit getPresenter() {
        return mPresenter;
    }

    void setPresenter(SiteAddEdit presenter) {
        mPresenter = presenter;
    }

    public SiteAddEditView(Context context) {
        super(context);
        // Injects dependencies from the object graph reached through the context; subclasses run
        // their own injection after this constructor returns.
        ObjectGraphService.inject(context, this);
    }

    public SiteAddEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ObjectGraphService.inject(context, this);
    }

    public SiteAddEditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ObjectGraphService.inject(context, this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // bind the views
        ButterKnife.bind(this);

        mSlideOnAnim = AnimationUtils.loadAnimation(getContext(), R.anim.horizontal_slide_on);
        mSlideOffAnim = AnimationUtils.loadAnimation(getContext(), R.anim.horizontal_slide_off);

        // Shows the progress bar before takeView, so it is visible from the start until something
        // calls setLoadingVisible(false).
        setLoadingVisible(true);

        // The presenter gets the view only after binding and animation loading, so it can call any
        // setter straight away.
        getPresenter().takeView(this);
        // Turning off horizontal scrolling and lifting the line cap lets long names and addresses
        // wrap onto several lines instead of scrolling sideways.
        mSiteName.setHorizontallyScrolling(false);
        mSiteName.setMaxLines(Integer.MAX_VALUE);
        mAddress.setHorizontallyScrolling(false);
        mAddress.setMaxLines(Integer.MAX_VALUE);
    }

    public void focusFirstField() {
        // Acts only when the site name is empty, so reopening with an existing name leaves focus
        // and keyboard alone.
        if (mSiteName.getText().length() == 0) {
            final InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // focus and show the keyboard a little later
            mSiteName.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            mSiteName.requestFocus();
                            // SHOW_FORCED keeps the keyboard open until it is explicitly hidden,
                            // unlike an implicit request.
                            imm.showSoftInput(mSiteName, InputMethodManager.SHOW_FORCED);
                        }
                    }, 100);
        }
    }

    @OnEditorAction(R.id.site_name)
    protected boolean onSiteNameAction(TextView v, int actionID, KeyEvent event) {
        // Only the Done action is handled; other action ids return false so the text view applies
        // its default behaviour.
        if (actionID == EditorInfo.IME_ACTION_DONE) {
            // The text is reported even when empty, letting the presenter decide whether to show
            // the missing-name error.
            getPresenter().onSiteNameChanged(v.getText().toString());
            // Example: name "Roof A" with an empty address moves focus to the address field; with
            // both filled the keyboard is hidden instead; an empty name leaves focus where it is.
            if (v.getText().length() != 0) {
                if (mAddress.getText().length() > 0) {
                    // if there is something in address field, we don't need
                    // to focus anywhere, so just hide keyboard
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                } else {
                    mAddress.requestFocus();
                }
            }
            return true;
        }
        return false;
    }

    @OnFocusChange(R.id.site_name)
    protected void onSiteNameFocusChange(boolean hasFocus) {
        if (!hasFocus) {
            // Losing focus reports the text just as Done does, so a value typed and then tapped
            // away from still reaches the presenter.
            getPresenter().onSiteNameChanged(mSiteName.getText().toString());
        }
    }

    @OnEditorAction(R.id.address)
    protected boolean onSiteAddressAction(TextView v, int actionID, KeyEvent event) {
        if (actionID == EditorInfo.IME_ACTION_DONE) {
            // Passes true here and on focus loss, while the done button passes false for the same
            // text.
            getPresenter().onSiteAddressChanged(v.getText().toString(), true);
            if (v.getText().length() != 0) {
                // Mirrors the site name handler with the fields swapped: an empty site name pulls
                // focus back to it.
                if (mSiteName.getText().length() > 0) {
                    // if there is something in site name field, we don't need
                    // to focus anywhere, so just hide keyboard
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                } else {
                    mSiteName.requestFocus();
                }
            }
            return true;
        }
        return false;
    }

    @OnFocusChange(R.id.address)
    protected void onSiteAddressFocusChange(boolean hasFocus) {
        if (!hasFocus) {
            getPresenter().onSiteAddressChanged(mAddress.getText().toString(), true);
        }
    }

    @OnItemSelected(R.id.region)
    protected void onRegionSelected(int position) {
        // The position is forwarded unchanged and indexes the list last given to setRegions.
        getPresenter().onRegionSelected(position);
    }

    @OnItemSelected(R.id.country)
    protected void onCountrySelected(int position) {
        getPresenter().onCountrySelected(position);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the presenter after the parent's detach; subclasses clear their presenter
        // reference only after this returns.
        getPresenter().dropView(this);
    }

    @OnClick(R.id.done_button)
    public void onClick(Button doneButton) {
        // Pushes both fields' current text before onCommit, so the commit sees values typed
        // without a following Done or focus change.
        getPresenter().onSiteNameChanged(mSiteName.getText().toString());
        getPresenter().onSiteAddressChanged(mAddress.getText().toString(), false);

        getPresenter().onCommit();
    }

    public void setValues(String siteName, String address) {
        mSiteName.setText(siteName);
        mAddress.setText(address);
    }

    public void setCountries(ArrayList<String> countries) {
        // Add countries to select country spinner, create custom ArrayAdapter with specially styled items.
        ArrayAdapter<String> countryItemsAdapter = new ArrayAdapter<String>(getContext(), R.layout.row_country_spinner, countries);
        // The first layout styles the closed spinner, and this one styles each row of the opened
        // drop-down.
        countryItemsAdapter.setDropDownViewResource(R.layout.row_country_spinner_item);
        mCountrySpinner.setAdapter(countryItemsAdapter);
    }

    public void selectCountry(int country_index) {
        // Changing the selection can make the spinner fire onCountrySelected, so the presenter may
        // receive its own choice back.
        mCountrySpinner.setSelection(country_index);
    }

    public void setRegions(ArrayList<String> regions) {
        ArrayAdapter<String> regionItemsAdapter = new ArrayAdapter<String>(getContext(), R.layout.row_region_spinner, regions);
        regionItemsAdapter.setDropDownViewResource(R.layout.row_region_spinner_item);
        mRegionSpinner.setAdapter(regionItemsAdapter);
    }

    public void selectRegion(int region_index) {
        mRegionSpinner.setSelection(region_index);
    }

    public void setLoadingVisible(boolean visible) {
        mLoading.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setSpinnersVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the labels' and spinners' space in the layout, so
        // hiding them does not shift the fields around them.
        int newState = visible ? View.VISIBLE : View.INVISIBLE;
        mCountryLabel.setVisibility(newState);
        mCountrySpinner.setVisibility(newState);

        mRegionLabel.setVisibility(newState);
        mRegionSpinner.setVisibility(newState);
    }

    /**
     * Checks the current state first so a repeated call does not restart the animation; showing
     * sets VISIBLE before the slide-on starts, and hiding starts the slide-off before setting
     * GONE.
     */
    private void animateVisible(View target, boolean visible) {
        if (visible) {
            if (target.getVisibility() != View.VISIBLE) {
                target.setVisibility(View.VISIBLE);
                target.startAnimation(mSlideOnAnim);
            }
        } else {
            if (target.getVisibility() != View.GONE) {
                target.startAnimation(mSlideOffAnim);
                target.setVisibility(View.GONE);
            }
        }
    }

    public void setNoSiteNameErrorVisible(boolean visible) {
        animateVisible(mNoSiteNameError, visible);
    }

    public void setNoSiteAddressErrorVisible(boolean visible) {
        animateVisible(mNoSiteAddressError, visible);
    }

    public void setInvalidSiteAddressErrorVisible(boolean visible) {
        animateVisible(mInvalidSiteAddressError, visible);
    }

    public void setNoCountryWarningVisible(boolean visible) {
        animateVisible(mNoCountryWarning, visible);
    }

    public void setCountryMismatchWarningText(String countryName) {
        // Fills the country name into the formatted string resource; only the text changes, and
        // visibility is set separately.
        mCountryMismatchWarning.setText(getResources().getString(R.string.country_mismatch_warning, countryName));
    }

    public void setCountryMismatchWarningVisible(boolean visible) {
        animateVisible(mCountryMismatchWarning, visible);
    }

    public void setNoRegionErrorVisible(boolean visible) {
        animateVisible(mNoRegionError, visible);
    }

    public void setDoneButtonVisible(boolean visible) {
        // GONE removes the button from the layout entirely, unlike the INVISIBLE used for the
        // spinners.
        mDoneButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public String getGenericSettingsName() {
        // Gives the presenter a localized label without it needing a Context of its own.
        return getResources().getString(R.string.generic_settings);
    }
}
