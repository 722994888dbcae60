/*
 * Callbacks for creating a Loader by id, receiving its data and handling its reset.
 */
package unnamed;

import android.content.Loader;
import android.os.Bundle;

public interface LoaderCallbacks {

    Loader onCreateLoader(int id, Bundle bundle);

    void onLoadFinished(Loader loader, Object data);

    void onLoaderReset(Loader loader);

}
