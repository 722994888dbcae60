/*
 * Real edge-effect implementation: each method forwards its handle and arguments unchanged to the
 * static helper, which holds the only casts to the platform class. Handles must come from
 * createEdgeEffect here, because the helper casts them to EdgeEffect.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;

class EdgeEffectIcsImpl implements EdgeEffectImpl {

    @Override
    public Object createEdgeEffect(Context context) {
        return EdgeEffectHelper.createEdgeEffect(context);
    }

    /**
     * The size is passed on in the units that the platform setSize takes.
     */
    @Override
    public void setSize(Object edgeEffect, int width, int height) {
        EdgeEffectHelper.setSize(edgeEffect, width, height);
    }

    @Override
    public boolean isFinished(Object edgeEffect) {
        return EdgeEffectHelper.isFinished(edgeEffect);
    }

    @Override
    public boolean onPull(Object edgeEffect, float deltaDistance) {
        return EdgeEffectHelper.onPull(edgeEffect, deltaDistance);
    }

    @Override
    public boolean draw(Object edgeEffect, Canvas canvas) {
        return EdgeEffectHelper.draw(edgeEffect, canvas);
    }

    @Override
    public void finish(Object edgeEffect) {
        EdgeEffectHelper.finish(edgeEffect);
    }

    @Override
    public boolean release(Object edgeEffect) {
        return EdgeEffectHelper.release(edgeEffect);
    }

}
