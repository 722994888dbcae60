/*
 * Overrides each stub no-op to forward to the static platform helpers, so a node's action, class
 * name and scroll flag change on the real node object.
 */
package unnamed;

class AccessibilityNodeInfoIcsImpl extends AccessibilityNodeInfoStubImpl {

    @Override
    public void addAction(Object info, int action) {
        AccessibilityNodeInfoHelper.addAction(info, action);
    }

    @Override
    public void setClassName(Object info, CharSequence className) {
        AccessibilityNodeInfoHelper.setClassName(info, className);
    }

    @Override
    public void setScrollable(Object info, boolean scrollable) {
        AccessibilityNodeInfoHelper.setScrollable(info, scrollable);
    }

}
