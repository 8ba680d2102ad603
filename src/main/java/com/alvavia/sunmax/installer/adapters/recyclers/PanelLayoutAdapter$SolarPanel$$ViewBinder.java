/*
 * Binds a SolarPanel holder to its row views. It finds the required panel wrapper and panel image,
 * casts them into the holder's two fields, and sends debounced clicks on the image to the holder's
 * onClick. unbind clears both fields so the holder stops referencing the views.
 */
package com.alvavia.sunmax.installer.adapters.recyclers;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvavia.sunmax.installer.R;

public class PanelLayoutAdapter$SolarPanel$$ViewBinder<T extends PanelLayoutAdapter.SolarPanel> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.panel_wrapper, "field 'mRelativeLayout'");
    target.mRelativeLayout = finder.<RelativeLayout>castView(view, R.id.panel_wrapper, "field 'mRelativeLayout'");
    view = finder.findRequiredView(source, R.id.panel, "field 'mPanel' and method 'onClick'");
    target.mPanel = finder.<ImageView>castView(view, R.id.panel, "field 'mPanel'");
    // The listener goes on the same view that was just cast into mPanel, so only a press on the
    // panel image calls onClick, not a press on the wrapper.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mRelativeLayout = null;
    target.mPanel = null;
  }
}
