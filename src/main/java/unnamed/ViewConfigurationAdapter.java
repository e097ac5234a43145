/*
 * Adapts an Android ViewConfiguration to the ViewConfig interface. It returns the instance's
 * scaled gesture values and the platform's static timeouts, with fixed values for the handwriting
 * settings on older API levels.
 */
package unnamed;

import android.os.Build;
import android.view.ViewConfiguration;

public final class ViewConfigurationAdapter implements ViewConfig {
    public final ViewConfiguration viewConfiguration;

    public ViewConfigurationAdapter(final ViewConfiguration viewConfiguration) {
        this.viewConfiguration = viewConfiguration;
    }

    @Override
    public final float getHandwritingGestureLineMargin() {
        float scaledHandwritingGestureLineMargin;
        // These getters exist only from API 34. Older devices get a fixed 16, which does not
        // change with display density.
        if (Build.VERSION.SDK_INT >= 34) {
            scaledHandwritingGestureLineMargin = this.viewConfiguration.getScaledHandwritingGestureLineMargin();
        }
        else {
            scaledHandwritingGestureLineMargin = 16.0f;
        }
        return scaledHandwritingGestureLineMargin;
    }

    @Override
    public final float getHandwritingSlop() {
        float scaledHandwritingSlop;
        // The same API 34 check applies, with a fixed 2 on older devices.
        if (Build.VERSION.SDK_INT >= 34) {
            scaledHandwritingSlop = this.viewConfiguration.getScaledHandwritingSlop();
        }
        else {
            scaledHandwritingSlop = 2.0f;
        }
        return scaledHandwritingSlop;
    }

    @Override
    public final long getDoubleTapTimeoutMillis() {
        // Read from the static platform value rather than from the wrapped instance; the int
        // result widens to long.
        return ViewConfiguration.getDoubleTapTimeout();
    }

    @Override
    public final long getLongPressTimeoutMillis() {
        return ViewConfiguration.getLongPressTimeout();
    }

    @Override
    public final float getMaximumFlingVelocity() {
        // Unlike the timeouts, this and the touch slop come from the wrapped instance, already
        // scaled to pixels.
        return this.viewConfiguration.getScaledMaximumFlingVelocity();
    }

    @Override
    public final float getTouchSlop() {
        return this.viewConfiguration.getScaledTouchSlop();
    }
}
