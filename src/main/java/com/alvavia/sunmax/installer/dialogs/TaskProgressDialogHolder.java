/*
 * Builds and runs a progress dialog for one TaskProgressEvent. The constructor inflates a
 * TaskProgressView, registers it with the task's ID, reposts the event on the default EventBus and
 * creates an AlertDialog with an OK button. show displays the dialog and disables that button,
 * onDismiss installs a callback for when it closes, and dismissAfterDelay closes it
 * AUTODISMISS_DELAY milliseconds later.
 */
package com.alvavia.sunmax.installer.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.widget.Button;

import com.alvavia.sunmax.installer.R;
import com.alvavia.sunmax.installer.events.TaskProgressEvent;
import com.alvavia.sunmax.installer.view.TaskProgressView;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Func0;

public class TaskProgressDialogHolder {
    /**
     * Milliseconds, passed to postDelayed.
     */
    public static final int AUTODISMISS_DELAY = 750;

    public TaskProgressEvent event;
    public TaskProgressView view;
    public AlertDialog dialog;
    public Button positiveButton;

    public TaskProgressDialogHolder(final Context context, final TaskProgressEvent event) {
        this.event = event;
        view = (TaskProgressView) LayoutInflater.from(context).inflate(R.layout.dialog_taskprogress, null);
        view.register(event.getTaskID());

        // Bring the progress dialog popup up to speed on where we're at.
        EventBus.getDefault().post(event);

        AlertDialog.Builder builder = new AlertDialog.Builder(context)
            .setTitle(R.string.updating)
            .setView(view)
                // The positive button has to exist so that getButton can find it.
                .setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {}
            });
        dialog = builder.create();
    }

    public void onDismiss(final Func0 func) {
        // Replaces any earlier dismiss listener, so only the latest func runs.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                func.call();
            }
        });
    }

    public void show() {
        dialog.show();
        // getButton returns null before the dialog is shown, so positiveButton stays null until
        // show runs.
        positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setEnabled(false);
    }

    public void dismissAfterDelay() {
        // Using the main looper puts the dismiss on the UI thread, whatever thread calls this.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, AUTODISMISS_DELAY);
    }
}
