/*
 * Builds and fills QRConfirmation.Presenter for the object graph. attach must run first: it
 * resolves one binding for each injected field and one for the AnalyticsPresenter superclass.
 * getDependencies reports all of them as members-injection dependencies, because the Presenter is
 * created through a no-argument constructor. get creates the Presenter and passes it to
 * injectMembers, which copies each binding's value into the matching field. If get or
 * injectMembers is called before attach, the binding fields are still null.
 */
package com.alvavia.sunmax.installer.screens;

import com.alvavia.sunmax.installer.DaggerConfig;
import com.alvavia.sunmax.installer.pathview.AnalyticsPresenter;
import com.alvavia.sunmax.installer.util.BarCodeUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class QRConfirmation$Presenter$$InjectAdapter extends Binding<QRConfirmation.Presenter> implements Provider<QRConfirmation.Presenter>, MembersInjector<QRConfirmation.Presenter> {
  private Binding<Integer> mProvisionMode;
  private Binding<DaggerConfig> mDaggerConfig;
  private Binding<DaggerConfig> mConfig;
  private Binding<String> mQRCodeContent;
  private Binding<BarCodeUtils> mBarCodeUtils;
  private Binding<AnalyticsPresenter> supertype;

  public QRConfirmation$Presenter$$InjectAdapter() {
    // The true flag marks the binding as a singleton, matching @Singleton on the Presenter, so
    // this graph hands out one shared instance.
    super("com.alvavia.sunmax.installer.screens.QRConfirmation$Presenter", "members/com.alvavia.sunmax.installer.screens.QRConfirmation$Presenter", true, QRConfirmation.Presenter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mProvisionMode = (Binding<Integer>) linker.requestBinding("@javax.inject.Named(value=PROVISION_MODE)/java.lang.Integer", QRConfirmation.Presenter.class, getClass().getClassLoader());
    mDaggerConfig = (Binding<DaggerConfig>) linker.requestBinding("com.alvavia.sunmax.installer.DaggerConfig", QRConfirmation.Presenter.class, getClass().getClassLoader());
    // This uses the same key as mDaggerConfig, so both fields are filled from the one DaggerConfig
    // binding.
    mConfig = (Binding<DaggerConfig>) linker.requestBinding("com.alvavia.sunmax.installer.DaggerConfig", QRConfirmation.Presenter.class, getClass().getClassLoader());
    mQRCodeContent = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=QR_CODE_CONTENT)/java.lang.String", QRConfirmation.Presenter.class, getClass().getClassLoader());
    mBarCodeUtils = (Binding<BarCodeUtils>) linker.requestBinding("com.alvavia.sunmax.installer.util.BarCodeUtils", QRConfirmation.Presenter.class, getClass().getClassLoader());
    // The superclass members key is requested with mustHaveInjections false and library true. This
    // lets the superclass link even if it declares no injected fields.
    supertype = (Binding<AnalyticsPresenter>) linker.requestBinding("members/com.alvavia.sunmax.installer.pathview.AnalyticsPresenter", QRConfirmation.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mProvisionMode);
    injectMembersBindings.add(mDaggerConfig);
    injectMembersBindings.add(mConfig);
    injectMembersBindings.add(mQRCodeContent);
    injectMembersBindings.add(mBarCodeUtils);
    injectMembersBindings.add(supertype);
  }

  @Override
  public QRConfirmation.Presenter get() {
    QRConfirmation.Presenter result = new QRConfirmation.Presenter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(QRConfirmation.Presenter object) {
    // The Integer from the PROVISION_MODE binding is unboxed into the int field here.
    object.mProvisionMode = mProvisionMode.get();
    object.mDaggerConfig = mDaggerConfig.get();
    object.mConfig = mConfig.get();
    object.mQRCodeContent = mQRCodeContent.get();
    object.mBarCodeUtils = mBarCodeUtils.get();
    // The superclass's injected fields are filled after this class's own fields.
    supertype.injectMembers(object);
  }
}
