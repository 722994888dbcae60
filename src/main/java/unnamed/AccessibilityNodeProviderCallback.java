package unnamed;

import android.os.Bundle;

import java.util.List;

/**
 * Untyped mirror of the provider's three requests, implemented by the adapter that routes them
 * into a compat provider.
 */
interface AccessibilityNodeProviderCallback {

    public Object createAccessibilityNodeInfo(int virtualViewId);

    public List findAccessibilityNodeInfosByText(String text, int virtualViewId);

    public boolean performAction(int virtualViewId, int action, Bundle arguments);

}
