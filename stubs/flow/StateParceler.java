/*
 * Stand-in for Flow's StateParceler (0.12 era): turns a path into a Parcelable and back.
 */
package flow;

import android.os.Parcelable;

public interface StateParceler {
    Parcelable wrap(Object instance);

    Object unwrap(Parcelable parcelable);
}
