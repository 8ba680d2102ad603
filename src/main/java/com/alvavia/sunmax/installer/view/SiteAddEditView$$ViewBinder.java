/*
 * Connects each widget of the site add/edit layout to its field on the target view and routes
 * widget events to the target's handler methods. bind looks up every view by resource id with
 * findRequiredView, which rejects a missing view. It then casts the view to the field's type,
 * stores it, and installs editor-action, focus, item-selection and click listeners that forward to
 * the target. unbind later clears the same fourteen fields. The descriptive strings name the field
 * or method only so that an error can say which binding failed.
 */
package com.alvavia.sunmax.installer.view;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvavia.sunmax.installer.R;

public class SiteAddEditView$$ViewBinder<T extends com.alvavia.sunmax.installer.view.SiteAddEditView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The single local view is reused for each lookup, so each listener block must be installed
    // before the next findRequiredView call overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.loading, "field 'mLoading'");
    target.mLoading = finder.castView(view, R.id.loading, "field 'mLoading'");
    // The site name field carries three bindings at once: the field itself, the keyboard action
    // handler and the focus handler, which is why its description lists all three.
    view = finder.findRequiredView(source, R.id.site_name, "field 'mSiteName', method 'onSiteNameAction', and method 'onSiteNameFocusChange'");
    target.mSiteName = finder.castView(view, R.id.site_name, "field 'mSiteName'");
    ((TextView) view).setOnEditorActionListener(
      new TextView.OnEditorActionListener() {
        // Returns the target's result, so true consumes the keyboard action and false lets the
        // text view's default handling run.
        @Override public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
          return target.onSiteNameAction(p0, p1, p2);
        }
      });
    view.setOnFocusChangeListener(
      new View.OnFocusChangeListener() {
        // Only the new focus state is forwarded; the view argument is dropped since each listener
        // is installed on a single field.
        @Override public void onFocusChange(View view, boolean p0) {
          target.onSiteNameFocusChange(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.no_site_name_error, "field 'mNoSiteNameError'");
    target.mNoSiteNameError = finder.castView(view, R.id.no_site_name_error, "field 'mNoSiteNameError'");
    // The address field gets the same three bindings as the site name, wired to the address
    // handlers.
    view = finder.findRequiredView(source, R.id.address, "field 'mAddress', method 'onSiteAddressAction', and method 'onSiteAddressFocusChange'");
    target.mAddress = finder.castView(view, R.id.address, "field 'mAddress'");
    ((TextView) view).setOnEditorActionListener(
      new TextView.OnEditorActionListener() {
        @Override public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
          return target.onSiteAddressAction(p0, p1, p2);
        }
      });
    view.setOnFocusChangeListener(
      new View.OnFocusChangeListener() {
        @Override public void onFocusChange(View view, boolean p0) {
          target.onSiteAddressFocusChange(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.no_site_address_error, "field 'mNoSiteAddressError'");
    target.mNoSiteAddressError = finder.castView(view, R.id.no_site_address_error, "field 'mNoSiteAddressError'");
    view = finder.findRequiredView(source, R.id.invalid_site_address_error, "field 'mInvalidSiteAddressError'");
    target.mInvalidSiteAddressError = finder.castView(view, R.id.invalid_site_address_error, "field 'mInvalidSiteAddressError'");
    view = finder.findRequiredView(source, R.id.country_label, "field 'mCountryLabel'");
    target.mCountryLabel = finder.castView(view, R.id.country_label, "field 'mCountryLabel'");
    // The country spinner is bound as a field plus a selection handler; the region spinner below
    // follows the same pattern.
    view = finder.findRequiredView(source, R.id.country, "field 'mCountrySpinner' and method 'onCountrySelected'");
    target.mCountrySpinner = finder.castView(view, R.id.country, "field 'mCountrySpinner'");
    ((AdapterView<?>) view).setOnItemSelectedListener(
      new AdapterView.OnItemSelectedListener() {
        // Only the selected position is passed on; the row view and id are not used by the target.
        @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
          target.onCountrySelected(position);
        }
        // Left empty, so a spinner losing its selection reaches no handler on the target.
        @Override public void onNothingSelected(AdapterView<?> parent) {
        }
      });
    view = finder.findRequiredView(source, R.id.no_country_warning, "field 'mNoCountryWarning'");
    target.mNoCountryWarning = finder.castView(view, R.id.no_country_warning, "field 'mNoCountryWarning'");
    view = finder.findRequiredView(source, R.id.country_mismatch_warning, "field 'mCountryMismatchWarning'");
    target.mCountryMismatchWarning = finder.castView(view, R.id.country_mismatch_warning, "field 'mCountryMismatchWarning'");
    view = finder.findRequiredView(source, R.id.region_label, "field 'mRegionLabel'");
    target.mRegionLabel = finder.castView(view, R.id.region_label, "field 'mRegionLabel'");
    view = finder.findRequiredView(source, R.id.region, "field 'mRegionSpinner' and method 'onRegionSelected'");
    target.mRegionSpinner = finder.castView(view, R.id.region, "field 'mRegionSpinner'");
    ((AdapterView<?>) view).setOnItemSelectedListener(
      new AdapterView.OnItemSelectedListener() {
        @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
          target.onRegionSelected(position);
        }
        @Override public void onNothingSelected(AdapterView<?> parent) {
        }
      });
    view = finder.findRequiredView(source, R.id.no_region_error, "field 'mNoRegionError'");
    target.mNoRegionError = finder.castView(view, R.id.no_region_error, "field 'mNoRegionError'");
    view = finder.findRequiredView(source, R.id.done_button, "field 'mDoneButton' and method 'onClick'");
    target.mDoneButton = finder.castView(view, R.id.done_button, "field 'mDoneButton'");
    // The done button uses the library's debouncing listener, which ignores a click arriving too
    // soon after the previous one and so reduces double submissions.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          // castParam checks that the clicked view can be treated as a Button before handing it to
          // onClick, whose parameter is declared as a Button.
          target.onClick(
            finder.<Button>castParam(p0, "doClick", 0, "onClick", 0)
          );
        }
      });
  }

  /**
   * Clears only the field references; the listeners installed in bind stay attached to the
   * widgets.
   */
  @Override public void unbind(T target) {
    target.mLoading = null;
    target.mSiteName = null;
    target.mNoSiteNameError = null;
    target.mAddress = null;
    target.mNoSiteAddressError = null;
    target.mInvalidSiteAddressError = null;
    target.mCountryLabel = null;
    target.mCountrySpinner = null;
    target.mNoCountryWarning = null;
    target.mCountryMismatchWarning = null;
    target.mRegionLabel = null;
    target.mRegionSpinner = null;
    target.mNoRegionError = null;
    target.mDoneButton = null;
  }
}
