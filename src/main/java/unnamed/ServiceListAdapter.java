/*
 * Lists service entries, one freshly inflated item_service row per map. getView caches the row's
 * photo, three text views and three badge views in a ServiceViewHolder tag. It sets name, income
 * and bid count from title, money and bid, and shows the bitmap under photo. It then hides each
 * badge whose flag is not the text 1.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvilio.activity.R;

import java.util.List;
import java.util.Map;

public class ServiceListAdapter extends BaseAdapter {

	Context context;
	List items;
	LayoutInflater inflater;
	ImageLoader imageLoader;

	public ServiceListAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		this.imageLoader = new ImageLoader();
	}

	@Override
	public int getCount() {

		return items.size();
	}

	@Override
	public Object getItem(int position) {

		return items.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ServiceViewHolder holder;
		Map item = (Map) items.get(position);
		// a new view is always inflated
		if (true) {
			holder = new ServiceViewHolder(this);
			convertView = inflater.inflate(R.layout.item_service, null);

			holder.photoView = (ImageView) convertView
					.findViewById(R.id.service_photo);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.service_name);
			holder.incomeView = (TextView) convertView
					.findViewById(R.id.service_income);
			holder.bidCountView = (TextView) convertView
					.findViewById(R.id.service_bid_counts);
			holder.realNameBadge = (ImageView) convertView
					.findViewById(R.id.service_imageView2);
			holder.emailBadge = (ImageView) convertView
					.findViewById(R.id.service_imageView4);
			holder.mobileBadge = (ImageView) convertView
					.findViewById(R.id.service_imageView3);
			convertView.setTag(holder);
		} else {
			holder = (ServiceViewHolder) convertView.getTag();
		}

		// title, money, bid, ralNameState, authMobile and authEmail must all be present, since
		// each is read through toString.
		holder.nameView.setText(item.get("title").toString());
		holder.incomeView.setText(item.get("money").toString());
		holder.bidCountView.setText(item.get("bid").toString());
		holder.photoView.setImageBitmap((Bitmap) item.get("photo"));

		// Flags are compared as text, so a stored 1 or "1" keeps the badge, while 0, 2 or anything
		// else hides it.
		if (!item.get("ralNameState").toString().equals("1")) {
			// Badges are only ever hidden, never re-shown, which holds because every row starts
			// from a fresh inflate.
			holder.realNameBadge.setVisibility(View.GONE);
		}

		if (!item.get("authMobile").toString().equals("1")) {
			holder.mobileBadge.setVisibility(View.GONE);
		}

		if (!item.get("authEmail").toString().equals("1")) {
			holder.emailBadge.setVisibility(View.GONE);
		}

		return convertView;
	}

}
