/*
 * Static helpers shared across the app: remaining-time and count formatting, device, version and
 * storage queries, HTML stripping, custom toasts, one process-wide progress dialog, and saving
 * login, auth and first-run data. Every preference method opens the same private SharedPreferences
 * file "user_recard" and writes with commit, so a key written by a save method must be spelled
 * exactly as its matching get method reads it. The progress dialog lives in a static field:
 * showProgress creates or reuses it, and dismissProgress clears it. downloadBitmap fetches an
 * image over HTTP and passes it to saveBitmap, which writes it under getExternalStoragePath.
 */
package unnamed;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvilio.activity.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/***
 * 通用类
 *
 */
public class AppUtil {
	
	static String qqAuthUrl = "https://open.t.qq.com/cgi-bin/oauth2/authorize";
	/**
	 * The one dialog shared by showProgress and dismissProgress; null means none is kept, so the
	 * next showProgress builds a new one.
	 */
	static ProgressDialog progressDialog; 

	/**
	 * 计算距截止时间的剩余时间
	 * 
	 * @param endTime 截止时间（yyyy-MM-dd HH:mm:ss）
	 * @return 剩余的天数、小时、分钟或秒数；已过期或无法解析时返回“已截止”
	 */
	public static String formatRemainingTime(String endTime) {
		// This is also the result when endTime cannot be parsed, because the catch block leaves
		// the value untouched.
		String remaining = "已截止";
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			// endTime must match yyyy-MM-dd HH:mm:ss and is read in the device's default time
			// zone; a ParseException skips straight to the catch.
			long endLong = formatter.parse(endTime).getTime();
			long now = System.currentTimeMillis();
			if (endLong > now) {
				// 计算时间戳之差
				long diff = endLong - now;
				// Integer division truncates, so only the largest whole unit is shown: 1 day 23
				// hours left gives 1 and the result "1天".
				long days = diff / (24 * 60 * 60 * 1000);
				if (days > 0)
					remaining = days + "天";
				else {
					// Falls through hours, minutes and seconds and takes the first non-zero unit;
					// e.g. diff 5,400,000 ms (90 minutes) gives 5,400,000 / 3,600,000 = 1 and
					// "1小时", while 900 ms gives "0秒".
					if (diff / (60 * 60 * 1000) > 0)
						remaining = (diff / (60 * 60 * 1000)) + "小时";
					else if (diff / (60 * 1000) > 0)
						remaining = (diff / (60 * 1000)) + "分钟";
					else
						remaining = (diff / 1000) + "秒";
				}
			} else
				remaining = "已截止";
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return remaining;
	}

	/**
	 * 获取手机的IMEI
	 *
	 * @return 返回手机的IMEI
	 */
	@SuppressWarnings("static-access")
	public static String getDeviceId(Context context) {
		// Reading the device id needs the phone-state permission; the value is returned as
		// TelephonyManager gives it.
		TelephonyManager telephonyManager = AppUtil.getTelephonyManager(context);
		return telephonyManager.getDeviceId();
	}

