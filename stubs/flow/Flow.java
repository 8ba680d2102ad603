/*
 * Stand-in for Flow (0.12 era), which no registry serves: keeps the history of paths and hands
 * each change to its dispatcher. The activity that runs it answers getSystemService(SERVICE)
 * with it, which is how get(Context) finds it.
 */
package flow;

import android.content.Context;

public final class Flow {

    public static final String SERVICE = "flow.Flow";

    public enum Direction {
        FORWARD, BACKWARD, REPLACE
    }

    public interface Dispatcher {
        void dispatch(History previous, History next, Direction direction);
    }

    private History mHistory;
    private final Dispatcher mDispatcher;

    public Flow(History history, Dispatcher dispatcher) {
        mHistory = history;
        mDispatcher = dispatcher;
    }

    public static Flow get(Context context) {
        return (Flow) context.getSystemService(SERVICE);
    }

    public History getHistory() {
        return mHistory;
    }

    /** Goes to the path: back to it when the history holds it, otherwise on top of it. */
    public void set(Object path) {
        int index = mHistory.indexOf(path);
        if (index >= 0) {
            setHistory(mHistory.upTo(index), Direction.BACKWARD);
        } else {
            setHistory(mHistory.push(path), Direction.FORWARD);
        }
    }

    /** Drops the top path; false when it is the only one. */
    public boolean goBack() {
        if (mHistory.size() <= 1) {
            return false;
        }
        setHistory(mHistory.upTo(1), Direction.BACKWARD);
        return true;
    }

    public void setHistory(History history, Direction direction) {
        History previous = mHistory;
        mHistory = history;
        mDispatcher.dispatch(previous, history, direction);
    }
}
