/*
 * Dagger 1 binding that fills MainActivity's five @Inject fields. The linker calls attach to
 * resolve a binding for each field's type key. getDependencies reports those bindings as
 * member-injection dependencies so the graph can link them, and injectMembers then copies each
 * binding's value into the activity. attach must run before injectMembers, because the binding
 * fields are null until then.
 */
package com.alvavia.sunmax.installer;

import com.alvavia.sunmax.installer.android.ActionBarOwner;
import com.alvavia.sunmax.installer.android.ActivityLifecycleOwner;
import com.alvavia.sunmax.installer.android.ActivityOnResultOwner;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.StateParceler;
import flow.path.Path;

import java.util.Set;

/**
 * Injects the owners, the parceler and the starter path into {@code members/com.alvavia.sunmax.installer.MainActivity}.
 */
public final class MainActivity$$InjectAdapter extends Binding<MainActivity> implements MembersInjector<MainActivity> {
  private Binding<ActionBarOwner> mActionBarOwner;
  private Binding<ActivityOnResultOwner> mActivityOnResultOwner;
  private Binding<ActivityLifecycleOwner> mActivityLifecycleOwner;
  private Binding<StateParceler> mParceler;
  private Binding<Path> mStarterPath;

  public MainActivity$$InjectAdapter() {
    // The null provide key means this binding cannot construct a MainActivity and only injects
    // fields into an existing one. It is not a singleton, and it is keyed by the members/ name.
    super(null, "members/com.alvavia.sunmax.installer.MainActivity", false, MainActivity.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    mActionBarOwner = (Binding<ActionBarOwner>) linker.requestBinding("com.alvavia.sunmax.installer.android.ActionBarOwner", MainActivity.class, getClass().getClassLoader());
    mActivityOnResultOwner = (Binding<ActivityOnResultOwner>) linker.requestBinding("com.alvavia.sunmax.installer.android.ActivityOnResultOwner", MainActivity.class, getClass().getClassLoader());
    mActivityLifecycleOwner = (Binding<ActivityLifecycleOwner>) linker.requestBinding("com.alvavia.sunmax.installer.android.ActivityLifecycleOwner", MainActivity.class, getClass().getClassLoader());
    // Keys are fully qualified type names, so the parceler and the starter path are whatever the
    // graph's modules bind to those types.
    mParceler = (Binding<StateParceler>) linker.requestBinding("flow.StateParceler", MainActivity.class, getClass().getClassLoader());
    mStarterPath = (Binding<Path>) linker.requestBinding("flow.path.Path", MainActivity.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mActionBarOwner);
    injectMembersBindings.add(mActivityOnResultOwner);
    injectMembersBindings.add(mActivityLifecycleOwner);
    injectMembersBindings.add(mParceler);
    injectMembersBindings.add(mStarterPath);
  }

  @Override public void injectMembers(MainActivity object) {
    // The fields are assigned directly from the same package, which is why MainActivity's @Inject
    // fields cannot be private.
    object.mActionBarOwner = mActionBarOwner.get();
    object.mActivityOnResultOwner = mActivityOnResultOwner.get();
    object.mActivityLifecycleOwner = mActivityLifecycleOwner.get();
    object.mParceler = mParceler.get();
    object.mStarterPath = mStarterPath.get();
  }
}
