/*
 * Builds the platform provider bridge and returns it as a plain Object.
 */
package unnamed;

class AccessibilityNodeProviderBridgeFactory {

    public static Object createBridge(AccessibilityNodeProviderCallback callback) {
        return new AccessibilityNodeProviderBridge(callback);
    }

}
