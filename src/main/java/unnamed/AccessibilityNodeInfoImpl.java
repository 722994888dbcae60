/*
 * Per-version operations on a node object that is passed in as an untyped handle.
 */
package unnamed;

interface AccessibilityNodeInfoImpl {

    public void addAction(Object info, int action);

    public void setClassName(Object info, CharSequence className);

    public void setScrollable(Object info, boolean scrollable);

}
