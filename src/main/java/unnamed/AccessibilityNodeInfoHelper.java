/*
 * Static bridges that cast the untyped node argument to the platform AccessibilityNodeInfo and
 * call it; an argument of any other type fails with ClassCastException.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

class AccessibilityNodeInfoHelper {

    public static void addAction(Object info, int action) {
        ((AccessibilityNodeInfo) info).addAction(action);
    }

    public static void setClassName(Object info, CharSequence className) {
        ((AccessibilityNodeInfo) info).setClassName(className);
    }

    public static void setScrollable(Object info, boolean scrollable) {
        ((AccessibilityNodeInfo) info).setScrollable(scrollable);
    }

}
