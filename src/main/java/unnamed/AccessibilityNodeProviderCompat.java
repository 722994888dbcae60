/*
 * Base class for serving virtual accessibility views. Subclasses override the three request
 * methods, which by default report no node, no matches and no action handled.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;

import java.util.List;

public class AccessibilityNodeProviderCompat {

    private static final AccessibilityNodeProviderImpl IMPL;

    static {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            IMPL = new AccessibilityNodeProviderJellyBeanImpl();
        } else {
            IMPL = new AccessibilityNodeProviderStubImpl();
        }

    }

    private final Object provider;

    /**
     * On Jelly Bean and later this builds a platform bridge whose requests call back into this
     * object's overridable methods; below that level the provider is null.
     */
    public AccessibilityNodeProviderCompat() {
        provider = IMPL.createProvider(this);
    }

    /**
     * Wraps an existing provider object as it is.
     */
    public AccessibilityNodeProviderCompat(Object provider) {
        this.provider = provider;
    }

    public AccessibilityNodeInfoCompat createAccessibilityNodeInfo(int virtualViewId) {
        return null;
    }

    public List findAccessibilityNodeInfosByText(String text, int virtualViewId) {
        return null;
    }

    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return false;
    }

    public Object getProvider() {
        return provider;
    }

}
