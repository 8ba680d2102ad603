package com.alvavia.sunmax.installer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.alvavia.sunmax.installer.screens.Login;
import com.alvavia.sunmax.installer.screens.Splash;
import com.alvavia.sunmax.installer.util.ObjectGraphService;

import flow.Flow;
import flow.History;

import java.util.Collections;
import javax.inject.Inject;

/**
 * Root view of the splash pane; once shown it moves on to the login, which then is the only path in the history.
 */
public class SplashView extends FrameLayout {

    @Inject Splash.Presenter mPresenter;

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ObjectGraphService.inject(context, this);
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mPresenter.takeView(this);
        // Posted so the history is replaced after the attach finishes and not during it.
        post(new Runnable() {
            @Override public void run() {
                // REPLACE with a one-entry history leaves only Login, so back cannot return to the
                // splash.
                Flow.get(getContext()).setHistory(History.of(Collections.singletonList(new Login())), Flow.Direction.REPLACE);
            }
        });
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mPresenter.dropView(this);
    }
}
