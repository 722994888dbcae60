/*
 * Below Jelly Bean there is no platform provider, so the compat object gets null.
 */
package unnamed;

class AccessibilityNodeProviderStubImpl implements AccessibilityNodeProviderImpl {

    @Override
    public Object createProvider(AccessibilityNodeProviderCompat compat) {
        return null;
    }

}
