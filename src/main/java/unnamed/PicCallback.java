/*
 * Receives an image from ShopTransactionAdapter's ImageLoader and puts it into the row ImageView
 * tagged with that row's pic URL, found through the shop activity's transaction list view.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.util.Map;

class PicCallback
  implements ImageCallback
{
  private final Map data;
  final ShopTransactionAdapter adapter;

  PicCallback(ShopTransactionAdapter adapter, Map data) {
	  this.adapter = adapter;
    this.data = data;
  }

  @Override
  public void onImageLoaded(Drawable drawable, String imageUrl)
  {
     ImageView imageView = (ImageView)this.adapter.shopActivity.transactionListView.findViewWithTag((String)this.data.get("pic"));
    // No view with that tag means the row is not shown now; a null drawable leaves the default
    // picture in place.
    if ((imageView == null) || (drawable == null)) {
      return;
    }
    imageView.setImageDrawable(drawable);
  }
}
