package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;

/**
 * 从Parcel还原Fragment.SavedState的创建器
 */
public final class SavedStateCreator implements Parcelable.Creator
{
    /**
     * Builds the state with a null class loader.
     */
    public Fragment.SavedState createSavedState (Parcel in)
    { return new Fragment.SavedState (in, null); }

    public Fragment.SavedState[] newSavedStateArray (int size)
    { return new Fragment.SavedState[size]; }

	@Override
	public Object createFromParcel(Parcel source) {
		return createSavedState(source);
	} 

	/**
	 * Untyped Creator: the callers receive Object and Object[] and must cast.
	 */
	@Override
	public Object[] newArray(int size) {
		return newSavedStateArray(size);
	}
}
