/*
 * Adds nothing, so Jelly Bean and later behave exactly like the Ice Cream Sandwich version.
 */
package unnamed;

class AccessibilityNodeInfoJellyBeanImpl extends AccessibilityNodeInfoIcsImpl {

}
