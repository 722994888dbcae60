/*
 * Platform AccessibilityNodeProvider that hands each framework request to a callback and returns
 * the callback's answers unchanged. This lets code that only holds the provider as an Object serve
 * virtual views.
 */
package unnamed;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

final class AccessibilityNodeProviderBridge extends AccessibilityNodeProvider {

    final AccessibilityNodeProviderCallback callback;

    AccessibilityNodeProviderBridge(AccessibilityNodeProviderCallback callback) {
        this.callback = callback;
    }

    @Override
    public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        // The callback returns an untyped object; a null result passes the cast and reaches the
        // framework as null.
        return (AccessibilityNodeInfo) callback.createAccessibilityNodeInfo(virtualViewId);
    }

    @Override
    public List findAccessibilityNodeInfosByText(String text, int virtualViewId) {
        return callback.findAccessibilityNodeInfosByText(text, virtualViewId);
    }

    @Override
    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return callback.performAction(virtualViewId, action, arguments);
    }

}