	/***
	 * 获取电话管理器
	 * @param context 上下文
	 * @return 电话管理器
	 */
	public static TelephonyManager getTelephonyManager(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE); //取出telephonyManager
	}
	
	/**
	 * dp和px之间进行转换
	 * @param context 上下文
	 * @param dp
	 * @return px
	 */
	public static int dpToPx(Context context, int dp)
	{
		float density = context.getResources().getDisplayMetrics().density;
		// Adds or subtracts 0.5 before the int cast, which truncates toward zero, so the result
		// rounds half away from zero: density 1.5 and dp 3 give 4.5 + 0.5 = 5, and dp -3 gives
		// -4.5 - 0.5 = -5.
		return (int) ((density * dp) + (dp >= 0 ? 0.5f : -0.5f));
	}

	/**
	 * 获取应用的版本号
	 * 
	 * @param context 上下文
	 * @return versionCode，获取失败时返回0
	 */
	public static int getVersionCode(Context context) {
		// Returned as 0 only when the package lookup throws NameNotFoundException.
		int versionCode = 0;
		PackageManager packageManager = context.getPackageManager();
		try {
			versionCode = packageManager.getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * 获取应用的版本名称
	 *
	 * @param context 上下文
	 * @return versionName，获取失败时返回"v1.0"
	 */
	public static String getVersionName(Context context) {
		// Stays "v1.0" only if the lookup throws; otherwise the versionName the package reports is
		// returned.
		String versionName = "v1.0";
		PackageManager packageManager = context.getPackageManager();
		try {
			versionName = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * 获取SD卡路径
	 *
	 * @return 路径
	 */
	public static String getSdCardPath() {
		// Gives the same value as getExternalStoragePath, which is the one saveBitmap uses.
		return Environment.getExternalStorageDirectory().toString();
	}

	/**
	 * 获取SD卡路径
	 *
	 * @return 路径
	 */
	public static String getExternalStoragePath() {
		return Environment.getExternalStorageDirectory().toString();
	}

	/**
	 * SD卡是否挂载
	 *
	 * @return true:已经挂载，false:未挂载
	 */
	public static boolean isSdCardMounted() {
		// Only the exact MEDIA_MOUNTED state counts; read-only mounts and every other state give
		// false.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * 去掉文章中的HTML标签
	 *
	 * @param strHtml 处理前的文档
	 * @return 返回去掉HTML标签的文档
	 */
	public static String stripHtml(String strHtml) {
		// Deletes every run from '<' to the nearest following '>', so "<p>a</p>" becomes "a"; a
		// '<' with no later '>' is kept.
		strHtml = Pattern.compile("<[^>]+>").matcher(strHtml).replaceAll("");
		// Only the &nbsp; entity is removed; other entities such as &amp; are left as they are.
		return strHtml.replaceAll("&nbsp;", "");
	}

	/**
	 * 判断某个字符串是否是整数类型
	 *
	 * @param value 要处理的字符串
	 * @return true：是整数；false：不是整数
	 */
	public static boolean isInteger(String value) {
		boolean flag = false;
		try {
			// Any exception leaves the flag false, including NumberFormatException for null, empty
			// or decimal text and for values outside int range such as "3000000000".
			Integer.parseInt(value);
			flag = true;
		} catch (Exception e) {
		}
		return flag;
	}

	/**
	 * 转为UTF-8编码
	 *
	 * @param s 要处理的字符串
	 * @return 转换后的字符串，失败时返回null
	 */
	public static String toUtf8(String s) {
		String utf8 = null;
		try {
			// Turns the chars back into ISO-8859-1 bytes and decodes those bytes as UTF-8, which
			// rebuilds text whose UTF-8 bytes were earlier read one byte per char; a null s throws
			// NullPointerException, which is not caught here.
			utf8 = new String(s.getBytes("ISO8859-1"), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return utf8;
	}

	/**
	 * 转换 2000000->200万
	 *
	 * @param count 要处理的数值
	 * @return 转换后的字符串
	 */
	public static String formatCount(String count) {
		// Stays "0" when count cannot be parsed, because the empty catch keeps this value.
		String formatted = "0";
		try {
			if (count != null) {
				// Parsed as a double and then truncated, so decimal input is accepted and
				// "15000.9" becomes 15000.
				int value = (int) Double.parseDouble(count);
				if (value >= 10000) {
					// Counts whole ten-thousands, rounded down: 2000000 gives "200万" and 15000
					// gives "1万", while 9999 stays "9999".
					int tenThousands = value / 10000;
					formatted = tenThousands + "万";
				} else {
					formatted = value + "";
				}
			} else {
				return "0";
			}
		} catch (Exception e) {

		}
		return formatted;
	}

	/**
	 * 显示错误信息
	 *
	 * @param context 上下文
	 * @param message 要显示的消息
	 */
	public static void showErrorToast(Context context, String message) {
		// Shown briefly, 25 px below the screen centre, using the custom view set below.
		Toast toast = new Toast(context);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 25);
		// The error_toast layout must contain a TextView with id textView1, or the cast and
		// setText fail.
		View view = LayoutInflater.from(context).inflate(R.layout.error_toast, null);
		TextView textView = (TextView) view.findViewById(R.id.textView1);
		textView.setText(message);
		toast.setView(view);
		toast.show();
	}

	/**
	 * 显示成功信息
	 *
	 * @param context 上下文
	 * @param message 要显示的消息
	 */
	public static void showSuccessToast(Context context, String message) {
		Toast toast = new Toast(context);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 25);
		// Same steps as showErrorToast with a different layout; success_toast also needs a
		// textView1 TextView.
		View view = LayoutInflater.from(context).inflate(R.layout.success_toast,null);
		TextView textView = (TextView) view.findViewById(R.id.textView1);
		textView.setText(message);
		toast.setView(view);
		toast.show();
	}

	/***
	 * 显示处理中提示
	 * @param context 上下文
	 */
	public static void showProgress(Context context) {
		// Reuses the stored dialog only when its owner activity is the very object passed in; for
		// any other context a new dialog replaces the stored reference.
		if (progressDialog == null || progressDialog.getOwnerActivity() != context) {
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage("努力加载中...");
		}
		progressDialog.show();
	}

	/***
	 * 隐藏处理中提示
	 */
	public static void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			// Cleared so that a later showProgress builds a fresh dialog and repeated calls here
			// do nothing.
			progressDialog = null;
		}
	}


	/**
	 * 保存认证信息（含用户信息）
	 *
	 * @param context 上下文
	 * @param accessToken access_token
	 * @param expires_in expires_in
	 * @param openid openid
	 * @param openkey openkey
	 * @param refresh_token refresh_token
	 * @param state state
	 */
	public static void saveAuthInfo(Context context, String accessToken,
									long expires_in, String openid, String openkey, String refresh_token,
									String state) {
		// commit writes synchronously, and all six values are stored in one batch.
		SharedPreferences.Editor editor = context.getSharedPreferences("user_recard", Context.MODE_PRIVATE).edit();
		editor.putString("access_token", accessToken);
		editor.putLong("expires_in", expires_in);
		editor.putString("openid", openid);
		editor.putString("openkey", openkey);
		editor.putString("refresh_token", refresh_token);
		editor.putString("state", state);
		editor.commit();
	}

	/***
	 * 获取认证信息（含用户信息）
	 * @param context 上下文
	 * @return 认证信息
	 */
	public static Map getAuthInfo(Context context) {
		SharedPreferences recard = context.getSharedPreferences("user_recard", Context.MODE_PRIVATE);
		Map map = new HashMap();
		map.put("access_token", recard.getString("access_token", ""));
		// Every value in the returned map is a String, so expires_in comes back as text ("0" when
		// never saved); the other keys default to empty strings.
		map.put("expires_in", String.valueOf(recard.getLong("expires_in", 0)));
		map.put("openid", recard.getString("openid", ""));
		map.put("openkey", recard.getString("openkey", ""));
		map.put("refresh_token", recard.getString("refresh_token", ""));
		map.put("state", recard.getString("state", ""));
		return map;
	}

	/***
	 * 记录是否使用腾讯账号
	 * @param context 上下文
	 * @param tencent 标识
	 */
	public static void saveTencentFlag(Context context, boolean tencent) {
		SharedPreferences.Editor editor = context.getSharedPreferences("user_recard", Context.MODE_PRIVATE).edit();
		editor.putBoolean("tencent", tencent);
		editor.commit();
	}

	/***
	 * 记录是否是新用户
	 * @param isFirstTransaction 是否是新用户
	 * @param context
	 */
	public static void saveFirstTransactionFlag(Context context, boolean isFirstTransaction) {
		SharedPreferences.Editor editor = context.getSharedPreferences("user_recard", Context.MODE_PRIVATE).edit();
		// The key is spelled "firstTansation", and isFirstTransaction reads the same spelling, so
		// both must change together.
		editor.putBoolean("firstTansation", isFirstTransaction);
		editor.commit();
	}

	/***
	 * 判断是否是新用户（第一次交易）
	 * @param context 上下文
	 * @return true：是；false：不是
	 */
	public static boolean isFirstTransaction(Context context) {
		SharedPreferences recard = context.getSharedPreferences("user_recard", Context.MODE_PRIVATE);
		// Defaults to true, so a user with nothing saved counts as new.
		return recard.getBoolean("firstTansation", true);
	}

	/***
	 * 获取用户信息（用户名，用户密码）
	 */
	public static Map getLoginAccount(Context context) {
		SharedPreferences recard = context.getSharedPreferences("user_recard", Context.MODE_PRIVATE);
		Map map = new HashMap();
		// Both entries are empty strings when nothing has been saved.
		map.put("user_account", recard.getString("user_account", ""));
		map.put("user_pwd", recard.getString("user_pwd", ""));
		return map;
	}

	/***
	 * 记录用户信息
	 * @param user_account 用户名
	 * @param user_nick 昵称
	 * @param user_photo 用户头像
	 * @param context 上下文
	 */
	public static void saveUserInfo(Context context, String user_account,
									String user_pwd, String user_nick, String user_id,
									String user_photo, boolean user_shop) {
		// Putting a null string removes the key, so saving a null user_nick makes getUserInfo fall
		// back to the account name.
		SharedPreferences.Editor editor = context.getSharedPreferences("user_recard", Context.MODE_PRIVATE).edit();
		editor.putString("user_account", user_account);
		editor.putString("user_pwd", user_pwd);
		editor.putString("user_id", user_id);
		editor.putString("user_nick", user_nick);
		editor.putBoolean("user_shop", user_shop);
		Logger.info("JALVILIO", "用户昵称：" + user_nick);
		editor.putString("user_photo", user_photo);
		editor.commit();
	}

	/*** 获取用户信息 */
	public static Map getUserInfo(Context context) {
		SharedPreferences recard = context.getSharedPreferences("user_recard", Context.MODE_PRIVATE);
		Map map = new HashMap();
		// The nickname falls back to user_account, and to "新兵蛋子" when neither key exists.
		map.put("user_nick", recard.getString("user_nick", recard.getString("user_account", "新兵蛋子")));
		Logger.info("JALVILIO", "get用户昵称：" + recard.getString("user_nick", ""));
		map.put("user_photo", recard.getString("user_photo", ""));
		return map;
	}

	/*** 获取用户的user_shop标识 */
	public static boolean isUserShop(Context context) {
		SharedPreferences recard = context.getSharedPreferences("user_recard", Context.MODE_PRIVATE);
		return recard.getBoolean("user_shop", false);
	}

	/*** 获取用户ID */
	public static String getUserId(Context context) {
		SharedPreferences recard = context.getSharedPreferences("user_recard", Context.MODE_PRIVATE);
		return recard.getString("user_id", "");
	}

	/**
	 * 标志已经运行过了
	 *
	 * @param context 上下文
	 */
	public static void markFirstLaunchDone(Context context) {
		SharedPreferences.Editor editor = context.getSharedPreferences("user_recard", Context.MODE_PRIVATE).edit();
		editor.putInt("is_first", 1);
		editor.commit();
	}

	/**
	 * 获取运行标识（0：第一次运行）
	 *
	 * @param context 上下文
	 * @return 返回运行标识
	 */
	public static int getFirstLaunchFlag(Context context) {
		SharedPreferences recard = context.getSharedPreferences("user_recard", Context.MODE_PRIVATE);
		// Returns 0 until markFirstLaunchDone has stored 1.
		return recard.getInt("is_first", 0);
	}

	/**
	 * 记录短信号码
	 *
	 * @param context 上下文
	 * @param smsNumber 短信号码
	 */
	public static void saveSmsNumber(Context context, String smsNumber) {
		SharedPreferences.Editor editor = context.getSharedPreferences("user_recard", Context.MODE_PRIVATE).edit();
		editor.putString("smsNumber", smsNumber);
		editor.commit();
	}

	/**
	 * 获取短信号码
	 *
	 * @param context 上下文
	 * @return 返回短信号码
	 */
	public static String getSmsNumber(Context context) {
		SharedPreferences recard = context.getSharedPreferences("user_recard", Context.MODE_PRIVATE);
		// The fixed default is returned until saveSmsNumber stores a value.
		return recard.getString("smsNumber", "10690000000000");
	}


	/**
	 * 保存图片到文件
	 *
	 * @param photo bitmap对象
	 * @param url 图片url
	 */
	public static void saveBitmap(Bitmap photo, String url) {
		// Takes the text after the last '/', so "a/b/c.png" gives "c.png"; split drops a trailing
		// empty part, so "a/b/" gives "b", and any query string stays in the name.
		String fileName = url.split("/")[url.split("/").length - 1];
		//创建目录
		File dir = new File(AppUtil.getExternalStoragePath() + "/jalvilio");
		// mkdir creates only this one level, and its result is not checked.
		if (!dir.exists())
			dir.mkdir();
		//创建文件
		File file = new File(AppUtil.getExternalStoragePath() + "/jalvilio/" + fileName);
		if (!file.exists())
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		BufferedOutputStream out = null;
		try {
			//写入图片文件
			out = new BufferedOutputStream(new FileOutputStream(file));
			// Always JPEG at quality 80, whatever extension the file name has.
			photo.compress(Bitmap.CompressFormat.JPEG, 80, out);
			Logger.info("util", "write image:" + url);
			out.flush();
			out.close();
		} catch (FileNotFoundException e) {
			Logger.info("util", "error:" + e.toString());
			e.printStackTrace();
		} catch (IOException e) {
			Logger.info("util", "error:" + e.toString());
			e.printStackTrace();
		} finally {
			try {
				if (out != null)
					out.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * 下载图片
	 *
	 * @param url 图片url
	 * @return 返回Bitmap对象
	 */
	public static Bitmap downloadBitmap(String url) {
		URL myFileUrl = null;
		Bitmap bitmap = null;
		try {
			//通过url获取inputStream
			myFileUrl = new URL(url);
			// This is blocking network I/O, and saveBitmap writes to storage afterward, so call
			// this method off the main thread.
			HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
			InputStream inputStream = conn.getInputStream();
			// The content length in whole KB; an unknown length (-1) gives 0 and turns off
			// sampling.
			int size = conn.getContentLength() / 1024;
			BitmapFactory.Options options = new BitmapFactory.Options();
			// 大于100KB时按比例缩小
			if(size > 100)
				 options.inSampleSize= size/100;
			//解析inputStream
			bitmap = BitmapFactory.decodeStream(inputStream,null, options);
			inputStream.close();
			Logger.info("util", "get netImage");
			//保存图片到文件（解码失败时没有图片可存）
			if (bitmap != null)
				saveBitmap(bitmap, url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// null when the URL is malformed, the connection or read fails, or decoding fails.
		return bitmap;
	}

	// 获得设备型号
	public static String getDeviceModel() {
		return android.os.Build.MODEL;
	}
	
	/***
	 * 取消通知栏消息（关闭）
	 * @param context 上下文
	 */
	public static void cancelNotification(Context context) {
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Removes only this app's notification posted with id 20.
		notificationManager.cancel(20);
	}
	
}
