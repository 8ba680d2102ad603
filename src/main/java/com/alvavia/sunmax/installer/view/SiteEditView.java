/*
 * Site-editing variant of the shared add/edit view: it obtains the edit presenter by injection and
 * hands it to the base class while attached. Setting happens before the base attach code calls
 * takeView, and clearing happens after the base detach code has called dropView.
 */
package com.alvavia.sunmax.installer.view;

import android.content.Context;
import android.util.AttributeSet;

import com.alvavia.sunmax.installer.screens.SiteInfoEdit;
import com.alvavia.sunmax.installer.util.ObjectGraphService;

import javax.inject.Inject;

public class SiteEditView extends SiteAddEditView {

    /**
     * Declared apart from the base class's field, which only receives this value through
     * setPresenter.
     */
    @Inject SiteInfoEdit.Presenter mPresenter;

    public SiteEditView(Context context) {
        super(context);
        ObjectGraphService.inject(context, this);
    }

    public SiteEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ObjectGraphService.inject(context, this);
    }

    public SiteEditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ObjectGraphService.inject(context, this);
    }

    @Override
    protected void onAttachedToWindow() {
        setPresenter(mPresenter);
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cleared after super so the base detach code can still reach the presenter to call
        // dropView.
        setPresenter(null);
    }
}
