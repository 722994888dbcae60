/*
 * Binds the home page's topic list, reading count and rows live from activity.topics, so that list
 * must be updated before refreshSubjects is called. Each row is inflated from item_subject and
 * filled with the title and introduction. Its image is tagged with the picture URL and requested
 * from ImageLoader: a cached drawable shows at once, otherwise a default image shows and the
 * SubjectImageCallback passed along finds the view by that tag when the image arrives.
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

import com.jalvilio.activity.HomeActivity;
import com.jalvilio.activity.R;

import java.util.Map;

/**
 * 绑定首页活动专区列表控件
 */
public class HomeSubjectAdapter extends BaseAdapter{

	LayoutInflater inflater;
	ImageLoader imageLoader;
	final HomeActivity activity;
	
	/**
	 * The context is used only to get the inflater; rows themselves are read through activity.
	 */
	public HomeSubjectAdapter(HomeActivity activity, Context context){
		this.activity = activity;
		inflater = LayoutInflater.from(context); 
		imageLoader = new ImageLoader();
	}

	/**
	 * 刷新活动数据列表
	 */
	public void refreshSubjects(){
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return activity.topics.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.topics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SubjectViewHolder holder = null;
		Map subject = (Map) this.activity.topics.get(position);
		if (holder == null) {
			holder = new SubjectViewHolder(this);
			convertView = inflater.inflate(R.layout.item_subject, null);
			//设置Tag便于之后的引用
			holder.title = (TextView)convertView.findViewById(R.id.subject_name);
			holder.introduction =	(TextView)convertView.findViewById(R.id.subject_introduction);
			holder.image = (ImageView)convertView.findViewById(R.id.subject_image);
			convertView.setTag(holder);
		} else {
			holder = (SubjectViewHolder)convertView.getTag();
		}
		
		// Every subject map must hold title, introduction and pic, or toString throws.
		holder.title.setText(subject.get("title").toString());
		holder.introduction.setText(subject.get("introduction").toString());
		// Tagging the ImageView with the picture URL lets SubjectImageCallback find this row with
		// findViewWithTag, which compares the tag with equals against the pic string.
		holder.image.setTag(subject.get("pic"));
		Drawable cachedImage = imageLoader.getDrawable(subject.get("pic").toString(), new SubjectImageCallback(this, subject));
		//为null时说明没有缓存则会下载，否则直接加载本地缓存
		if (cachedImage == null) { 
			holder.image.setImageResource(R.drawable.default_80);   
        } else {  
        	holder.image.setImageDrawable(cachedImage);   
        } 
		
		return convertView;
	}

}
