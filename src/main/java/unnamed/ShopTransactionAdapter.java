/*
 * Binds the shop activity's transactionItems list of maps to item_shop_transaction rows: month,
 * time, title, price and, when present, a picture and a block of comment texts. Count and items
 * are read from the activity's list on each call, so changes to that list show after
 * notifyDataSetChanged. Pictures go through an ImageLoader. A drawable that comes back at once is
 * set directly; otherwise the default image is shown and a PicCallback fills the view later,
 * finding it by its pic tag.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvilio.activity.R;
import com.jalvilio.activity.ShopHomeActivity;

import java.util.Map;

public class ShopTransactionAdapter extends BaseAdapter {
  LayoutInflater inflater = null;
  /**
   * One loader serves all rows of this adapter.
   */
  ImageLoader imageLoader = null;
  final ShopHomeActivity shopActivity;

  public ShopTransactionAdapter(ShopHomeActivity shopActivity, Context context) {
    this.shopActivity = shopActivity;
    this.inflater = LayoutInflater.from(context);
    this.imageLoader = new ImageLoader();

  }

  public int getCount()
  {
    return this.shopActivity.transactionItems.size();
  }

  public Object getItem(int position)
  {
    return this.shopActivity.transactionItems.get(position);
  }

  /**
   * Ids are just positions, so a row's id changes when items before it are inserted or removed.
   */
  public long getItemId(int position)
  {
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent)
  {
    Map item = (Map)this.shopActivity.transactionItems.get(position);
    ShopTransactionViewHolder viewHolder = null;
    // Every row gets a freshly inflated view; convertView is never reused
    if (viewHolder == null) {
      viewHolder = new ShopTransactionViewHolder(this);
      // The row is inflated with a null parent, so layout params on the root of the XML are not
      // applied.
      convertView = this.inflater.inflate(R.layout.item_shop_transaction, null);
      viewHolder.monthText = (TextView)convertView.findViewById(R.id.shop_transation_month);
      viewHolder.timeText = (TextView)convertView.findViewById(R.id.shop_transation_time);
      viewHolder.taskText = (TextView)convertView.findViewById(R.id.shop_transation_task);
      viewHolder.priceText = (TextView)convertView.findViewById(R.id.shop_transation_shangjin);
      viewHolder.commentHeaderText = (TextView)convertView.findViewById(R.id.shop_transation_textView2);
      viewHolder.imageView = ((ImageView)convertView.findViewById(R.id.shop_transation_image));
      viewHolder.commentHeaderText = (TextView)convertView.findViewById(R.id.shop_transation_textView2);
      viewHolder.commentText = (TextView)convertView.findViewById(R.id.shop_transation_textView3);
      viewHolder.explainText = (TextView)convertView.findViewById(R.id.shop_transation_textView4);
      viewHolder.additionalCommentText = (TextView)convertView.findViewById(R.id.shop_transation_textView5);
      viewHolder.additionExplainText = (TextView)convertView.findViewById(R.id.shop_transation_textView6);
    }
    else
    {
    	viewHolder = (ShopTransactionViewHolder)convertView.getTag();
    }
    viewHolder.monthText.setText((CharSequence)item.get("month"));
    viewHolder.timeText.setText((CharSequence)item.get("createTime"));
    viewHolder.taskText.setText((CharSequence)item.get("title"));
    // The price is tradeMoney after a yuan sign, e.g. "120" shows as ￥120.
    viewHolder.priceText.setText("￥" + (String)item.get("tradeMoney"));
    // Rows with an empty pic string skip all image work, so their view keeps the layout's own
    // image and carries no tag.
    if (!((String)item.get("pic")).equals("")) {
      // The tag is the key that PicCallback uses to find this view when the image arrives.
      viewHolder.imageView.setTag(item.get("pic"));
      Drawable drawable = this.imageLoader.getDrawable((String)item.get("pic"), new PicCallback(this, item));
      // A null drawable means the image is not ready yet; the default picture shows until the
      // callback replaces it.
      if(drawable == null)
      {
    	  viewHolder.imageView.setImageResource(R.drawable.shop_default_pic);
    	  
      }else
      {
    	  viewHolder.imageView.setImageDrawable(drawable);
      }
    }
   
    // A row without a comment hides all five comment views, so only rows with jalvilioContent grow
    // taller.
    if ((item.get("jalvilioContent") == null) || (((String)item.get("jalvilioContent")).equals(""))) {
      viewHolder.commentHeaderText.setVisibility(View.GONE);
      viewHolder.commentText.setVisibility(View.GONE);
      viewHolder.explainText.setVisibility(View.GONE);
      viewHolder.additionalCommentText.setVisibility(View.GONE);
      viewHolder.additionExplainText.setVisibility(View.GONE);
    }
    else {
      // The header wraps nick, e.g. nick "abc" gives 来自abc的评论：
      viewHolder.commentHeaderText.setText("来自" + (String)item.get("nick") + "的评论：");
      viewHolder.commentText.setText((CharSequence)item.get("jalvilioContent"));
      viewHolder.explainText.setText((CharSequence)item.get("explain"));
      viewHolder.additionalCommentText.setText((CharSequence)item.get("additionalComment"));
      viewHolder.additionExplainText.setText((CharSequence)item.get("additionExplain"));
    }
    // The returned view is always the one inflated above.
    return convertView;
  }
}
