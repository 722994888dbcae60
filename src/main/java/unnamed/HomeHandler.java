/*
 * Drives the home screen from background results. Message 1 follows the first load: it builds both
 * adapters, starts banner cycling, sizes the topic list and may offer an update. Message 2 follows
 * the package download and opens the installer. Message 3 carries refreshed lists and refreshes
 * only the adapters that message 1 has already built.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

import com.jalvilio.activity.HomeActivity;
import com.jalvilio.activity.R;

import java.io.File;
import java.util.List;

public class HomeHandler extends Handler {
	
	final HomeActivity activity;
	public HomeHandler(HomeActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		AppUtil.dismissProgress();
			switch(msg.what){
				case 1:
					activity.galleryAdapter = new HomeGalleryAdapter(activity);
					activity.subjectAdapter = new HomeSubjectAdapter(activity,activity.context);
					activity.gallery.setAdapter(activity.galleryAdapter);
					// Cycling is scheduled only when at least one banner exists.
					if(activity.galleryAdapter.getCount()>0){
						HomeActivity.scheduleGallery(activity);
					}
					HomeActivity.getSubjectList(activity).setAdapter(activity.subjectAdapter);
					ViewGroup.LayoutParams lp = HomeActivity.getSubjectList(activity).getLayoutParams();
					// Each topic row is given 100dp, so three topics make the list 300dp tall,
					// converted to pixels, which sizes it to show every topic.
					lp.height = AppUtil.dpToPx(activity.context, 100)*activity.topics.size();
					HomeActivity.getSubjectList(activity).setLayoutParams(lp);
					activity.scrollView.smoothScrollTo(0, 0);
					// The server's versionCode arrives as a string and is parsed; a value above
					// the installed code shows the dialog, and a null version map skips the check.
					if(activity.versionInfo!=null&&Integer.parseInt((String)activity.versionInfo.get("versionCode"))>AppUtil.getVersionCode(activity.context)){
						new AlertDialog.Builder(activity.context).setTitle(R.string.find_new_version).setMessage((CharSequence)activity.versionInfo.get("modifyContent")).
						setPositiveButton(R.string.update_now, new HomeUpdateClickListener(this)).setNegativeButton(R.string.action_next, new HomeCancelClickListener(this)).show();
					}
					break;
				case 2:
					activity.progressDialog.dismiss();
					Intent intent = new Intent(Intent.ACTION_VIEW);
					// The installer looks for the downloaded package at this fixed SD card path.
					intent.setDataAndType(Uri.fromFile(new File(AppUtil.getSdCardPath()+"/jalvilio.apk")),
						     "application/vnd.android.package-archive");
					activity.startActivity(intent);
					break;
				case 3:
					// Index 0 holds the banners and index 1 the topics, matching the array that
					// the refresh runnable builds.
					activity.banners = ((List[]) msg.obj)[0];
					activity.topics = ((List[]) msg.obj)[1];
					// Before message 1 has run, the adapters are null, so only the activity's
					// fields are updated.
					if(activity.galleryAdapter!=null){
						activity.galleryAdapter.refreshGallery();
					}
					if(activity.subjectAdapter!=null){
						activity.subjectAdapter.refreshSubjects();
					}
			}
	}
}
