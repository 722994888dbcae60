/*
 * Casts an untyped handle to the platform EdgeEffect and calls it, so callers never have to name
 * that class directly.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.EdgeEffect;

class EdgeEffectHelper {

    public static Object createEdgeEffect(Context context) {
        return new EdgeEffect(context);
    }

    public static void setSize(Object edgeEffect, int width, int height) {
        ((EdgeEffect) edgeEffect).setSize(width, height);
    }

    public static boolean isFinished(Object edgeEffect) {
        return ((EdgeEffect) edgeEffect).isFinished();
    }

    public static boolean onPull(Object edgeEffect, float deltaDistance) {
        ((EdgeEffect) edgeEffect).onPull(deltaDistance);
        // Always returns true once the pull has been applied.
        return true;
    }

    public static boolean draw(Object edgeEffect, Canvas canvas) {
        // EdgeEffect.draw returns true while the effect still needs more frames.
        return ((EdgeEffect) edgeEffect).draw(canvas);
    }

    public static void finish(Object edgeEffect) {
        ((EdgeEffect) edgeEffect).finish();
    }

    public static boolean release(Object edgeEffect) {
        EdgeEffect effect = (EdgeEffect) edgeEffect;
        // The result tells whether the effect is finished right after the release call.
        effect.onRelease();
        return effect.isFinished();
    }

}
