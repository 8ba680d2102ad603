/*
 * Walks the user through two connection instructions before the gateway search. In the first step
 * the image cross-fades in a loop between two ethernet drawables. The first press of next switches
 * to the power instruction and marks the image view with a tag, which also stops the loop. The
 * second press moves to AirGatewaySearch with the injected MAC address. The presenter is
 * registered on attach and dropped on detach.
 */
package com.alvavia.sunmax.installer.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvavia.sunmax.installer.R;
import com.alvavia.sunmax.installer.screens.AirGatewaySearch;
import com.alvavia.sunmax.installer.screens.ConnectAirGateway;
import com.alvavia.sunmax.installer.util.ObjectGraphService;

import flow.Flow;

import javax.inject.Inject;
import javax.inject.Named;

public class ConnectAirGatewayView extends RelativeLayout {

    @Bind(R.id.graphic)
    ImageView mImageView;

    @Bind(R.id.title)
    TextView mTitle;

    @Bind(R.id.contents)
    TextView mContents;

    @Inject
    ConnectAirGateway.Presenter mPresenter;

    /**
     * Passed on to AirGatewaySearch when the user leaves this screen.
     */
    @Inject
    @Named("GATEWAY_MAC_ADDRESS")
    String mGatewayMacAddress;

    /**
     * Created anew on each attach and set as the image, so each animation step acts on the
     * drawable of the current attachment.
     */
    TransitionDrawable mTransitionDrawable;

    public ConnectAirGatewayView(Context context) {
        super(context);
    }

    public ConnectAirGatewayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ObjectGraphService.inject(context, this);
    }

    public ConnectAirGatewayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ButterKnife.bind(this);
        mPresenter.takeView(this);

        // Layer 0 is the first image shown and layer 1 is the one faded to.
        mTransitionDrawable = new TransitionDrawable(new Drawable[]{
                getResources().getDrawable(R.drawable.ic_airgateway_ethernet),
                getResources().getDrawable(R.drawable.ic_pico_ethernet)

        });

        mImageView.setImageDrawable(mTransitionDrawable);

    }

    /**
     * One cycle takes 6000 ms: a 1300 ms fade forward, a 3000 ms wait, a 1300 ms fade back,
     * another 3000 ms wait, then a reset and a restart.
     */
    public void animateXFade() {

        // A view that has left the window ends the loop.
        if (isInFirstStep() && isAttachedToWindow()) {
            mTransitionDrawable.startTransition(1300);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    animateXFadeReverse();
                }
            }, 3000);
        }
    }

    public void animateXFadeReverse() {
        if (isInFirstStep() && isAttachedToWindow()) {
            // A zero-length startTransition jumps straight to layer 1, so the reverse fade always
            // starts from the fully faded state.
            mTransitionDrawable.startTransition(0);
            mTransitionDrawable.reverseTransition(1300);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Returns to layer 0 before the next forward fade. The step and attachment
                    // checks in animateXFade decide whether the loop continues.
                    mTransitionDrawable.resetTransition();
                    animateXFade();
                }
            }, 3000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mPresenter.dropView(this);
    }

    /**
     * Replacing the image drawable ends the transition display even if a delayed callback still
     * runs on mTransitionDrawable.
     */
    public void showNextItem() {
        mTitle.setText(R.string.power_the_airgateway);
        mContents.setText(R.string.power_the_airgateway_info);
        mImageView.setImageResource(R.drawable.ic_airgateway_power);
    }

    // The image view has no tag until the user has moved past the first step
    private boolean isInFirstStep() {
        return mImageView.getTag() == null;
    }

    @OnClick(R.id.next)
    public void onClick() {
        // The tag serves only as a step flag; any non-null value, such as -1, marks the second
        // step.
        if (mImageView.getTag() == null) {
            showNextItem();
            mImageView.setTag(-1);
        } else {
            Flow.get(getContext()).set(new AirGatewaySearch(mGatewayMacAddress));
        }
    }
}
