/*
 * Stand-in for Flow's History (0.12 era): an unchangeable stack of paths, iterated newest first.
 */
package flow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class History implements Iterable<Object> {

    /** Oldest first. */
    private final List<Object> mPaths;

    private History(List<Object> paths) {
        mPaths = Collections.unmodifiableList(paths);
    }

    /** A history of the paths given oldest first. */
    public static History of(List<?> paths) {
        return new History(new ArrayList<Object>(paths));
    }

    public Object top() {
        return mPaths.get(mPaths.size() - 1);
    }

    public int size() {
        return mPaths.size();
    }

    /** Newest first. */
    @Override
    public Iterator<Object> iterator() {
        List<Object> reversed = new ArrayList<>(mPaths);
        Collections.reverse(reversed);
        return reversed.iterator();
    }

    /** Oldest first. */
    public Iterator<Object> reverseIterator() {
        return mPaths.iterator();
    }

    History push(Object path) {
        List<Object> paths = new ArrayList<>(mPaths);
        paths.add(path);
        return new History(paths);
    }

    /** Counted from the top: 0 is the newest path. */
    int indexOf(Object path) {
        int index = mPaths.lastIndexOf(path);
        return index < 0 ? -1 : mPaths.size() - 1 - index;
    }

    /** The history with the newest paths dropped, so that the one at index is on top. */
    History upTo(int index) {
        return new History(new ArrayList<>(mPaths.subList(0, mPaths.size() - index)));
    }
}
