package unnamed;

class AccessibilityNodeInfoIcsImpl extends AccessibilityNodeInfoStubImpl {

    @Override
    public void addAction(Object info, int action) {
        AccessibilityNodeInfoHelper.addAction2(info, action);
    }

    @Override
    public void setClassName(Object info, CharSequence className) {
        AccessibilityNodeInfoHelper.setClassName2(info, className);
    }

    @Override
    public void setScrollable(Object info, boolean scrollable) {
        AccessibilityNodeInfoHelper.setScrollable2(info, scrollable);
    }

}
