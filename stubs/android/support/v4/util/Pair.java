/*
 * Stand-in for the support library's Pair (support-v4, newer than the r7 jar): two values.
 */
package android.support.v4.util;

/**
 * Unlike the library's Pair, this has no equals or hashCode, so pairs compare by identity.
 */
public class Pair<F, S> {
    public final F first;
    public final S second;

    public Pair(F first, S second) {
        this.first = first;
        this.second = second;
    }
}
