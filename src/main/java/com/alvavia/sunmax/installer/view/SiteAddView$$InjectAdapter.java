package com.alvavia.sunmax.installer.view;

import com.alvavia.sunmax.installer.screens.SiteAdd;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing field injections for the {@link com.alvavia.sunmax.installer.view.SiteAddView}.
 * When initialized, this binding obtains references to its @Inject fields and injects them
 * when the binding is itself injected.
 */
public final class SiteAddView$$InjectAdapter extends Binding<SiteAddView>
    implements MembersInjector<SiteAddView> {
  private Binding<SiteAdd.Presenter> mPresenter;
  private Binding<SiteAddEditView> supertype;

  /**
   * Creates a new binding to the {@link com.alvavia.sunmax.installer.view.SiteAddView} members
   * injection of the {@link com.alvavia.sunmax.installer.view.SiteAddView} @Inject fields, and its
   * superclass.
   */
  public SiteAddView$$InjectAdapter() {
    // A null provide key means this type is only members-injected and never provided. False marks
    // it as not a singleton.
    super(null, "members/com.alvavia.sunmax.installer.view.SiteAddView", false, SiteAddView.class);
  }

  /**
   * Necessary initialization to acquire a member's reference to related object graph nodes.
   */
  @Override
  public void attach(Linker linker) {
    mPresenter = (Binding<SiteAdd.Presenter>) linker.requestBinding("com.alvavia.sunmax.installer.screens.SiteAdd$Presenter", SiteAddView.class, getClass().getClassLoader());
    // Binding for the superclass's members. The trailing arguments mean that class need not have
    // @Inject fields and may come from a library module.
    supertype = (Binding<SiteAddEditView>) linker.requestBinding("members/com.alvavia.sunmax.installer.view.SiteAddEditView", SiteAddView.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Obtains the ordered list of dependencies for this binding.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are members-injection dependencies, so the linker resolves them before injectMembers
    // runs.
    injectMembersBindings.add(mPresenter);
    injectMembersBindings.add(supertype);
  }

  /**
   * Injects any member fields annotated with @Inject before delegating to
   * the parent's {@code members/com.alvavia.sunmax.installer.view.SiteAddEditView}.
   */
  @Override
  public void injectMembers(SiteAddView object) {
    // This class's own field is set first, then the superclass members are injected.
    object.mPresenter = mPresenter.get();
    supertype.injectMembers(object);
  }
}
