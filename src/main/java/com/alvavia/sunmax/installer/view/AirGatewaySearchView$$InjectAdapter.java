package com.alvavia.sunmax.installer.view;

import com.alvavia.sunmax.installer.screens.AirGatewaySearch;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for members of {@link AirGatewaySearchView}.
 */
public final class AirGatewaySearchView$$InjectAdapter extends Binding<AirGatewaySearchView>
    implements MembersInjector<AirGatewaySearchView> {
  /* Members */
  private Binding<AirGatewaySearch.Presenter> mPresenter;

  /**
   * Registers the key for injecting the members of AirGatewaySearchView. No provider key is given,
   * so this binding only fills fields.
   */
  public AirGatewaySearchView$$InjectAdapter() {
    super(null, "members/com.alvavia.sunmax.installer.view.AirGatewaySearchView", false, com.alvavia.sunmax.installer.view.AirGatewaySearchView.class);
  }

  /**
   * Upon attachment, we create Bindings to members.
   */
  @Override
  public void attach(Linker linker) {
    // The presenter is looked up by its binary class name, which uses $ for the nested class.
    // Renaming or moving Presenter breaks this string.
    mPresenter = (Binding<AirGatewaySearch.Presenter>)linker.requestBinding(
        "com.alvavia.sunmax.installer.screens.AirGatewaySearch$Presenter", com.alvavia.sunmax.installer.view.AirGatewaySearchView.class, getClass().getClassLoader());
  }

  /**
   * Register our dependent bindings.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The presenter is listed as an injected member, so the object graph must be able to supply
    // it.
    injectMembersBindings.add(mPresenter);
  }

  /**
   * Fill in the members of the component with their dependencies.
   */
  @Override
  public void injectMembers(AirGatewaySearchView object) {
    // The field is package-private so that this adapter can assign it directly.
    object.mPresenter = mPresenter.get();
  }
}
