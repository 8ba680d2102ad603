/*
 * Screen listing gateway locations with an item touch helper and an indeterminate progress bar,
 * driven by an injected presenter. The XML-inflation constructor injects the dependencies; attach
 * binds the children, registers with the presenter and sets up the list, and detach unregisters.
 * onClearData and onDataAvailable only pass contents to the adapter, and onDoneLoadingData
 * refreshes the list and hides the bar. Errors and messages become toasts. Back press returns to
 * the newest SiteMain screen in the Flow history.
 */
package com.alvavia.sunmax.installer.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvavia.sunmax.installer.R;
import com.alvavia.sunmax.installer.adapters.recyclers.BenchItemTouchHelperCallback;
import com.alvavia.sunmax.installer.adapters.recyclers.GatewayListRowAdapter;
import com.alvavia.sunmax.installer.model.SiteData;
import com.alvavia.sunmax.installer.pathview.HandlesBack;
import com.alvavia.sunmax.installer.screens.GatewayList;
import com.alvavia.sunmax.installer.screens.SiteMain;
import com.alvavia.sunmax.installer.util.ObjectGraphService;

import flow.Flow;
import flow.History;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.util.ArrayList;
import java.util.Iterator;

import javax.inject.Inject;

public class GatewayListView extends RelativeLayout implements HandlesBack {

	@Inject GatewayListRowAdapter mAdapter;
	@Inject GatewayList.Presenter mPresenter;

	@Bind(R.id.recycler) RecyclerView mRecyclerView;
	@Bind(R.id.loading) SmoothProgressBar mLoading;

	public GatewayListView(Context context) {
		super(context);

	}

	public GatewayListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The fields are injected here so onAttachedToWindow can use the adapter and presenter.
		ObjectGraphService.inject(context, this);

	}

	public GatewayListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Binding must come first, since every line below touches mRecyclerView or mLoading.
		ButterKnife.bind(this);

		// Registering after binding lets presenter callbacks safely reach the bound children.
		mPresenter.takeView(this);

		final ViewConfiguration vc = ViewConfiguration.get(getContext());

		// The density-scaled touch slop sets the distance a touch must move before the callback
		// treats it as a drag or swipe.
		BenchItemTouchHelperCallback callback = new BenchItemTouchHelperCallback(mAdapter, vc.getScaledTouchSlop());
		ItemTouchHelper helper = new ItemTouchHelper(callback);
		// Every attach creates and attaches a fresh helper.
		helper.attachToRecyclerView(mRecyclerView);

		mRecyclerView.setAdapter(mAdapter);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		mLoading.setIndeterminate(true);
	}

	@Override protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		// Dropping the view keeps the presenter from calling into this view once it is off screen.
		mPresenter.dropView(this);
	}

	public void onLoading(){
		mLoading.setVisibility(View.VISIBLE);
	}

	public void onClearData(){
		mAdapter.clearContents();
	}
	public void onDataAvailable(ArrayList<SiteData.GatewayLocation> gateways){
		mAdapter.setContents(gateways);
	}

	public void onDoneLoadingData(){
		// Refreshes all rows at once; the contents setters above trigger no redraw here.
		mAdapter.notifyDataSetChanged();
		mLoading.setVisibility(View.GONE);
	}

	public void onGatewayLoadError(Throwable throwable){
		// A null throwable message shows as "Gateway Load Error: null".
		Toast.makeText(getContext(), "Gateway Load Error: "+ throwable.getMessage(), Toast.LENGTH_SHORT).show();
	}
	public void onMessage(String message){
		Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
	}


	@Override
	public boolean onBackPressed() {
		History history = Flow.get(getContext()).getHistory();
		boolean backResult = false;
		// Iterates from the newest history entry back, stopping at the first SiteMain.
		for (Iterator<Object> iterator = history.reverseIterator(); iterator.hasNext(); ) {
			Object entry = iterator.next();
			if (entry instanceof SiteMain) {
				backResult = true;
				// Moves Flow to that SiteMain instance; with none in the history, false is
				// returned and the back press is left unhandled.
				Flow.get(getContext()).set(entry);
				break;
			}
		}
		return backResult;

	}
}
