/*
 * Connects the compat object to a new platform bridge through an adapter, so framework requests
 * end up in the compat object's own methods.
 */
package unnamed;

class AccessibilityNodeProviderJellyBeanImpl extends AccessibilityNodeProviderStubImpl {

    @Override
    public Object createProvider(AccessibilityNodeProviderCompat compat) {
        return AccessibilityNodeProviderBridgeFactory
                .createBridge(new AccessibilityNodeProviderCallbackAdapter(this, compat));
    }

}
