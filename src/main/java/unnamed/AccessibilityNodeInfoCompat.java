/*
 * Wraps an accessibility node object of unknown type and forwards edits to it through one
 * implementation chosen by API level when the class loads. On Jelly Bean and later, and on Ice
 * Cream Sandwich, the calls reach the platform node; on older levels they do nothing. Equality and
 * hashing follow the wrapped object, so two wrappers around the same node compare equal.
 */
package unnamed;

import android.os.Build;

public class AccessibilityNodeInfoCompat {

    /**
     * Shared by every instance and fixed once in the static block below.
     */
    private static final AccessibilityNodeInfoImpl IMPL;

    static {
        // 你的sdk版本大于4.0，就选高级的api
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            IMPL = new AccessibilityNodeInfoJellyBeanImpl();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            IMPL = new AccessibilityNodeInfoIcsImpl();
        } else {
            IMPL = new AccessibilityNodeInfoStubImpl();
        }
    }

    /**
     * May be null; equals and hashCode treat two null-wrapping instances as equal, with hash 0.
     */
    private final Object info;

    public AccessibilityNodeInfoCompat(Object info) {
        this.info = info;
    }

    public Object getInfo() {
        return info;
    }

    public void addAction(int action) {
        IMPL.addAction(info, action);
    }

    public void setClassName(CharSequence className) {
        IMPL.setClassName(info, className);
    }

    public void setScrollable(boolean scrollable) {
        IMPL.setScrollable(info, scrollable);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        AccessibilityNodeInfoCompat other = (AccessibilityNodeInfoCompat) obj;
        if (info == null) {
            if (other.info != null) return false;
        } else if (!info.equals(other.info)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return info == null ? 0 : info.hashCode();
    }



}
