/*
 * Updates ShopHomeActivity from what its loader tasks post, dismissing the progress first for
 * every message. what=1 fills the shop header from activity.shopInfo, or closes the screen when
 * isShop is false; 2 and 3 attach new adapters over caseItems and transactionItems; 4 shows case
 * details; 5 sets the photo bitmap carried in msg.obj.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jalvilio.activity.ShopHomeActivity;

/**
 * 显示服务商主页相关信息的处理类
 */
public class ShopHomeHandler extends Handler {

	// 上下文Activity
	final ShopHomeActivity activity;

	public ShopHomeHandler(ShopHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		AppUtil.dismissProgress();
		switch (msg.what) {
		case 1:
			//显示基本信息
			if(activity.shopInfo != null) {
				activity.shopName.setText(activity.shopInfo.get("jalvilioNick").toString());
				if((Boolean)activity.shopInfo.get("isShop")) {
					activity.threeMonthIncomeText.setText(activity.shopInfo.get("threeMonthTotalMoney").toString());
					activity.locationText.setText(activity.shopInfo.get("province").toString()
							+ activity.shopInfo.get("city").toString());
					activity.descriptionText.setText(activity.shopInfo.get("JalvilioDescription").toString());
					//设置星星
					activity.shopRating.setRating(Float.parseFloat(activity.shopInfo.get("grade").toString()));
					// Badges are only hidden here, for any value other than "1".
					if (!activity.shopInfo.get("authEmail").toString().equals("1"))
						activity.emailBadge.setVisibility(View.GONE);
					if (!activity.shopInfo.get("authMobile").toString().equals("1"))
						activity.mobileBadge.setVisibility(View.GONE);
					// The identity badge stays only when personal is "2" or "4"; any other value
					// hides it.
					if (!activity.shopInfo.get("personal").toString().equals("2")
							&& !activity.shopInfo.get("personal").toString().equals("4"))
						activity.identityBadge.setVisibility(View.GONE);
					if (!activity.shopInfo.get("authEmail").toString().equals("1"))
						activity.emailBadge.setVisibility(View.GONE);
					// The shop photo is loaded only when there is a picture address.
					if(!activity.shopInfo.get("picAddress").toString().equals(""))
						ShopHomeActivity.loadShopPhoto(activity, activity.shopInfo.get("picAddress").toString());
				} else {
					// A user without a shop gets a toast and the screen closes.
					AppUtil.showErrorToast(activity.context, "该服务商还没有开通商铺哦~");
					activity.finish();
				}
			}
			break;
			//显示案例列表
		case 2:
			activity.caseGridView.setAdapter(new ShopCaseAdapter(activity, activity.context));
			break;
		case 3:
			//查询交易记录结束
			activity.transactionListView.setAdapter(new
					ShopTransactionAdapter(activity, activity.context));
			break;
		case 4:
			//加载案例详情
			if(activity.caseDetails != null) {
				activity.caseTailText.setText(activity.caseDetails.get("caseInfo").toString());
				// Unlike case 5, the cover here must already be a Bitmap inside the detail map.
				activity.caseTailImage.setImageBitmap((Bitmap)activity.caseDetails.get("coverPicture"));
				activity.caseTailTitle.setText(activity.caseDetails.get("title").toString());
			}
			break;
		case 5:
			activity.shopPhoto.setImageBitmap((Bitmap)msg.obj);
			break;
		}
	}
}
