/*
 * Registers the two providers of PanelScan.Module with Dagger's object graph. getBindings
 * contributes one binding keyed by BarCodeUtils and one keyed by the LOCATION_ID-named String.
 * Each binding is a small adapter that keeps the module instance and forwards get() to the
 * matching module method. The constructor declares that the module injects PanelScanView's members
 * and has no static injections or includes.
 */
package com.alvavia.sunmax.installer.screens;

import com.alvavia.sunmax.installer.util.BarCodeUtils;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class PanelScan$Module$$ModuleAdapter extends ModuleAdapter<PanelScan.Module> {

	private static final String[] INJECTS = {"members/com.alvavia.sunmax.installer.view.PanelScanView" };
	private static final Class<?>[] STATIC_INJECTIONS = {};
	private static final Class<?>[] INCLUDES = {};

	public PanelScan$Module$$ModuleAdapter() {
		super(PanelScan.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
	}

	@Override
	public void getBindings(BindingsGroup map, PanelScan.Module module) {
		// Keys are plain strings, and a qualifier is written into the key ahead of the type, so a
		// request must spell the same @Named value to match.
		map.contributeProvidesBinding("com.alvavia.sunmax.installer.util.BarCodeUtils", new GetBarCodeUtilsProvidesAdapter(module));
		map.contributeProvidesBinding("@javax.inject.Named(value=LOCATION_ID)/java.lang.String", new GetLocationIDProvidesAdapter(module));
	}

	public static final class GetLocationIDProvidesAdapter extends ProvidesBinding<String>
			implements Provider<String> {
		private final PanelScan.Module module;

		public GetLocationIDProvidesAdapter(PanelScan.Module module) {
			// Passed as not singleton, so each get() calls the module method again and does not
			// cache the result.
			super("@javax.inject.Named(value=LOCATION_ID)/java.lang.String", false, "com.alvavia.sunmax.installer.screens.PanelScan.Module", "getLocationID");
			this.module = module;
			setLibrary(true);
		}

		@Override
		public String get() {
			return module.getLocationID();
		}
	}

	public static final class GetBarCodeUtilsProvidesAdapter extends ProvidesBinding<BarCodeUtils>
			implements Provider<BarCodeUtils> {
		private final PanelScan.Module module;

		public GetBarCodeUtilsProvidesAdapter(PanelScan.Module module) {
			super("com.alvavia.sunmax.installer.util.BarCodeUtils", false, "com.alvavia.sunmax.installer.screens.PanelScan.Module", "getBarCodeUtils");
			this.module = module;
			setLibrary(true);
		}

		@Override
		public BarCodeUtils get() {
			// Because the binding is not cached, every injection of BarCodeUtils receives a
			// separate instance.
			return module.getBarCodeUtils();
		}
	}
}
