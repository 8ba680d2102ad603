/*
 * Creates and fills PanelScan.Presenter objects for Dagger. attach looks up five bindings through
 * the Linker, and getDependencies reports all of them as member-injection dependencies. get builds
 * a Presenter with its no-argument constructor and then calls injectMembers. injectMembers assigns
 * the four @Inject fields, then hands the object to the AnalyticsPresenter members binding so the
 * inherited fields get filled. attach must run before get or injectMembers, because the binding
 * fields stay null until it does.
 */
package com.alvavia.sunmax.installer.screens;

import com.alvavia.sunmax.installer.DaggerConfig;
import com.alvavia.sunmax.installer.android.ActionBarOwner;
import com.alvavia.sunmax.installer.model.SiteData;
import com.alvavia.sunmax.installer.pathview.AnalyticsPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class PanelScan$Presenter$$InjectAdapter extends Binding<PanelScan.Presenter> implements Provider<PanelScan.Presenter>, MembersInjector<PanelScan.Presenter> {
	private Binding<ActionBarOwner> mActionBarOwner;
	private Binding<SiteData> mSiteData;
	private Binding<String> mOrganizationId;
	private Binding<DaggerConfig> mDaggerConfig;
	private Binding<AnalyticsPresenter> supertype;

	public PanelScan$Presenter$$InjectAdapter() {
		// The true flag marks the binding as singleton, matching @Singleton on Presenter, so the
		// graph shares one instance.
		super("com.alvavia.sunmax.installer.screens.PanelScan$Presenter", "members/com.alvavia.sunmax.installer.screens.PanelScan$Presenter", true, PanelScan.Presenter.class);
	}

	@Override
	public void attach(Linker linker) {
		// Each key string must exactly match the key its provider registered, including any @Named
		// prefix; otherwise linking fails for this class.
		mActionBarOwner = (Binding<ActionBarOwner>) linker.requestBinding("com.alvavia.sunmax.installer.android.ActionBarOwner", PanelScan.Presenter.class, getClass().getClassLoader());
		mSiteData = (Binding<SiteData>) linker.requestBinding("@javax.inject.Named(value=SITE_DATA)/com.alvavia.sunmax.installer.model.SiteData", PanelScan.Presenter.class, getClass().getClassLoader());
		mOrganizationId = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=ORGANIZATION_ID)/java.lang.String", PanelScan.Presenter.class, getClass().getClassLoader());
		mDaggerConfig = (Binding<DaggerConfig>) linker.requestBinding("com.alvavia.sunmax.installer.DaggerConfig", PanelScan.Presenter.class, getClass().getClassLoader());
		// Requests only the members binding of the superclass, so the fields inherited from
		// AnalyticsPresenter are filled without building a second object.
		supertype = (Binding<AnalyticsPresenter>) linker.requestBinding("members/com.alvavia.sunmax.installer.pathview.AnalyticsPresenter", PanelScan.Presenter.class, getClass().getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// Nothing goes into getBindings because the constructor takes no arguments; all five
		// bindings are needed only for field injection.
		injectMembersBindings.add(mActionBarOwner);
		injectMembersBindings.add(mSiteData);
		injectMembersBindings.add(mOrganizationId);
		injectMembersBindings.add(mDaggerConfig);
		injectMembersBindings.add(supertype);
	}

	@Override
	public PanelScan.Presenter get() {
		PanelScan.Presenter result = new PanelScan.Presenter();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(PanelScan.Presenter object) {
		object.mActionBarOwner = mActionBarOwner.get();
		object.mSiteData = mSiteData.get();
		object.mOrganizationId = mOrganizationId.get();
		object.mDaggerConfig = mDaggerConfig.get();
		// Superclass injection runs last, after this class's own four fields are set.
		supertype.injectMembers(object);
	}
}
