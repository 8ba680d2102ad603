/*
 * Defines the site-info screen: a Flow path bound to its layout and to an empty Dagger module, and
 * a presenter that shows the active site's details. On load the presenter titles the toolbar with
 * the site name and builds a list of address, coordinates, region and status items for the view.
 * Then, when no organization id was injected, it moves Flow back to the newest Login entry in the
 * history. A long press on edit changes the active organization held by DaggerConfig.
 */
package com.alvavia.sunmax.installer.screens;

import android.os.Bundle;
import android.widget.Toast;

import com.alvavia.ssolib.models.Organization;
import com.alvavia.sunmax.installer.DaggerConfig;
import com.alvavia.sunmax.installer.R;
import com.alvavia.sunmax.installer.android.ActionBarOwner;
import com.alvavia.sunmax.installer.model.Regions;
import com.alvavia.sunmax.installer.model.SiteData;
import com.alvavia.sunmax.installer.model.SiteDetailItem;
import com.alvavia.sunmax.installer.mortarscreen.WithModule;
import com.alvavia.sunmax.installer.pathview.AnalyticsPresenter;
import com.alvavia.sunmax.installer.pathview.BasePath;
import com.alvavia.sunmax.installer.pathview.Layout;
import com.alvavia.sunmax.installer.view.SiteInfoView;

import flow.Flow;
import flow.History;

import java.util.ArrayList;
import java.util.Iterator;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Layout(R.layout.pane_site_info)
@WithModule(SiteInfo.Module.class)
public class SiteInfo extends BasePath {

    @Override
    public ActionBarOwner.Config getConfig() {
        // Returns no toolbar config; the presenter sets the toolbar itself in onLoad.
        return null;
    }

    @dagger.Module(library = true,
            injects = {SiteInfoView.class},
            addsTo = DaggerConfig.class)
    public class Module {}


    @Singleton
    public static class Presenter extends AnalyticsPresenter<SiteInfoView> {

        @Inject
        @Named("SITE_DATA")
        SiteData mSiteData;

        @Inject
        @Named("REGIONS")
        Regions mRegions;

        @Inject
        @Named("DEFAULT_GREEN_TOOLBAR")
        ActionBarOwner.Config.Builder mToolbarBuilder;

        @Inject
        ActionBarOwner mActionBarOwner;

        @Inject
        @Named("ORGANIZATION_ID")
        String mOrganizationId;

        @Inject
        DaggerConfig mDaggerConfig;

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);

            // mSiteData and its site are dereferenced without checks, so a null there throws
            // NullPointerException. The injected builder is modified in place by setTextTitle.
            ActionBarOwner.Config actionBarConfig = mToolbarBuilder
                    .setTextTitle(mSiteData.getSite().getName()) // set to the name of the site selected.
                    .generate();
            mActionBarOwner.setConfig(actionBarConfig);

            final ArrayList<SiteDetailItem> mItems = new ArrayList<>();
            mItems.add(new SiteDetailItem(R.drawable.ic_location, mSiteData.getSite().getAddress(), R.string.site_address));

            // The coordinates are concatenated as they are, so latitude 1.5 and longitude 2.25
            // give "lat. 1.5, long. 2.25".
            String latlong = "lat. " + mSiteData.getSite().getLatitude() + ", long. " + mSiteData.getSite().getLongitude();
            mItems.add(new SiteDetailItem(R.drawable.ic_location, latlong, R.string.site_latlong));

            final String country_number = mSiteData.getSite().getCountry_number();
            final String region_name;
            // A missing country number shows the no-region text. Otherwise the value must parse as
            // a decimal integer, so "44" becomes 44 for describeRegion, while a non-numeric value
            // throws NumberFormatException.
            if (country_number == null) {
                region_name = getView().getContext().getString(R.string.no_region_selected);
            }
            else {
                region_name = mRegions.describeRegion(Integer.parseInt(country_number));
            }
            final String status = mSiteData.getStatus();
            mItems.add(new SiteDetailItem(R.drawable.ic_location, region_name, R.string.site_region));
            mItems.add(new SiteDetailItem(R.drawable.ic_check, status, R.string.site_status));

            getView().setArrayItemsOnAdapter(mItems);

            // This check runs after the list is already set on the view. If the history holds no
            // Login entry, nothing changes.
            if (mOrganizationId == null) {
                // no active organization: go back to the most recent Login screen in the history
                final Flow mFlow = Flow.get(getView().getContext());
                final History flat = mFlow.getHistory();
                final Iterator<Object> iterator = flat.reverseIterator();
                while (iterator.hasNext()) {
                    final Object ent = iterator.next();
                    if (ent instanceof Login) {
                        mFlow.set(ent);
                        return;
                    }
                }
            }
        }

        /**
         * Does nothing when no organization is active. Otherwise it overwrites that organization's
         * id with a fixed string and shows a toast.
         */
        public void onLongClickEdit() {
            final Organization org = mDaggerConfig.getActiveOrganization();
            if (org != null) {
                org.setId("invaaaaaaaaaaaaaaalid");
                Toast.makeText(getView().getContext(), "SSO session invalidated.", Toast.LENGTH_LONG).show();
            }
        }
    }
}
