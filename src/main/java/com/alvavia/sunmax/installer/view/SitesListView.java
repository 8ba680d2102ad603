/*
 * Lists sites next to a progress indicator, a title and message with an add button, and a floating
 * add button; both add buttons move Flow navigation to the add-site screen. On attach, it binds
 * views, builds a fresh adapter, hands itself to the presenter, and makes the presenter the list's
 * click and long-click listener. The public methods fill the adapter and toggle each part's
 * visibility, and onError reports a message and leaves the screen.
 */
package com.alvavia.sunmax.installer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvavia.sunmax.installer.R;
import com.alvavia.sunmax.installer.adapters.SitesAdapter;
import com.alvavia.sunmax.installer.model.Site;
import com.alvavia.sunmax.installer.screens.SiteAdd;
import com.alvavia.sunmax.installer.screens.SitesList;
import com.alvavia.sunmax.installer.util.ObjectGraphService;

import flow.Flow;

import javax.inject.Inject;

import org.joda.time.format.DateTimeFormat;

public class SitesListView extends RelativeLayout {

    @Inject SitesList.Presenter mPresenter;

    @Bind(R.id.sites_list) ListView mCustomers;
    @Bind(R.id.loading) ProgressBar mProgress;
    @Bind(R.id.title) View mTitle;
    @Bind(R.id.message) View mMessage;
    @Bind(R.id.add_customer_fab) View mCreateCustomer;
    @Bind(R.id.add_customer)        View mAddCustomerButton;

    SitesAdapter mAdapter;

    public SitesListView(Context context) {
        super(context);
    }

    public SitesListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is the constructor layout inflation uses, and the only one that injects, so
        // mPresenter is ready before attach.
        ObjectGraphService.inject(context, SitesListView.this);
    }

    public SitesListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ButterKnife.bind(SitesListView.this);
        // The adapter is created before takeView, so clearSites, addCustomer and scrollToSite can
        // use it from then on. Each attach builds a new adapter, so rows added earlier are not
        // kept. The pattern prints a short month name and a day, such as Mar 5.
        mAdapter = new SitesAdapter(DateTimeFormat.forPattern("MMM d"));
        mProgress.setIndeterminate(true);
        mPresenter.takeView(SitesListView.this);
        mCustomers.setOnItemClickListener(mPresenter);
        mCustomers.setOnItemLongClickListener(mPresenter);

        mCustomers.setAdapter(mAdapter);
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mPresenter.dropView(SitesListView.this);
    }

    public void clearSites() {
        mAdapter.clear();
        mAdapter.notifyDataSetChanged();
    }

    public void addCustomer(Site customer) {
        mAdapter.addCustomer(customer);
        mAdapter.notifyDataSetChanged();
    }

    public void scrollToSite(Site site) {
        int index = mAdapter.getCustomerIndex(site);
        // Only an index of 0 or more reaches setSelection; a negative result leaves the list's
        // position unchanged.
        if(index >= 0)
            mCustomers.setSelection(index);
    }

    public void showProgressIndicator(boolean show) {
        mProgress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showSites(boolean show) {
        // INVISIBLE keeps the list's and the button's space in the layout, unlike the GONE used
        // for the progress bar.
        mCustomers.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        mCreateCustomer.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    public void showAddCustomerFab(boolean show) {
    }

    public void showWelcomeCallToAction(boolean show) {
        mTitle.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        mMessage.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        mAddCustomerButton.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    @OnClick(R.id.add_customer)
    public void onAddNewCustomer() {
        goToAddSite();
    }

    @OnClick(R.id.add_customer_fab)
    public void onAddNewCustomerFab() {
        goToAddSite();
    }

    public void goToAddSite() {
        Flow.get(getContext()).set(new SiteAdd());
    }

    public void onError(String err) {
        // The toast is shown before goBack, and because a toast does not belong to this view, the
        // message stays on screen after the screen is left.
        Toast.makeText(getContext(), err, Toast.LENGTH_LONG).show();
        Flow.get(getContext()).goBack();
    }
}
