/*
 * Puts the framework attribute ids for name, id and tag into one array.
 */
package unnamed;

public class AndroidAttrs {
	public static final int[] attrs = { 
		android.R.attr.name, 
		android.R.attr.id,
		android.R.attr.tag 
		};
}
