/*
 * Shows a site's detail rows in a list, with an edit button. When attached, the view binds its
 * children and hands itself to its injected presenter. Rows reach the list through
 * setArrayItemsOnAdapter. A tap on the button moves Flow navigation to the edit screen, and a long
 * press goes to the presenter.
 */
package com.alvavia.sunmax.installer.view;

import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.alvavia.sunmax.installer.R;
import com.alvavia.sunmax.installer.adapters.CustomerDetailAdapter;
import com.alvavia.sunmax.installer.model.SiteDetailItem;
import com.alvavia.sunmax.installer.screens.SiteInfo;
import com.alvavia.sunmax.installer.screens.SiteInfoEdit;
import com.alvavia.sunmax.installer.util.ObjectGraphService;

import flow.Flow;

import java.util.ArrayList;

import javax.inject.Inject;

public class SiteInfoView extends RelativeLayout {

    @Bind(R.id.edit) FloatingActionButton mEdit;
    @Bind(R.id.list_view) ListView mListView;

    @Inject SiteInfo.Presenter mPresenter;

    public SiteInfoView(Context context) {
        super(context);
    }

    public SiteInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Layout inflation uses this constructor, so mPresenter is filled here before
        // onAttachedToWindow calls takeView.
        ObjectGraphService.inject(context, this);
    }

    public SiteInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Binding comes before takeView, so mListView is already set if the presenter calls
        // setArrayItemsOnAdapter from takeView.
        ButterKnife.bind(SiteInfoView.this);
        mPresenter.takeView(SiteInfoView.this);
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mPresenter.dropView(SiteInfoView.this);
    }

    @OnClick(R.id.edit)
    public void onEdit() {
        Flow.get(getContext()).set(new SiteInfoEdit());
    }

    @OnLongClick(R.id.edit)
    public boolean onLongClickEdit() {
        mPresenter.onLongClickEdit();
        return true;
    }

    public void setArrayItemsOnAdapter(ArrayList<SiteDetailItem> values) {
        // Each call builds a new adapter and replaces the old one, so the list shows only the
        // values passed in this call.
        CustomerDetailAdapter adapter = new CustomerDetailAdapter(R.layout.row_site_detail, values);
        mListView.setAdapter(adapter);
    }
}
