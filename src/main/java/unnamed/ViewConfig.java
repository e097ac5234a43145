/*
 * Six read-only gesture values: handwriting margin and slop, tap timeouts in milliseconds, fling
 * velocity and touch slop.
 */
package unnamed;

/** Gesture thresholds. */
public interface ViewConfig {
    float getHandwritingGestureLineMargin();

    float getHandwritingSlop();

    long getDoubleTapTimeoutMillis();

    long getLongPressTimeoutMillis();

    float getMaximumFlingVelocity();

    float getTouchSlop();
}
