/*
 * Wraps the server's HTTP endpoints for an Android client. Each public method builds its
 * parameters, sends them through postForm, postUrl or httpGet, and turns the JSON reply into plain
 * Maps and Lists of display-ready values, some holding downloaded bitmaps. postForm carries most
 * traffic as a UTF-8 form POST with 15-second timeouts. All three helpers return null on a non-200
 * status or any exception, which most callers turn into an empty list, a null map, "0", "error" or
 * false. Every request runs on the calling thread and blocks until done, and getInstance hands out
 * one lazily created shared instance.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JalvilioApiClient {

	/**
	 * Endpoints on the port-8030 host share one reply envelope: a state field compared with
	 * "success" and, for the list and version calls, a data field holding the payload. getAdList,
	 * getTaskTopics, getTopicTasks, checkVersion and reportDownloadSource check that state, and
	 * sendFeedback returns it unchanged; every other endpoint is written inline in its method.
	 */
	private final String adUrl = "http://m.taskhub.example:8030/json/query_ad.do"; // 焦点图接口
	private final String taskTopicListUrl = "http://m.taskhub.example:8030/json/query_tasktopicList.do";
	private final String taskListUrl = "http://m.taskhub.example:8030/json/query_taskList.do";
	private final String feedbackUrl = "http://m.taskhub.example:8030/json/feedback.do";
	private final String versionUrl = "http://m.taskhub.example:8030/json/query_version.do";
	private final String downloadUrl = "http://m.taskhub.example:8030/json/download.do";
	/**
	 * Filled by the first getInstance call and reused afterwards; until then it is null.
	 */
	private static JalvilioApiClient instance = null;

	private JalvilioApiClient(){}
	
	/**
	 * Creates the instance on first use and returns that same object on every later call, so the
	 * fixed URL fields are built only once.
	 */
	public static JalvilioApiClient getInstance(){
		if(instance == null){
			instance = new JalvilioApiClient();
		}
		return instance;
	}
	/**
	 * http post 表单请求
	 * 
	 * @param url
	 *            请求的URL地址
	 * @param params
	 *            参数｛参数名，参数值｝
	 */
	private String postForm(String url, Map params) {
		// The map is converted to form pairs before the try block. Each key and value is cast to
		// String there, so a non-String entry raises ClassCastException to the caller instead of
		// producing a null result.
		List<BasicNameValuePair> formParams = new ArrayList<BasicNameValuePair>();

		// A null or empty map gives an empty form body; the POST is still sent.
		if (params != null && !params.isEmpty()) {
			for (Object entry : params.entrySet()) {
				formParams.add(new BasicNameValuePair(
						(String) ((Map.Entry) entry).getKey(), (String) ((Map.Entry) entry)
								.getValue()));
			}
		}

		try {
			// Encodes the pairs as an application/x-www-form-urlencoded UTF-8 body, e.g. content=a
			// b is sent as content=a+b. The pair order follows the map's iteration order, which is
			// unspecified for HashMap.
			UrlEncodedFormEntity uefe = new UrlEncodedFormEntity(formParams, "utf-8");
			HttpPost httpPost = new HttpPost(url);
			httpPost.setEntity(uefe);

			// Connect and read timeouts of 15000 ms each; a slow or silent server raises an
			// exception that the catch below turns into a null result rather than a blocked
			// thread.
			BasicHttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 15000);
			HttpConnectionParams.setSoTimeout(httpParams, 15000);

			// A new client is built for every call, so no cookies or pooled connections carry over
			// from one request to the next.
			HttpClient httpClient = new DefaultHttpClient(httpParams);
			// Start time for the response-time log below; that figure is in whole seconds by
			// integer division, so a 1500 ms reply logs as 1.
			long now = System.currentTimeMillis();
			HttpResponse httpResponse = httpClient.execute(httpPost);
			Logger.info("JALVILIO", "response:" + httpResponse.getStatusLine().getStatusCode());
			// Only status 200 yields a body. Any other status falls through to return null,
			// exactly as a network or encoding failure does, so callers cannot tell these cases
			// apart.
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				Logger.info("response", "响应时间：" + (System.currentTimeMillis() - now)/1000);
				// Reads the whole entity into a string; when the response names no charset,
				// EntityUtils decodes it as ISO-8859-1.
				return EntityUtils.toString(httpResponse.getEntity());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
	
	private String postUrl(String urlstr){
		// Sends a POST with no body and no timeout settings, so the client's defaults apply. It
		// returns the body on status 200 and null on any other status or exception.
		HttpPost httpPost = new HttpPost(urlstr);
		String result = null;
		try {
			HttpClient client = new DefaultHttpClient();
			HttpResponse response = client.execute(httpPost);
			if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
				result =  EntityUtils.toString(response.getEntity());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
    
	/**
	 * 登陆服务
	 * @param context
	 * @param account
	 * @param pwd
	 */
	public int login(Context context, String account, String pwd){
		// Credentials and device details travel together as one JSON object, sent as the single
		// form field mtLoginQuery.
		JSONObject mtLoginQuery = new JSONObject();
		try {
			mtLoginQuery.put("account", account);
			mtLoginQuery.put("pwd", pwd);
			mtLoginQuery.put("imei", AppUtil.getDeviceId(context));
			mtLoginQuery.put("mobile_model", AppUtil.getDeviceModel());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Map<String,String> map = new HashMap<String,String>();
		map.put("mtLoginQuery", mtLoginQuery.toString());
		String result = postForm("http://my.taskhub.example/loginmtAction.action", map);
		Logger.info("MYWEIKE", "用户登陆："+ result + ";");
		// Default result, kept when the reply is null, unparsable or missing fields; the branches
		// below replace it only on success or a numeric reply.
		int code = 700003;
		// A reply longer than six characters is taken as the user's JSON profile; a shorter one is
		// taken as a bare numeric code. Logger.loggedIn is set before parsing, so it is already
		// true even if the parse below then fails.
		if(result != null && result.length()>6){
			Logger.loggedIn = true;
			try {
				JSONObject json = new JSONObject(result);
				Logger.info("JALVILIO", "nick utf-8:"+AppUtil.toUtf8(json.getString("nick")));
				// Stores the account, password and profile fields through AppUtil.saveUserInfo.
				// Any missing field throws JSONException, and the result drops back to 700003.
				AppUtil.saveUserInfo(context, account, pwd, json.getString("nick"), json.getString("xxtuid"), json.getString("picAddress"),json.getBoolean("isShop"));
				// Reached only after every field above was read and the save call returned.
				code = 700002;
				
			} catch (JSONException e) {
				code = 700003;
				e.printStackTrace();
			}
		}else{
			// A short reply such as a number is returned as that integer. A null reply makes
			// parseInt throw NumberFormatException, which is swallowed, so 700003 is returned.
			try{
				code = Integer.parseInt(result);
			}catch(Exception e){
			}
		}
		return code;
	}
	/**
	 * 意见反馈
	 * @param context
	 * @param content
	 * @return
	 */
	public String sendFeedback(Context context, String content){
		// Feedback text is sent along with device id, model, API level, app version code and OS
		// name, so the server can tell which build it came from.
		Map<String,String> param = new HashMap<String,String>();
		param.put("content", content);
		param.put("imei", AppUtil.getDeviceId(context));
		param.put("moblieModel", AppUtil.getDeviceModel());
		// Build.VERSION.SDK is the platform API level as a string, e.g. "8".
		param.put("systemVersion", Build.VERSION.SDK);
		// getUserId is called twice and its result is dereferenced, so it must return a string,
		// never null. The uid field is added only when that string is non-empty.
		if(!AppUtil.getUserId(context).equals("")){
			param.put("uid", AppUtil.getUserId(context));
		}
		param.put("versionCode", String.valueOf(AppUtil.getVersionCode(context)));
		param.put("osName", "android");
		String result = postForm(feedbackUrl, param);
		Logger.info("JALVILIO", "意见反馈结果："+ result+";系统版本："+Build.VERSION.SDK);
		// Returns the server's state value verbatim. A null reply, unparsable JSON or a missing
		// state field all give "error".
		if(result != null){
			try{
				JSONObject json = new JSONObject(result);
				return json.getString("state");
			}catch(JSONException e){
				e.printStackTrace();
			}
		}
		return "error";
	}
	/**
	 * 收藏任务
	 * @param taskId
	 * @param userId
	 * @return
	 */
	public String favoriteTask(String taskId, String userId){
		// Returns the raw reply string unparsed, or null when the request fails; no JSON is read
		// here.
		Map param = new HashMap();
		param.put("taskId", taskId);
		param.put("userId", userId);
		String result = postForm("http://task.taskhub.example/mobile/favoriteTask.action", param);
		Logger.info("task", "收藏任务："+ result+";"+taskId+";"+userId);
		return result;
	}
	/**
	 * 获取系统消息
	 * @param uid
	 * @param pageSize
	 * @param startPage
	 * @return
	 */
	public String fetchSystemMessage(String uid, String pageSize, String startPage){
		// The paging fields are sent only when both are non-null; getConversations passes null for
		// both to get the unpaged list.
		Map<String,String> param = new HashMap<String,String>();
		param.put("uid", uid);
		if(pageSize != null && startPage != null){
			param.put("pageSize", pageSize);
			param.put("startPage",startPage);
		}
		String result = postForm("http://my.taskhub.example/getSystemMessage.action", param);
		Logger.info("MYWEIKE", "系统消息："+ result);
		return result;
	}
	/**
	 * 将参数编码为查询字符串
	 * @param parameters
	 * @return
	 */
	public String formatParams(List parameters){
		// Joins the name/value pairs into a URL-encoded query string in list order, e.g.
		// [keyword=a b, curPage=1] gives keyword=a+b&curPage=1. It has no leading '?'; httpGet
		// adds that.
		return URLEncodedUtils.format(parameters, org.apache.http.protocol.HTTP.UTF_8);
	}
	/**
	 * 获取焦点图
	 * @param max
	 * @return
	 */
	public List getAdList(String max){
		Map<String,String> param = new HashMap<String,String>();
		param.put("max", max);
		
		String result = postForm(adUrl, param);
		// Comes back empty when the request fails or the state is not success.
		List adList = new ArrayList();
		Logger.info("JALVILIO", "焦点图："+ result);
		// A JSONException anywhere ends the loop, keeping the items already added and dropping the
		// rest.
		try {
			if (result != null) {
				JSONObject json = new JSONObject(result);
				if (json.getString("state").equals("success")) {
					// data is read as a string and parsed a second time as an array of ad entries.
					JSONArray jsonArray = new JSONArray(json.getString("data"));
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject tmpJson = jsonArray.getJSONObject(i);
						Map<String, Object> item = new HashMap<String, Object>();
						// adType chooses the link target. Type 1 adds taskId from originTaskId;
						// type 2 adds taskTopicId and a full topic picture URL; any other type
						// gets only the common fields below.
						switch (tmpJson.getInt("adType")) {
						case 1:
							item.put("taskId", tmpJson.getString("originTaskId"));
							break;

						case 2:
							item.put("taskTopicId", tmpJson.getString("taskTopicId"));
							// Picture paths from the server are relative, so the host and port are
							// prefixed, e.g. the path /img/a.jpg is stored as the port-8030 base
							// address followed by /img/a.jpg.
							item.put("subject_pic", "http://m.taskhub.example:8030" + tmpJson.getString("picture"));
							break;

						default:
							break;
						}
						item.put("introduction", AppUtil.toUtf8(tmpJson.getString("introduction")));
						item.put("id", tmpJson.getString("id"));
						item.put("title", AppUtil.toUtf8(tmpJson.getString("title")));
						item.put("adType",tmpJson.getInt("adType"));
						item.put("picAddress",
								"http://m.taskhub.example:8030"+tmpJson.getString("recommendPicture"));
						// With an SD card mounted, the bitmap is read from a local file when one
						// exists; otherwise, or with no card, it is downloaded synchronously.
						// Nothing in this method writes the downloaded image to that folder.
						if(AppUtil.isSdCardMounted()){
							String[] imgUrlArr = tmpJson.getString("recommendPicture").split("/");
							// The local file name is the last path segment of recommendPicture,
							// e.g. /upload/ad/x.png maps to the SD card path plus /jalvilio/x.png.
							String filePathName = AppUtil.getSdCardPath() + "/jalvilio/" + imgUrlArr[imgUrlArr.length -1];
							if(new File(filePathName).exists()){
								item.put("pic", BitmapFactory.decodeFile(filePathName));
								Logger.info("net", "file is exist");
							}else{
								item.put(
										"pic",
										AppUtil.downloadBitmap("http://m.taskhub.example:8030"
												+ tmpJson.getString("recommendPicture")));
								Logger.info("net", "file is not exist");
							}
						}else{
							item.put(
									"pic",
									AppUtil.downloadBitmap("http://m.taskhub.example:8030"
											+ tmpJson.getString("recommendPicture")));
							Logger.info("net", "sd card is not exist");
						}
						adList.add(item);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return adList;
	}
	/**
	 * 点对点会话消息列表
	 * @param uid
	 * @param xxtrId
	 * @param pageSize
	 * @param startPage
	 * @return
	 */
	public List getPrivateMessages(String uid, String xxtrId, String pageSize, String startPage){
		Map param = new HashMap();
		param.put("uid", uid);
		param.put("otherId", xxtrId);
		param.put("pageSize", pageSize);
		param.put("startPage", startPage);
		
		String result = postForm("http://my.taskhub.example/getMessageList.action", param);
		Logger.info("MYWEIKE","点对点会话："+ result);
		List pmList = new ArrayList();
		// A null reply or one equal to "700002" gives an empty list; any other reply must be a
		// JSON array of messages.
		if(result != null && !result.equals("700002")){
			try {
				// A JSONException partway through keeps the messages parsed before it.
				JSONArray jsonArray = new JSONArray(result);
				for(int i = 0; i < jsonArray.length(); i++){
					JSONObject tmpJson = jsonArray.getJSONObject(i);
					Map tmpMap = new HashMap();
					tmpMap.put("content", tmpJson.getString("content"));
					tmpMap.put("messageId", tmpJson.getString("messageId"));
					tmpMap.put("nick", tmpJson.getString("nick"));
					tmpMap.put("sendTime", tmpJson.getString("sendTime"));
					tmpMap.put("senderId", tmpJson.getString("senderId"));
					pmList.add(tmpMap);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return pmList;
	}
	/**
	 * 获取分类信息
	 * @param firstSkillId
	 * @param secondSkillId
	 * @param thirdSkillId
	 * @param startPage
	 * @param orderBy
	 * @param order
	 * @return
	 */
	public List getChannelTasks(String firstSkillId,String secondSkillId,String thirdSkillId, String startPage,
			String orderBy, String order){
		Map<String, String> params = new HashMap<String, String>();
		params.put("firstSkillId", firstSkillId);
		params.put("secondSkillId", secondSkillId);
		params.put("thirdSkillId", thirdSkillId);
		// Page size is fixed at 20 for this endpoint; callers choose only the page, the category
		// ids and the sort.
		params.put("pageSize", "20");
		params.put("startPage", startPage);
		Logger.info("task", "startPage:" + startPage +";first:"+firstSkillId+";second:"+secondSkillId+";thirdSkillId:"+thirdSkillId);
		params.put("orderBy", orderBy);
		params.put("order", order);
		String result = postForm("http://task.taskhub.example/mobile/findChannelTasks.action",
				params);
		List channelTasks = new ArrayList();
		try {
			if (result != null) {
				JSONArray jsonArray = new JSONArray(result);
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject tmpJson = jsonArray.getJSONObject(i);
					Map item = new HashMap();
					// Stored keys differ from the JSON names: deadline becomes deadLine after
					// AppUtil.formatRemainingTime, and encrypTaskId becomes taskId.
					item.put("title", tmpJson.getString("title"));
					item.put("price",
							tmpJson.getString("price"));
					item.put("deadLine",
							AppUtil.formatRemainingTime(tmpJson.getString("deadline")));
					item.put("applyNum", tmpJson.getString("applyNum"));
					item.put("taskId", tmpJson.getString("encrypTaskId"));
					channelTasks.add(item);
				}
			}
		} catch (JSONException e) {
			Log.e("JALVILIO", "JSONException");
			e.printStackTrace();
		}
		return channelTasks;
	}
	/**
	 * 获取二级分类
	 * @param params
	 * @return
	 */
	public List getSecondSkills(Map params){
		// The caller's map is sent unchanged, so its keys and values must be Strings for
		// postForm's casts.
		String result = postForm("http://task.taskhub.example/mobile/findSecondSkill.action", params);
		List secondSkills = new ArrayList();
		try {
			if (result != null) {
				JSONArray jsonArray = new JSONArray(result);
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject tmpJson = jsonArray.getJSONObject(i);
					Map item = new HashMap();
					item.put("id", tmpJson.getString("secondSkillId"));
					item.put("title1", tmpJson.getString("secondSkillName"));
					// Each second-level entry carries its children in thirdSkillList, which is
					// read as a string and parsed as an array.
					JSONArray jsonArray2 = new JSONArray(tmpJson.getString("thirdSkillList"));
					StringBuilder children = new StringBuilder();
					// Builds a preview from at most the first two child names joined by '/', e.g.
					// [Logo, Poster, Flyer] gives "Logo/Poster". The trailing slash is then
					// removed, and no children gives an empty string.
					for(int j = 0; j < 2 && j < jsonArray2.length(); j++){
						JSONObject tmpJson2 = new JSONObject(jsonArray2.getString(j));
						children.append(tmpJson2.getString("thirdSkillName") + "/");
					}
					if (children.length() > 0)
						children.deleteCharAt(children.length()-1);
					item.put("title2", children.toString());
					
					secondSkills.add(item);
				}
			}
		} catch (Exception e) {
			Logger.info("JALVILIO", "JSONException");
			e.printStackTrace();
		}
		return secondSkills;
	}
	/**
	 * 上报软件来源
	 * @param context
	 */
	public boolean reportDownloadSource(Context context){
		// Reports this device with fixed osname and fromdownload values; the result is true only
		// when the reply's state equals "success".
		Map<String,String> param = new HashMap<String, String>();
		param.put("imei", AppUtil.getDeviceId(context));
		param.put("osname", "Android");
		param.put("fromdownload", "91");
		String result = postForm(downloadUrl, param);
		Logger.info("welcome", "软件来源："+result);
		boolean reported = false;
		try{
			if (result != null) {
				JSONObject json = new JSONObject(result);
				if(json.getString("state").equals("success")){
					reported = true;
				}
			}
		}catch(JSONException e){
			e.printStackTrace();
		}
		return reported;
	}
	/**
	 * 获取任务专题列表
	 * @param start
	 * @return
	 */
	public List getTaskTopics(String start){
		Map param = new HashMap();
		param.put("start", start);
		String result = postForm(taskTopicListUrl, param);
		List topicList = new ArrayList();
		if (result != null) {
			try {
				JSONObject json = new JSONObject(result);
				if (json.getString("state").equals("success")) {
					JSONArray jsonArray = new JSONArray(json.getString("data"));
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						Map topic = new HashMap();
						topic.put("taskTopicId", jsonObject.getString("taskTopicId"));
						topic.put("title", AppUtil.toUtf8(jsonObject.getString("title")));
						topic.put("introduction", AppUtil.toUtf8(jsonObject.getString("introduction")));
						// pic holds a full URL string here, not a bitmap as in getAdList, so the
						// list can be built without downloading images.
						topic.put("pic", "http://m.taskhub.example:8030"+jsonObject.getString("listPicture"));
						topicList.add(topic);
					}
				} 
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return topicList;
	}
	/**
	 * 获取专题任务列表
	 * @param taskTopicId
	 * @param start
	 * @return
	 */
	public List getTopicTasks(String taskTopicId, String start){
		List topicTaskList = new ArrayList();
		Map param = new HashMap();
		param.put("taskTopicId", taskTopicId);
		param.put("start", start);
		String result = postForm(taskListUrl,param);
		Logger.info("JALVILIO", "专题任务列表："+result);
		try {
			if (result != null) {
				JSONObject json = new JSONObject(result);
				if (json.getString("state").equals("success")) {
					JSONArray jsonArray = new JSONArray(json.getString("data"));
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject tmpjson = jsonArray.getJSONObject(i);
						Map tmpItem = new HashMap();
						tmpItem.put("taskId", tmpjson.getString("taskId"));
						tmpItem.put("title", AppUtil.toUtf8(tmpjson.getString("title")));
						// The stored values are ready-to-show text: the publish_Time and
						// apply_Number labels are prefixed to the raw values.
						tmpItem.put("publish_Time",
								"发布时间："
										+ tmpjson.getString("publish_Time"));

						// total_Money must parse as a number; Double.parseDouble otherwise throws
						// NumberFormatException, which this method's JSONException handler does
						// not catch. A positive amount shows as one formatted price; zero or less
						// shows the lower and upper limits joined by '-', each through
						// AppUtil.formatCount.
						if (Double.parseDouble(tmpjson.getString("total_Money")) > 0) {
							tmpItem.put("total_Money", "￥"
									+ AppUtil.formatCount(tmpjson.getString("total_Money")));
						} else {
							tmpItem.put(
									"total_Money",
									"￥"
											+ AppUtil.formatCount(tmpjson
													.getString("lower_Limit_Monery"))
											+ "-"
											+ AppUtil.formatCount(tmpjson
													.getString("upper_Limit_Monery")));
						}
						tmpItem.put("apply_Number",
								"已投稿："
										+ tmpjson.getString("apply_Number"));
						topicTaskList.add(tmpItem);
					}

				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return topicTaskList;
	}
	/**
	 * 会话列表
	 * @param uid
	 * @param pageSize
	 * @param startPage
	 * @return
	 */
	public List getConversations(String uid, String pageSize, String startPage){
		Map<String,String> param = new HashMap();
		param.put("uid", uid);
		param.put("pageSize", pageSize);
		param.put("startPage", startPage);
		String result = postForm("http://my.taskhub.example/getConversationList.action", param);
		Logger.info("MYWEIKE", "会话："+ result);
		List conversations = new ArrayList();
		// Rows are built only when the main reply is neither null nor "700002". The system-message
		// rows are added first, so they head the returned list.
		if(result != null && !result.equals("700002")){
			try {
				// A second, unpaged request for system messages. Each entry becomes a row with a
				// fixed nick and xxtrId "sys", while user rows take xxtrId from the server.
				String sysResult = fetchSystemMessage(uid, null, null);
				if(sysResult != null){
					JSONArray sysArray = new JSONArray(sysResult);
					for(int i = 0; i < sysArray.length(); i++){
						JSONObject tmpJson = sysArray.getJSONObject(i);
						Map tmpMap = new HashMap();
						tmpMap.put("nick", "【任务平台】");
						// Each avatar is downloaded synchronously, one request per row, so the
						// call's duration grows with the number of rows.
						tmpMap.put("pic", AppUtil.downloadBitmap(tmpJson.getString("picAddress")));
						tmpMap.put("picAddress", tmpJson.getString("picAddress"));
						tmpMap.put("content", tmpJson.getString("systemContent"));
						tmpMap.put("unReadNum", tmpJson.getString("unReadNum"));
						tmpMap.put("xxtrId", "sys");
						conversations.add(tmpMap);
					}
				}
				
				// A single catch covers both loops. If the system-message reply fails to parse,
				// this loop never runs, and only the system rows added before the failure come
				// back.
				JSONArray jsonArray = new JSONArray(result);
				for(int i = 0; i < jsonArray.length(); i++){
					JSONObject tmpJson = jsonArray.getJSONObject(i);
					Map tmpMap = new HashMap();
					tmpMap.put("content", tmpJson.getString("content"));
					tmpMap.put("messageId", tmpJson.getString("messageId"));
					tmpMap.put("nick", tmpJson.getString("nick"));
					tmpMap.put("pic", AppUtil.downloadBitmap(tmpJson.getString("picAddress")));
					tmpMap.put("picAddress", tmpJson.getString("picAddress"));
					tmpMap.put("sendTime", tmpJson.getString("sendTime"));
					tmpMap.put("sender", tmpJson.getString("sender"));
					tmpMap.put("unReadNum", tmpJson.getString("unReadNum"));
					tmpMap.put("xxtrId", tmpJson.getString("xxtrId"));
					conversations.add(tmpMap);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return conversations;
	}
	/**
	 * 搜索任务或服务商
	 * @param keyword
	 * @param type
	 * @param pageSize
	 * @param curPage
	 * @return
	 */
	public List search(String keyword, String type, String pageSize, String curPage){
		List list = new ArrayList();
		Map param = new HashMap();
		param.put("keyword", keyword);
		param.put("pageSize", pageSize);
		param.put("curPage", curPage);
		// A type of "task" searches tasks by form POST. Any other value, null included, searches
		// service providers by GET with a query string.
		if("task".equals(type)){
			String result = postForm("http://so.taskhub.example/querytask_page", param);
			Logger.info("SEARCH", "任务："+result);
			if(result != null){
				try {
					JSONObject json = new JSONObject(result);
					if(json.getString("state").equals("success")){
						// page is read as a string and parsed again; its dataList array holds the
						// hits.
						JSONObject page = new JSONObject(json.getString("page"));
						JSONArray array = page.getJSONArray("dataList");
						for(int i = 0; i < array.length(); i++){
							JSONObject obj = array.getJSONObject(i);
							Map item = new HashMap();
							// Titles are passed through AppUtil.stripHtml and then AppUtil.toUtf8
							// before being stored.
							item.put("title", AppUtil.toUtf8(AppUtil.stripHtml(obj.getString("title"))));
							// Same price rule as getTopicTasks: one formatted amount when
							// totalMoney is positive, otherwise the lower-upper range; a
							// non-numeric totalMoney throws NumberFormatException out of this
							// method.
							if (Double.parseDouble(obj.getString("totalMoney")) > 0) {
								item.put("price", "￥"
										+ AppUtil.formatCount(obj.getString("totalMoney")));
							} else {
								item.put("price", "￥"
										+ AppUtil.formatCount(obj.getString("lowerLimitMonery"))
										+ "-" + AppUtil.formatCount(obj.getString("upperLimitMonery")));
							}
							item.put("deadline", "投稿剩余时间："+AppUtil.formatRemainingTime(obj.getString("deadline")));
							item.put("applyNum", "已投稿："+obj.getString("applyNumber"));
							item.put("taskId", obj.getString("id"));
							list.add(item);
						}
						Logger.info("JALVILIO", "搜索任务数："+list.size());
					}
					
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}else{
			// A LinkedList keeps the pairs in insertion order, which formatParams preserves,
			// giving keyword, pageSize and curPage in that order.
			List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("keyword", keyword));
			params.add(new BasicNameValuePair("pageSize", pageSize));
			params.add(new BasicNameValuePair("curPage", curPage));
			String result = httpGet("http://so.taskhub.example/queryweike_page", formatParams(params));
			Logger.info("SEARCH", "服务商："+result);
			if(result != null){
				try {
					JSONObject json = new JSONObject(result);
					if(json.getString("state").equals("success")){
						JSONObject page = new JSONObject(json.getString("page"));
						JSONArray array = page.getJSONArray("dataList");
						for(int i = 0; i < array.length(); i++){
							JSONObject obj = array.getJSONObject(i);
							Map item = new HashMap();
							item.put("title", AppUtil.toUtf8(AppUtil.stripHtml(obj.getString("accountNick"))));
							item.put("level", obj.getString("level"));
							// Each provider's photo is downloaded synchronously during the call.
							item.put("photo", AppUtil.downloadBitmap(obj.getString("attachmentAddress")));
							item.put("money", obj.getString("moneyCount"));
							item.put("id", obj.getString("userId"));
							item.put("bid", "中标次数："+obj.getString("lanuchTaskCount"));
							list.add(item);
						}
					}
					
				} catch (JSONException e) {
					Log.e("SEARCH", e.toString());
					e.printStackTrace();
				}
			}
		}
		return list;
	}
	public List getServiceProviders(String firstSkillId,String secondSkillId,String pageSize, String startPage, String order, String orderBy){
		Map<String, String> params = new HashMap<String, String>();
		params.put("firstSkillId", firstSkillId);
		params.put("secondSkillId", secondSkillId);
		// The request always asks for 30 providers per page.
		params.put("pageSize", "30");
		params.put("startPage", startPage);
		params.put("orderBy", orderBy);
		params.put("order", order);
		Logger.info("task", "startPage:" + startPage +";first:"+firstSkillId+";second:"+secondSkillId+";order:"+order);
		String result = postForm("http://task.taskhub.example/mobile/findWeiKes.action",
				params);
		Logger.info("task", "服务商列表："+result);
		List providers = new ArrayList();
		try {
			if (result != null) {
				JSONArray jsonArray = new JSONArray(result);
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject tmpJson = jsonArray.getJSONObject(i);
					Map item = new HashMap();
					item.put("title", tmpJson.getString("jalvilioName"));
					// With an SD card mounted and a file named after the last segment of
					// picturePath under /jalvilio/, the photo is decoded from that file. Otherwise
					// it is downloaded using picturePath as given, without the host prefix that
					// getAdList adds.
					if(AppUtil.isSdCardMounted()){
						String[] imgSplits = tmpJson.getString("picturePath").split("/");
						String filePathName = AppUtil.getSdCardPath() + "/jalvilio/" + imgSplits[imgSplits.length-1];
						if(new File(filePathName).exists()){
							item.put("photo", BitmapFactory.decodeFile(filePathName));
						}else{
							item.put("photo", AppUtil.downloadBitmap(tmpJson.getString("picturePath")));
						}
					}else{
						item.put("photo", AppUtil.downloadBitmap(tmpJson.getString("picturePath")));
					}
					
					item.put("money", tmpJson.getString("moneyCount"));
					item.put("id", tmpJson.getString("jalvilioId"));
					item.put("bid", "中标次数："+tmpJson.getString("bidding"));
					item.put("authEmail", tmpJson.getString("authEmail"));
					item.put("authMobile", tmpJson.getString("authMobile"));
					item.put("ralNameState", tmpJson.getString("ralNameState"));
					providers.add(item);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return providers;
	}
	/**
	 * 获取三级分类
	 * @return
	 */
	public List getThirdSkills(Map params){
		// Parsed like getSecondSkills but with no child preview. Every Exception is caught, and
		// the items parsed before a failure are kept.
		String result = postForm("http://task.taskhub.example/mobile/findThridSkill.action", params);
		List thirdSkills = new ArrayList();
		if (result != null) {
			try {
			JSONArray jsonArray = new JSONArray(result);
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					Map item = new HashMap();
					item.put("id", jsonObject.getString("thirdSkillId"));
					item.put("title1", jsonObject.getString("thirdSkillName"));
					thirdSkills.add(item);
				}
			} catch (Exception e) {
				Logger.info("JALVILIO", "JSONException");
				e.printStackTrace();
			}
		}
		return thirdSkills;
	}
	/**
	 * 检查版本
	 * @return
	 */
	public Map checkVersion(){
		// Returns versionCode, appUrl and modifyContent as strings when state is "success". A
		// failed request, another state or bad JSON returns null, so callers must check for null
		// before comparing versions.
		Map param = new HashMap();
		param.put("osname", "android");
		String result = postForm(versionUrl, param);
		Logger.info("JALVILIO", "版本升级信息："+ result);
		if (result != null) {
			try {
				JSONObject json = new JSONObject(result);
				if (json.getString("state").equals("success")) {
					// Here data is a nested JSON object read directly, not a string parsed again
					// as in the list endpoints.
					JSONObject dataJson = json.getJSONObject("data");
					Map<String, String> newVer = new HashMap<String, String>();
					newVer.put("versionCode", dataJson.getString("versionCode"));
					newVer.put("appUrl", dataJson.getString("appUrl"));
					newVer.put("modifyContent",AppUtil.toUtf8(dataJson.getString("modifyContent")));
					return newVer;
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	public boolean shareToTencentWeibo(Context context, String content){
		// Posts content to an external microblog API using the access_token and openid from
		// AppUtil.getAuthInfo. That map must be non-null, since get is called on it.
		Map<String, String> params = new HashMap<String, String>();
		Map auths = AppUtil.getAuthInfo(context);
		params.put("format", "json");
		params.put("content", content);
		// clientip is a fixed loopback address; jing and wei are sent empty and syncflag as "0".
		params.put("clientip", "127.0.0.1");
		params.put("jing", "");
		params.put("wei", "");
		params.put("syncflag", "0");
		params.put("access_token", (String) auths.get("access_token"));
		params.put("openid", (String) auths.get("openid"));
		params.put("oauth_version", "2.a");
		params.put("scope", "all");
		params.put("oauth_consumer_key", "YOUR_OAUTH_CONSUMER_KEY");

		String result = postForm("https://open.t.qq.com/api/t/add", params);
		try {
			if (result != null) {
				JSONObject json = new JSONObject(result);
				// getString turns a numeric ret into its text form, so a reply with ret 0 matches
				// "0" and counts as success.
				if(json.getString("ret").equals("0")){
					return true;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Logged only on the failure paths; success returns before this line.
		Logger.info("JALVILIO", "微博分享："+result);
		return false;
	}
	
	public String getSmsNumber(){
		// Uses the bodiless postUrl with default timeouts and returns the raw body, or null.
		return postUrl("http://my.taskhub.example/mt/getSmsNumber.action");
	}
	/**
	 * 用户注销
	 * @param uid
	 * @return
	 */
	public String logout(String uid){
		// Returns the server's raw reply, or null when the request fails.
		Map param = new HashMap();
		param.put("uid", uid);
		return postForm("http://my.taskhub.example/logOutMT.action", param);
	}
	/**
	 * 点对点会话发送消息
	 * @param nick
	 * @param msgContent
	 * @param uid
	 * @return
	 */
	public String sendPrivateMessage(String nick, String msgContent, String uid){
		Map params = new HashMap();
		params.put("nick", nick);
		params.put("msgContent", msgContent);
		params.put("uid", uid);
		// Returns the raw reply unparsed; callers must read its meaning themselves.
		String result = postForm("http://my.taskhub.example/sendmsgMT.action",params);
		Logger.info("MYWEIKE", "发送点对点信息："+result);
		return result;
	}
	/**
	 * 店铺交易列表
	 * @param id
	 * @return
	 */
	public List getTradeHistoryByMonth(String id, String month){
		// Marks whether the month label has been placed, so only the first trade row carries it
		// and later rows get an empty string.
		boolean monthShown = false;
		Map params = new HashMap();
		params.put("id", id);
		params.put("month", month);
		String result = postForm("http://shop.taskhub.example/mt/getTradeHistroyByMonth.action", params);
		Logger.info("SHOP","交易列表："+result);
		Logger.info("SHOP", "ID:"+id+";month:"+month);
		List tradeList = new ArrayList();
		// Replies of ten characters or fewer are treated as empty and skipped without parsing.
		if(result != null && result.length() > 10){
			try {
				JSONObject json = new JSONObject(result);
				JSONArray jsonArray = json.getJSONArray("trades");
				for(int i = 0; i < jsonArray.length(); i++){
					JSONObject trade = jsonArray.getJSONObject(i);
					JSONObject taskTrade = trade.getJSONObject("taskTrade");
					JSONObject task = trade.getJSONObject("task");
					JSONObject userInfo = trade.getJSONObject("userInfo");
					// Every trade must contain taskTrade, task, userInfo and assessJalvilioVO
					// objects. A missing one throws and ends the loop, keeping the earlier trades.
					JSONObject assessJalvilioVO = trade.getJSONObject("assessJalvilioVO");
					Map<String, String> tmpMap = new HashMap<String, String>();
					tmpMap.put("createTime",trade.getString("tradeTimeString") );
					tmpMap.put("tradeMoney", taskTrade.getString("tradeMoney"));
					tmpMap.put("pic", trade.getString("pic"));
					tmpMap.put("userPic", trade.getString("userPic"));
					tmpMap.put("title", task.getString("title"));
					tmpMap.put("nick", userInfo.getString("nick"));
					if(!monthShown){
						// substring(5) keeps everything after the fifth character, so a month in
						// the form yyyy-MM yields MM followed by 月. A month shorter than five
						// characters throws StringIndexOutOfBoundsException, which the JSON
						// handler does not catch.
						tmpMap.put("month", month.substring(5)+"月");
						monthShown = true;
					}else{
						tmpMap.put("month", "");
					}
					//评价
					tmpMap.put("jalvilioGrade", assessJalvilioVO.getString("jalvilioGrade"));
					tmpMap.put("jalvilioContent", assessJalvilioVO.getString("jalvilioContent"));
					tmpMap.put("explain", assessJalvilioVO.getString("explain"));
					tmpMap.put("additionalComment", assessJalvilioVO.getString("additionalComment"));
					tmpMap.put("additionExplain", assessJalvilioVO.getString("additionExplain"));
					tmpMap.put("commentTime", assessJalvilioVO.getString("commentTime"));
					tmpMap.put("explainTime", assessJalvilioVO.getString("explainTime"));
					tmpMap.put("additionalCommentTime", assessJalvilioVO.getString("additionalCommentTime"));
					tmpMap.put("additionExplainTime", assessJalvilioVO.getString("additionExplainTime"));
					
					tradeList.add(tmpMap);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return tradeList;
	}
	
	public void downloadApk(Context context, String path){
		// Streams the response body for path into jalvilio.apk at the SD card root, replacing any
		// earlier file. It runs synchronously with the client's default timeouts.
		HttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(path);
		InputStream is = null;
		long total = -1;
		FileOutputStream fos = null;
		try {
			HttpResponse response = httpClient.execute(httpGet);
			HttpEntity entity = response.getEntity();
			is = entity.getContent();
			total = entity.getContentLength();

			if (is != null) {
				Logger.info("JALVILIO", "更新路径：" + AppUtil.getSdCardPath()+"/jalvilio.apk");
				
				// The target path is rebuilt in the catch block, so both places must stay
				// identical for a failed download to remove the right file.
				File file = new File(AppUtil.getSdCardPath() + "/jalvilio.apk");
				if (!file.exists()) {
					file.createNewFile();
				}

				fos = new FileOutputStream(file);
				// Copies in 1024-byte chunks until read returns -1 at the end of the stream.
				byte[] buffer = new byte[1024];
				int count = -1;

				while ((count = is.read(buffer)) != -1) {
					fos.write(buffer, 0, count);
				}
			}

			// Flushing and closing inside try means a write error raised on close reaches the
			// catch block, which deletes the incomplete file.
			if (fos != null) {
				fos.flush();
				fos.close();

			}

		} catch (Exception e) {
			e.printStackTrace();
			// A failed download leaves no package, so the handler's check refuses to install a part or an older one.
			new File(AppUtil.getSdCardPath() + "/jalvilio.apk").delete();
		} finally {
			// Closes both streams however the download ended; errors on close are ignored.
			try {
				if (is != null)
					is.close();
				if (fos != null)
					fos.close();
			} catch (IOException e) {
			}
		}
	}
	
	public String getHeartbeat(String uid){
		// Returns the raw reply, or null when the request fails.
		Map params = new HashMap();
		params.put("uid", uid);
		String result = postForm("http://my.taskhub.example/getSocketHeartMT.action", params);
		Logger.info("HEART", "jump:"+result);
		return result;
	}
	
	
	public String httpGet(String actionUrl, String params) {
		// params is appended after '?' unchanged, so it must already be URL-encoded, as
		// formatParams produces. An empty string still leaves a trailing '?'. No timeouts are set.
		HttpGet httpGet = new HttpGet(actionUrl + "?" + params);
		Logger.info("GET", "URL:"+actionUrl+"?"+params);

		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpResponse httpResponse = httpClient.execute(httpGet);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				return EntityUtils.toString(httpResponse.getEntity());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * 获取一级分类
	 * @return
	 */
	public List getFirstSkills(){
		// Requested through the bodiless postUrl, since the top-level list takes no parameters.
		String result = postUrl("http://task.taskhub.example/mobile/findfirstSkill.action");
		Logger.info("JALVILIO", "一级分类目录："+result);
		List firstSkills = new ArrayList();
		try {
			if (result != null) {
				JSONArray jsonArray = new JSONArray(result);
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					Map item = new HashMap();
					item.put("id", jsonObject.getString("firstSkillId"));
					item.put("title1", jsonObject.getString("firstSkillName"));
					JSONArray jsonArray2 = new JSONArray(jsonObject.getString("secondSkills"));
					StringBuilder children = new StringBuilder();
					// Same two-name preview as getSecondSkills, built from each category's
					// secondSkills.
					for(int j = 0; j < 2 && j < jsonArray2.length(); j++){
						JSONObject tmpJson2 = new JSONObject(jsonArray2.getString(j));
						children.append(tmpJson2.getString("secondSkillName") + "/");
					}
					if (children.length() > 0)
						children.deleteCharAt(children.length()-1);
					item.put("title2", children.toString());
					// The icon is taken from CategoryConfig.iconResIds at the category's position
					// in the reply. The array's order must match the server's order, and it needs
					// at least as many entries as there are categories.
					item.put("pic", CategoryConfig.iconResIds[i]);
					firstSkills.add(item);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return firstSkills;
	}
	/**
	 * 系统会话列表
	 * @param uid
	 * @param pageSize
	 * @param startPage
	 * @return
	 */
	public List getSystemMessageList(String uid, String pageSize, String startPage){
		Map params = new HashMap();
		params.put("uid", uid);
		params.put("pageSize", pageSize);
		params.put("startPage", startPage);
		
		String result = postForm("http://my.taskhub.example/getSystemMessage.action", params);
		Logger.info("MYWEIKE", "系统会话："+result);
		
		List sysList = new ArrayList();
		if(result != null){
			try {
				// Rows come back in reply order; a JSONException keeps the rows parsed so far.
				JSONArray jsonArray = new JSONArray(result);
				for(int i = 0 ; i < jsonArray.length(); i++){
					JSONObject tmpJson =jsonArray.getJSONObject(i);
					Map tmpMap = new HashMap();
					// HTML is stripped from the system content through AppUtil.stripHtml before
					// storing.
					tmpMap.put("content",AppUtil.stripHtml(tmpJson.getString("systemContent")) );
					tmpMap.put("sendTime",tmpJson.getString("systemSentTime") );
					// senderId is fixed at "1" for every system row; getPrivateMessages fills the
					// same key from the server.
					tmpMap.put("senderId","1" );
					sysList.add(tmpMap);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return sysList;
	}
	
	public String getBalance(String uid){
		Map<String, String> param = new HashMap<String, String>();
		param.put("uid", uid);
		// Returns the raw balance reply, or null on failure, without checking its format.
		String result = postForm("http://my.taskhub.example/showAmountMT.action", param);
		Logger.info("JALVILIO", "资金余额："+result+";uid:"+uid);
		return result;
	}
	
	public List getPendingTasks(String uid, String pageSize, String startPage){
		Map params = new HashMap();
		params.put("uid", uid);
		params.put("pageSize", pageSize);
		params.put("startPage", startPage);
		Logger.info("JALVILIO", "start Task!");
		String result = postForm("http://my.taskhub.example/showTaskListMT.action", params);
		Logger.info("MYWEIKE", "待处理任务 list!"+result+";uid:"+uid+";pageSize:"+pageSize+";startPage"+startPage);
		List taskList = new ArrayList();
		// Replies of six characters or fewer are treated as empty.
		if (result != null && result.length() > 6) {
			try {
				JSONArray jsonArray = new JSONArray(result);
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject tmpJson = jsonArray.getJSONObject(i);
					Map tmpMap = new HashMap();
					tmpMap.put("title", tmpJson.getString("title"));
					// Unlike getCollectedTasks, the price has no ￥ prefix, and a positive
					// totalMoney is stored without AppUtil.formatCount.
					if (Double.parseDouble(tmpJson.getString("totalMoney")) > 0) {
						tmpMap.put("price",
								tmpJson.getString("totalMoney"));
					} else {
						tmpMap.put("price",
								AppUtil.formatCount(tmpJson
										.getString("lowerLimitMonery"))
										+ "-"
								+ AppUtil.formatCount(tmpJson
										.getString("upperLimitMonery")));
					}
					tmpMap.put("deadLine", AppUtil.formatRemainingTime(tmpJson
							.getString("deadLine")));
					tmpMap.put("applyNum", tmpJson.getString("applyNum"));
					tmpMap.put("taskId", tmpJson.getString("encryptTaskId"));
					taskList.add(tmpMap);
				}
			} catch (JSONException e) {
				Logger.info("JALVILIO", "JSONException");
				e.printStackTrace();
			}
		}
		return taskList;
	}
	
	public String getTaskTotal(String uid){
		Map<String, String> param = new HashMap<String, String>();
		param.put("uid", uid);
		String result = postForm("http://my.taskhub.example/showTaskTotalityMT.action",
				param);
		// A failed request, or any reply that AppUtil.isInteger rejects, becomes "0", so callers
		// get a displayable count rather than null.
		if (result == null || !AppUtil.isInteger(result))
			result = "0";
		return result;
	}
	
	public List getCollectedTasks(String uid, String pageSize, String startPage){
		List collectedTasks = new ArrayList();
		Map params = new HashMap();
		params.put("uid", uid);
		params.put("pageSize", pageSize);
		params.put("startPage", startPage);
		Logger.info("JALVILIO", "start MyCollect!");
		String result = postForm("http://my.taskhub.example/showMyCollectListMT.action", params);
		Logger.info("MYWEIKE", "MyCollect:" + result);
		try {
			if (result != null) {
				JSONArray jsonArray = new JSONArray(result);
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject tmpJson = jsonArray.getJSONObject(i);
					Map tmpMap = new HashMap();
					tmpMap.put("title", tmpJson.getString("title"));
					// A positive totalMoney is stored raw behind ￥; zero or less shows the
					// formatted lower-upper range. totalMoney must be numeric or parseDouble
					// throws out of the method.
					if(Double.parseDouble(tmpJson.getString("totalMoney"))>0){
					tmpMap.put("price",
							"￥" + tmpJson.getString("totalMoney"));
					}else{
						tmpMap.put("price",
								"￥" + AppUtil.formatCount(tmpJson.getString("lowerLimitMonery"))+"-"
								+AppUtil.formatCount(tmpJson.getString("upperLimitMonery")));
					}
					tmpMap.put("deadLine",
							"截止时间：" + tmpJson.getString("deadLine"));
					tmpMap.put("applyNum", "已投稿：" + tmpJson.getString("applyNum"));
					tmpMap.put("taskId", tmpJson.getString("encryptTaskId"));
					collectedTasks.add(tmpMap);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return collectedTasks;
	}
	
	public String getCollectTotal(String uid){
		String result = "0";
		Map params = new HashMap();
		params.put("uid", uid);
		String total = postForm("http://my.taskhub.example/showMyCollectTotalityMT.action", params);
		Logger.info("JALVILIO", "start MyCollect!" + total);
		// Same fallback to "0" as getTaskTotal, but an accepted value is trimmed here, whereas
		// getTaskTotal and getTransactionTotal return it as received.
		if (total != null && AppUtil.isInteger(total)) {
			result = total.trim();
		}
		return result;
	}
	
	public List getTransactionList(String uid, String pageSize, String startPage){
		Map params = new HashMap();
		params.put("uid", uid);
		params.put("pageSize", pageSize);
		params.put("startPage", startPage);
		String result = postForm("http://my.taskhub.example/showTransactionListMT.action", params);
		List taskList = new ArrayList();
		if (result != null && result.length() > 6) {
			try {
				JSONArray jsonArray = new JSONArray(result);
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject tmpJson = jsonArray.getJSONObject(i);
					Map tmpMap = new HashMap();
					tmpMap.put("title", tmpJson.getString("title"));
					// Price is ￥ followed by the raw totalMoney, with no range fallback for zero
					// amounts.
					tmpMap.put("price", "￥" + tmpJson.getString("totalMoney"));
					tmpMap.put("deadLine",
							"投稿截止时间：" + tmpJson.getString("deadLine"));
					tmpMap.put("applyNum", "已投稿：" + tmpJson.getString("applyNum"));
					tmpMap.put("taskId", tmpJson.getString("encryptTaskId"));
					taskList.add(tmpMap);
				}
			} catch (JSONException e) {
				Logger.info("JALVILIO", "JSONException");
				e.printStackTrace();
			}
		}

		return taskList;
	}
	
	public String getTransactionTotal(String uid){
		String result = "0";
		Map<String, String> param = new HashMap<String, String>();
		param.put("uid", uid);
		String total = postForm("http://my.taskhub.example/showTransactionTotalityMT.action",
				param);
		if (total != null && AppUtil.isInteger(total)) {
			result = total;
		}
		return result;
	}
	
	public List getTaskStories(String taskId, String pageSize, String startPage){
		Map param = new HashMap();
		param.put("taskId", taskId);
		param.put("pageSize", pageSize);
		param.put("startPage", startPage);
		String result = postForm("http://task.taskhub.example/mobile/findTaskStorys.action", param);
		Logger.info("task", "稿件信息："+result);
		List list = new ArrayList();
		try {
			if(result != null){
				JSONArray array = new JSONArray(result);
				for(int i = 0; i < array.length(); i++){
					Map item = new HashMap();
					JSONObject obj = array.getJSONObject(i);
					// Attachments are parsed for each story; only the first one's smallAddress is
					// stored, and stories without attachments get no smallAddress key.
					JSONArray smallArray = new JSONArray(obj.getString("taskStoryAttachmentList"));
					
					item.put("jalvilioId", obj.getString("jalvilioId"));
					item.put("jalvilioName", obj.getString("jalvilioName"));
					item.put("uploadTime", obj.getString("uploadTime"));
					item.put("storyCode", obj.getString("storyCode"));
					item.put("storyStateId", obj.getString("storyStateId"));
					item.put("isHide", obj.getString("isHide"));
					// Makes one extra getFacilitatorInfo request per story, so a page of n stories
					// costs n + 1 requests. A null result, meaning that request failed, stores the
					// placeholder contact and an empty encryptUserId.
					Map contact = getFacilitatorInfo(obj.getString("jalvilioId"));
					if(contact != null){
						item.put("contact", contact.get("mobile"));
						item.put("encryptUserId", contact.get("encryptUserId"));
					}else{
						item.put("contact", "未公开");
						item.put("encryptUserId", "");
					}
					
					if(smallArray.length() > 0){
						item.put("smallAddress", smallArray.getJSONObject(0).getString("smallAddress"));
					}
					list.add(item);
					Logger.info("JALVILIO", "稿件添加："+ obj.getString("jalvilioName"));
				}
			}
		
		} catch (JSONException e) {
			Log.e("JALVILIO", "稿件json解析异常："+ e.toString());
			e.printStackTrace();
		}
		return list;
	}
	
	public String getUnreadMessageCount(String uid){
		Map<String, String> param = new HashMap<String, String>();
		param.put("uid", uid);
		String inSms = postForm("http://my.taskhub.example/showUnreadMessageTotalityMT.action",
				param);
		Logger.info("MYWEIKE", "站内信未读sum："+inSms);
		// A failed request, or a reply that AppUtil.isInteger rejects, gives "0".
		if (inSms == null || !AppUtil.isInteger(inSms))
			inSms = "0";
		return inSms;	
	}
	
	public List getShopCases(String id, String pageSize, String pageNo){
		Map params = new HashMap();
		params.put("id", id);
		// This endpoint pages with pageNo instead of startPage. Replies of ten characters or fewer
		// give an empty list.
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);
		String result = postForm("http://shop.taskhub.example/mt/shopCase.action", params);
		List caseList = new ArrayList();
		if(result != null && result.length() > 10){
			try {
				JSONObject json = new JSONObject(result);
				JSONArray jsonArray = json.getJSONArray("shopcases");
				for(int i = 0 ; i < jsonArray.length(); i++){
					Map item = new HashMap();
					JSONObject object = jsonArray.getJSONObject(i);
					item.put("shopSuccessCaseId", object.getString("shopSuccessCaseId"));
					item.put("coverPicture", object.getString("coverPicture"));
					item.put("caseInfo", AppUtil.stripHtml(object.getString("caseInfo")));
					caseList.add(item);
				}
			} catch (JSONException e) {
				Log.e("SHOP", e.toString());
				e.printStackTrace();
			}
		}
		Logger.info("SHOP", "案例列表："+caseList.size()+";id:"+id);
		return caseList;
	}
	
	public List getAllTrades(String id, String pageSize, String pageNo){
		Map params = new HashMap();
		params.put("id", id);
		params.put("pageSize", pageSize);
		params.put("pageNo", pageNo);
		String result = postForm("http://shop.taskhub.example/mt/getTradeHistory.action", params);
		Logger.info("SHOP","全部交易列表："+result+";id:"+id);
		List tradeList = new ArrayList();
		if(result != null && result.length() > 10){
			try {
				JSONObject json = new JSONObject(result);
				JSONArray jsonArray = json.getJSONArray("trades");
				for(int i = 0; i < jsonArray.length(); i++){
					JSONObject trade = jsonArray.getJSONObject(i);
					JSONObject taskTrade = trade.getJSONObject("taskTrade");
					JSONObject task = trade.getJSONObject("task");
					JSONObject userInfo = trade.getJSONObject("userInfo");
					JSONObject assessJalvilioVO = trade.getJSONObject("assessJalvilioVO");
					Map<String, String> tmpMap = new HashMap<String, String>();
					tmpMap.put("createTime",trade.getString("tradeTimeString") );
					tmpMap.put("tradeMoney", taskTrade.getString("tradeMoney"));
					tmpMap.put("pic", trade.getString("pic"));
					tmpMap.put("userPic", trade.getString("userPic"));
					tmpMap.put("title", task.getString("title"));
					tmpMap.put("nick", userInfo.getString("nick"));
					// Month is the characters at index 5 and 6 of tradeTime when it has at least
					// seven, e.g. yyyy-MM-dd gives MM. Unlike getTradeHistoryByMonth, every row
					// carries its own month.
					if(taskTrade.getString("tradeTime").length()>=7)
						tmpMap.put("month", taskTrade.getString("tradeTime").substring(5,7));
					else
						tmpMap.put("month", "");
					//评价
					tmpMap.put("jalvilioGrade", assessJalvilioVO.getString("jalvilioGrade"));
					tmpMap.put("jalvilioContent", assessJalvilioVO.getString("jalvilioContent"));
					tmpMap.put("explain", assessJalvilioVO.getString("explain"));
					tmpMap.put("additionalComment", assessJalvilioVO.getString("additionalComment"));
					tmpMap.put("additionExplain", assessJalvilioVO.getString("additionExplain"));
					tmpMap.put("commentTime", assessJalvilioVO.getString("commentTime"));
					tmpMap.put("explainTime", assessJalvilioVO.getString("explainTime"));
					tmpMap.put("additionalCommentTime", assessJalvilioVO.getString("additionalCommentTime"));
					tmpMap.put("additionExplainTime", assessJalvilioVO.getString("additionExplainTime"));
					
					tradeList.add(tmpMap);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}	
		return tradeList;
	}
	
	public Map getFacilitatorInfo(String jalvilioId){
		Map param = new HashMap();
		param.put("jalvilioId", jalvilioId);
		String result = postForm("http://task.taskhub.example/mobile/findFacilitatorInfo.action", param);
		Logger.info("JALVILIO", "服务商信息："+result);
		Map retMap = new HashMap();
		if(result != null){
			try {
				JSONObject json = new JSONObject(result);
				// A JSON null read with getString becomes the text "null", so that text, like a
				// literal "null" from the server, is replaced with the placeholder.
				if(!json.getString("mobile").equals("null"))
					retMap.put("mobile", json.getString("mobile"));
				else
					retMap.put("mobile", "未公开");
				retMap.put("encryptUserId", json.getString("encryptUserId"));
			} catch (JSONException e) {
				retMap.put("mobile", "未公开");
				retMap.put("encryptUserId", "");
				e.printStackTrace();
			}
		}else{
			return null;
		}
		return retMap;
	}
	/**
	 * 任务详情
	 * @param taskId
	 * @return
	 */
	public Map getTaskDetail(String taskId){
		Map param = new HashMap();
		param.put("taskId", taskId);
		String result = postForm("http://task.taskhub.example/mobile/viewTaskDetail.action", param);
		Logger.info("task", "任务详情："+result);
		// Returns an empty map, never null, when the request fails. A parse failure partway leaves
		// the fields stored so far.
		Map map = new HashMap();
		
		try {
			if(result !=null){
				
				JSONObject json = new JSONObject(result);
				map.put("title", json.getString("title"));
				// An inline style block is prepended that sets h2 and p font sizes and the line
				// height, so the stored value is ready-to-render HTML.
				map.put("descirption", "<style type=\"text/css\"> h2{ font-size:15px;font-weight:blod; } p{ line-height:28px;font-size:15px; }</style>"+json.getString("descirption"));
				// A positive total_Money is stored raw; otherwise the formatted lower-upper range.
				// A non-numeric value throws NumberFormatException out of the method.
				if(Double.parseDouble(json.getString("total_Money"))>0){
				map.put("total_Money", json.getString("total_Money"));
				}else{
					map.put("total_Money", AppUtil.formatCount(json.getString("lower_Limit_Monery"))+"-"+AppUtil.formatCount(json.getString("upper_Limit_Monery")));
				}
				
				map.put("count_Num", json.getString("apply_Number"));
				map.put("mobile", json.getString("mobile"));
				map.put("remain_time", AppUtil.formatRemainingTime(json.getString("deadLine")));
				Logger.info("JALVILIO", "任务截止时间："+ json.getString("deadLine"));
			}
		
		
		
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
	
	public Map getCaseDetail(String caseId){
		Map params = new HashMap();
		params.put("caseId", caseId);
		String result = postForm("http://shop.taskhub.example/mt/caseInfo.action", params);
		Logger.info("SHOP", "案例详情："+result+";id:"+caseId);
		// Returns null on a failed request, an empty reply or bad JSON; the cover picture is
		// downloaded synchronously before returning.
		if(result == null || result.length()<=0)
			return null;
		try {
			JSONObject json = new JSONObject(result);
			JSONObject caseJson = json.getJSONObject("case");
			Map item = new HashMap();
			item.put("title", caseJson.getString("title"));
			item.put("coverPicture", AppUtil.downloadBitmap(caseJson.getString("coverPicture")));
			item.put("timeCycle", caseJson.getString("timeCycle"));
			item.put("price", caseJson.getString("price"));
			item.put("caseInfo", AppUtil.stripHtml(caseJson.getString("caseInfo")));
			
			return item;
			
		} catch (JSONException e) {
			Log.e("SHOP", "jsonException:"+e.toString());
			e.printStackTrace();
		}
		return null;
	}
	public Map getShopHome(String id){
		Map params = new HashMap();
		params.put("id", id);
		String result = postForm("http://shop.taskhub.example/mt/shopHome.action", params);
		Logger.info("SHOP", "商铺首页："+result+";id:"+id);
		Map retMap = new HashMap();
		try {
			
			// Replies of ten characters or fewer return null. Accounts whose isShop is false get
			// only jalvilioNick and isShop.
			if(result != null && result.length() > 10){
				JSONObject json = new JSONObject(result);
				retMap.put("jalvilioNick", json.getString("jalvilioNick"));
				retMap.put("isShop", json.getBoolean("isShop"));
				if(json.getBoolean("isShop")){
					JSONObject setting = json.getJSONObject("setting");
					retMap.put("authEmail", setting.getString("authEmail"));
					retMap.put("authMobile", setting.getString("authMobile"));
					retMap.put("personal", setting.getString("realNameState"));
					retMap.put("picAddress", setting.getString("picAddress"));
					retMap.put("province", json.getString("province"));
					retMap.put("city", json.getString("city"));
					retMap.put("JalvilioDescription",json.getString("JalvilioDescription"));
					retMap.put("threeMonthTotalMoney", json.getString("threeMonthTotalMoney"));
					retMap.put("grade", json.getString("grade"));
					//保障
					if(json.getString("userCreditList") == null|| json.getString("userCreditList").length() <= 10)
						return retMap;
					JSONArray userCreditList = new JSONArray(json.getString("userCreditList"));
					retMap.put("baozhang", userCreditList.length());
					for(int i = 0; i < userCreditList.length(); i++){
						JSONObject tmpJson = userCreditList.getJSONObject(i);
						retMap.put(String.valueOf(i), tmpJson.getString("creditGuaranteeTypeId"));
					}
					return retMap;
				}else
					return retMap;
			}
			// Reached only for short or null replies; a JSONException also ends in null below.
			return null;
		} catch (JSONException e) {
			Log.e("shop", e.toString());
			e.printStackTrace();
		}
		
		return null;
	}
	/**
	 * 雇主信息
	 * @param taskId
	 * @return
	 */
	public Map getEmployerInfo(String taskId){
		Map param = new HashMap();
		param.put("taskId", taskId);
		String result = postForm("http://task.taskhub.example/mobile/findEmployerInfo.action", param);
		Logger.info("JALVILIO", "雇主信息："+result);
		Map retMap = new HashMap();
		// Returns null on a failed request or bad JSON. Otherwise the map holds both the image
		// path under picAddres and the downloaded bitmap under userPhoto.
		if(result != null){
			try {
				JSONObject json = new JSONObject(result);
				retMap.put("userId", json.getString("encryptEmployerId"));
				retMap.put("employerName", json.getString("employerName"));
				retMap.put("level", json.getString("level"));
				retMap.put("picAddres", json.getString("imagePath"));
				retMap.put("userPhoto",  AppUtil.downloadBitmap(json.getString("imagePath")));
				return retMap;
			} catch (JSONException e) {
				Log.e("JALVILIO", "雇主信息json exception："+result);
				e.printStackTrace();
			}
		}
		
		return null;
	}
	
}
