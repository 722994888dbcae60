/*
 * Fallback for API levels below Ice Cream Sandwich: every call is ignored, so edits made through
 * the wrapper have no effect.
 */
package unnamed;

class AccessibilityNodeInfoStubImpl implements AccessibilityNodeInfoImpl {

    @Override
    public void addAction(Object info, int action) {
    }

    @Override
    public void setClassName(Object info, CharSequence className) {
    }

    @Override
    public void setScrollable(Object info, boolean scrollable) {
    }

}
