/*
 * Links a SitesListView to its layout. bind looks up the site list, the progress bar, the title,
 * the message and two add-customer views by id, and it sends clicks on both add views to the
 * matching view methods. unbind clears all six fields.
 */
package com.alvavia.sunmax.installer.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvavia.sunmax.installer.R;

public class SitesListView$$ViewBinder<T extends SitesListView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sites_list, "field 'mCustomers'");
    target.mCustomers = finder.castView(view, R.id.sites_list, "field 'mCustomers'");
    view = finder.findRequiredView(source, R.id.loading, "field 'mProgress'");
    target.mProgress = finder.castView(view, R.id.loading, "field 'mProgress'");
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    // The title, message and both add views are plain View fields, so each one is stored without a
    // cast.
    target.mTitle = view;
    view = finder.findRequiredView(source, R.id.message, "field 'mMessage'");
    target.mMessage = view;
    view = finder.findRequiredView(source, R.id.add_customer_fab, "field 'mCreateCustomer' and method 'onAddNewCustomerFab'");
    target.mCreateCustomer = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled,
    // which stops a quick double tap from running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAddNewCustomerFab();
      }
    });
    view = finder.findRequiredView(source, R.id.add_customer, "field 'mAddCustomerButton' and method 'onAddNewCustomer'");
    target.mAddCustomerButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAddNewCustomer();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mCustomers = null;
    target.mProgress = null;
    target.mTitle = null;
    target.mMessage = null;
    target.mCreateCustomer = null;
    target.mAddCustomerButton = null;
  }
}
