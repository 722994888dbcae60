/*
 * Watches page loads in the authorization WebView of a TencentActivity. Each page start and finish
 * is logged with any access_token part cut off, and a finished page hides the activity's progress
 * indicator. Any page start whose URL carries access_token= is parsed into the activity's token
 * fields. Those fields are then saved through AppUtil.saveAuthInfo, the share task is started, a
 * flag is saved and the activity is closed. The error, HTTP auth and SSL callbacks only pass
 * through to the WebViewClient defaults.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.jalvilio.activity.TencentActivity;

public class AuthWebViewClient extends WebViewClient {
	/**
	 * Activity that receives the parsed token fields and supplies the context used for saving and
	 * for the toast.
	 */
	final TencentActivity activity;

	public AuthWebViewClient(TencentActivity activity) {
		this.activity = activity;
	}

	// Cuts the OAuth response off a URL so no token is written to the log
	private static String withoutToken(String url) {
		if (url == null)
			return null;
		// Keeps only what comes before the first access_token=, so "cb#access_token=abc&x=1" is
		// logged as "cb#"; a URL without it is logged whole.
		int tokenIndex = url.indexOf("access_token=");
		return tokenIndex == -1 ? url : url.substring(0, tokenIndex);
	}

	public void onPageFinished(WebView view, String url) {
		Logger.info("TEST", "PAGE finish:" + withoutToken(url));
		TencentActivity.hideProgress(activity);
		super.onPageFinished(view, url);
	}

	public void onPageStarted(WebView view, String url,
			Bitmap favicon) {
		Logger.info("TEST", "PAGE START:" + withoutToken(url));
		// Fields are read by position, in the order Tencent's redirect lists them: access_token,
		// expires_in, openid, openkey, refresh_token and state; fewer than six throws.
		if (url.indexOf("access_token=") != -1) {
			// The text from access_token= to the end is split on & and each piece on =. A piece
			// such as "openkey=" splits to one element, and so does a value that itself holds '='.
			// Either way that field keeps its earlier value.
			String responseData = url.substring(url
					.indexOf("access_token="));
			Logger.info("TEST", "responseData received");
			String[] params = responseData.split("&");
			String[] accessTokenPair = params[0].split("=");
			String[] expiresInPair = params[1].split("=");
			String[] openIdPair = params[2].split("=");
			String[] openKeyPair = params[3].split("=");
			String[] refreshTokenPair = params[4].split("=");
			String[] statePair = params[5].split("=");
			if (accessTokenPair.length == 2)
				this.activity.accessToken = accessTokenPair[1];
			if (expiresInPair.length == 2)
				this.activity.expiresIn = expiresInPair[1];
			if (openIdPair.length == 2)
				this.activity.openId = openIdPair[1];
			if (openKeyPair.length == 2)
				this.activity.openKey = openKeyPair[1];
			if (refreshTokenPair.length == 2)
				this.activity.refreshToken = refreshTokenPair[1];
			if (statePair.length == 2)
				this.activity.state = statePair[1];

			// The expiry time is built from expires_in: seconds times 1000 plus now, e.g.
			// 7200 gives now plus 7,200,000 ms. A non-numeric value throws.
			AppUtil.saveAuthInfo(this.activity.context, this.activity.accessToken,
					1000L * Long.parseLong(this.activity.expiresIn)
							+ System.currentTimeMillis(),
					this.activity.openId, this.activity.openKey,
					this.activity.refreshToken, this.activity.state);
			// The logged expiry is computed again from a second clock reading, so it can differ by
			// a few milliseconds from the saved one.
			Logger.info(
					"TASKHUB",
					"有效期：" + this.activity.expiresIn + ";到期时间："
							+ (1000L * Long.parseLong(this.activity.expiresIn)
							+ System.currentTimeMillis()));
			// The order here is to save the token, start sharing, mark the flag, then close the
			// activity and show the success toast.
			activity.startShareTask();
			AppUtil.saveTencentFlag(this.activity.context, true);
			this.activity.finish();
			Toast.makeText(this.activity.context, "授权成功", Toast.LENGTH_SHORT).show();
		}
		// The super call runs for every URL, including the one that carried the token.
		super.onPageStarted(view, url, favicon);
	}

	/**
	 * These three overrides add nothing; each defers to WebViewClient, whose SSL default cancels
	 * the load.
	 */
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description,
				failingUrl);
	}

	public void onReceivedHttpAuthRequest(WebView view,
			HttpAuthHandler handler, String host,
			String realm) {
		super.onReceivedHttpAuthRequest(view, handler,
				host, realm);
	}

	public void onReceivedSslError(WebView view,
			SslErrorHandler handler, SslError error) {
		super.onReceivedSslError(view, handler,
				error);
	}
}
