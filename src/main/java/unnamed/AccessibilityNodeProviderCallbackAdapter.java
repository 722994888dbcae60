/*
 * Receives the bridge's requests and answers them from a compat provider, unwrapping compat node
 * wrappers into the raw platform nodes that the framework expects.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

class AccessibilityNodeProviderCallbackAdapter implements AccessibilityNodeProviderCallback {

    final AccessibilityNodeProviderJellyBeanImpl owner;
    final AccessibilityNodeProviderCompat provider;

    AccessibilityNodeProviderCallbackAdapter(AccessibilityNodeProviderJellyBeanImpl owner,
            AccessibilityNodeProviderCompat provider) {
        this.owner = owner;
        this.provider = provider;
    }

    @Override
    public Object createAccessibilityNodeInfo(int virtualViewId) {
        // A null wrapper yields null rather than failing on getInfo.
        AccessibilityNodeInfoCompat compat = provider.createAccessibilityNodeInfo(virtualViewId);
        return compat == null ? null : compat.getInfo();
    }

    @Override
    public List findAccessibilityNodeInfosByText(String text, int virtualViewId) {
        // A null list stays null; an empty list gives an empty new list.
        List infos = provider.findAccessibilityNodeInfosByText(text, virtualViewId);
        if (infos == null) {
            return null;
        }
        List infoCompats = new ArrayList();

        for (int i = 0, count = infos.size(); i < count; i++) {
            // Each element must be a node wrapper; any other element type throws
            // ClassCastException.
            infoCompats.add(((AccessibilityNodeInfoCompat) infos.get(i)).getInfo());
        }

        return infoCompats;
    }

    @Override
    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return provider.performAction(virtualViewId, action, arguments);
    }

}
