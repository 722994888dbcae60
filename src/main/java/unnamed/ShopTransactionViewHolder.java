/*
 * Plain holder for the views of one shop transaction row, kept together with the
 * ShopTransactionAdapter that created it. Its fields are public so that the adapter can fill them.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of one shop transaction row.
 */
class ShopTransactionViewHolder {
	public TextView monthText;
	public TextView timeText;
	public TextView taskText;
	public TextView priceText;
	public ImageView imageView;
	public TextView commentHeaderText;
	public TextView commentText;
	public TextView explainText;
	public TextView additionalCommentText;
	public TextView additionExplainText;

	final ShopTransactionAdapter adapter;

	ShopTransactionViewHolder(ShopTransactionAdapter adapter) {
		this.adapter = adapter;
	}
}
