/*
 * Decides how a compat provider obtains its platform-side provider object.
 */
package unnamed;

interface AccessibilityNodeProviderImpl {

    public Object createProvider(AccessibilityNodeProviderCompat compat);

}
