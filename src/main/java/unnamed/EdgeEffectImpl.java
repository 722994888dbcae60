/*
 * Per-version edge-effect operations on an untyped handle produced by createEdgeEffect, so callers
 * can hold an effect without referencing the platform class directly.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;

interface EdgeEffectImpl {

    public Object createEdgeEffect(Context context);

    public void setSize(Object edgeEffect, int width, int height);

    public boolean isFinished(Object edgeEffect);

    public void finish(Object edgeEffect);

    public boolean onPull(Object edgeEffect, float deltaDistance);

    public boolean release(Object edgeEffect);

    public boolean draw(Object edgeEffect, Canvas canvas);

}
