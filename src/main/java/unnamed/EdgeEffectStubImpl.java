/*
 * Edge-effect fallback with no visible effect: the handle is null and every call ignores it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;

class EdgeEffectStubImpl implements EdgeEffectImpl {

    @Override
    public Object createEdgeEffect(Context context) {
        return null;
    }

    @Override
    public void setSize(Object edgeEffect, int width, int height) {
    }

    @Override
    public boolean isFinished(Object edgeEffect) {
        // Reports the null effect as already finished.
        return true;
    }

    @Override
    public void finish(Object edgeEffect) {
    }

    @Override
    public boolean onPull(Object edgeEffect, float deltaDistance) {
        // Pull, release and draw all return false here.
        return false;
    }

    @Override
    public boolean release(Object edgeEffect) {
        return false;
    }

    @Override
    public boolean draw(Object edgeEffect, Canvas canvas) {
        return false;
    }

}
