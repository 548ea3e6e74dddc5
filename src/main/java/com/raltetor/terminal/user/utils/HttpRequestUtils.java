/*
 * Sends HTTP requests through OkHttpUtils and turns each outcome into an android.os.Message posted
 * to the caller's Handler. Every request method builds the URL as base address plus method name.
 * It adds the ClientId, ClientSecret and CustomerToken headers and runs the request
 * asynchronously, and its callbacks read the JSON envelope fields IsSucc and Message. The Handler
 * gets msg.what set to Consts.SUCCESS_CALLBACK with the raw body under "data", or
 * Consts.ERROR_CALLBACK with text under "error", and always the method name under "method". An
 * unauthorized reply also triggers goLogin.
 */
package com.raltetor.terminal.user.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.loopj.android.http.RequestParams;
import com.raltetor.terminal.user.usercenter.LoginActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.OtherRequestBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class HttpRequestUtils {
	/**
	 * Get, GetParams, PUT and Delete assign the caller's context here; Post, PostParams and
	 * PostJSON leave it as it was.
	 */
	private static Context appContext = null;
	/**
	 * GET请求,用OkHttpUtil封装过的请求
	 *
	 * @param serviceHanlder 接收结果的Handler
	 * @param baseUrlAddress 服务器基础地址
	 * @param methodName     请求服务器方法名
	 * @param params         请求所要传递的参数
	 * @param CustomerToken  用户令牌
	 */
	public static void Get(final Context context, final Handler serviceHanlder, final String baseUrlAddress, final String methodName, Map<String,String> params,String CustomerToken) {
		appContext = context;
		// No separator is inserted, so the base must end where the method name begins: SERVICE_URL
		// ends in a slash, so SERVICE_URL plus user/info gives .../api/v1/user/info.
		String urlAddress = baseUrlAddress+methodName;


		// A null CustomerToken is sent as an empty header value instead of being left out, so the
		// header is present on every request.
		GetBuilder getBuilder = OkHttpUtils
				.get()
				.url(urlAddress)
				.addHeader("Content-Type", "application/json")
				.addHeader("ClientId", Consts.ClientId)
				.addHeader("ClientSecret", Consts.ClientSecret)
				.addHeader("CustomerToken", CustomerToken==null?"":CustomerToken);

		// execute returns at once and the outcome arrives later through the StringCallback
		// methods, so nothing after this call can rely on the response.
		getBuilder.params(params)
				.build()
                .execute(new StringCallback() {
					@Override
					public void onError(Call call,Exception e,int i) {
                        // Whatever the exception, the Handler only gets the fixed network-timeout
                        // text; the real cause reaches only the debug log.
                        CommonUtils.DebugLog(context,"请求失败="+ e.getMessage());
                        // obtainMessage ties the message to serviceHanlder. The method name stored
                        // in the bundle lets one Handler tell apart replies from several requests
                        // in flight.
                        Message msg = serviceHanlder.obtainMessage();
                        Bundle b = new Bundle();// 存放数据
                        b.putString("method", methodName);
                        msg.what = Consts.ERROR_CALLBACK;
                        b.putString("error","请求超时，请检查你的网络或稍后重试!");
                        msg.setData(b);
                        serviceHanlder.sendMessage(msg);
					}
					// The success decision here rests only on the IsSucc flag of the envelope, not
					// on anything else in the reply.
					@Override
					public void onResponse(String response,int i) {
				    	CommonUtils.DebugLog(context,"请求成功"+methodName+"数据="+response);
                        Message msg = serviceHanlder.obtainMessage();
                        Bundle b = new Bundle();// 存放数据
                        b.putString("method", methodName);
                        boolean IsSucc;
                        String error_Msg;
                        try {
                            // Both keys are required: a body that is not JSON, or that lacks
                            // IsSucc or Message, lands in the catch. For example, {"IsSucc":true}
                            // with no Message is reported as an error, not as a success.
                            JSONObject json=new JSONObject(response);
                            IsSucc=json.getBoolean("IsSucc");
                            error_Msg=json.getString("Message");
                        } catch (Exception e) {
                            e.printStackTrace();
                            CommonUtils.showToast(context,"数据有误，请联系管理员！");
                            // Setting IsSucc to false keeps the flow below uniform, so the Handler
                            // still gets an ERROR_CALLBACK carrying the same text as the toast.
                            IsSucc=false;
                            error_Msg="数据有误，请联系管理员！";
                        }
                        // On success the whole response string, envelope included, goes under
                        // data, so the Handler receives the full envelope rather than a separate
                        // payload field.
                        if (IsSucc) {
                            msg.what = Consts.SUCCESS_CALLBACK;
                            b.putString("data", response);
                        }else{
                            // Only an exact match with the server's unauthorized text clears the
                            // stored login and opens LoginActivity; the error message is still
                            // sent to the Handler afterwards.
                            if(error_Msg.equals("访问未授权")){goLogin(context);}
                            msg.what = Consts.ERROR_CALLBACK;
                            b.putString("error", error_Msg);
                        }
                        msg.setData(b);
                        serviceHanlder.sendMessage(msg);
					}
                });
	}


    /**
     * GET请求,地址后附加查询参数,用OkHttpUtil封装过的请求
     *
     * @param serviceHanlder 接收结果的Handler
     * @param baseUrlAddress 服务器基础地址
     * @param methodName     请求服务器方法名
     * @param requestParams  附加在地址后的查询参数
     * @param params         请求所要传递的参数
     * @param CustomerToken  用户令牌
     */
    public static void GetParams(final Context context, final Handler serviceHanlder, final String baseUrlAddress, final String methodName, RequestParams requestParams, Map<String,String> params, String CustomerToken) {
        appContext = context;
        // When requestParams is non-null, its string form follows a ?. For example, .../api/v1/
        // plus order/list with params printing as page=1 gives .../api/v1/order/list?page=1. A
        // null requestParams yields just the base plus the method name.
        String urlAddress = requestParams!=null?baseUrlAddress+methodName+"?"+requestParams:baseUrlAddress+methodName;


        GetBuilder getBuilder = OkHttpUtils
                .get()
                .url(urlAddress)
                .addHeader("Content-Type", "application/json")
                .addHeader("ClientId", Consts.ClientId)
                .addHeader("ClientSecret", Consts.ClientSecret)
                .addHeader("CustomerToken", CustomerToken==null?"":CustomerToken);

        // The params map is also handed to the GetBuilder, alongside any query text already placed
        // in the URL.
        getBuilder.params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // The same fixed text as in Get, so GetParams failures look the same as
                        // Get failures to the Handler.
                        CommonUtils.DebugLog(context,"请求失败="+ e.getMessage());
                        Message msg = serviceHanlder.obtainMessage();
                        Bundle b = new Bundle();// 存放数据
                        b.putString("method", methodName);
                        msg.what = Consts.ERROR_CALLBACK;
                        b.putString("error","请求超时，请检查你的网络或稍后重试!");
                        msg.setData(b);
                        serviceHanlder.sendMessage(msg);
                    }
                    @Override
                    public void onResponse(String response, int i) {
                        CommonUtils.DebugLog(context,"请求成功"+methodName+"数据="+response);
                        Message msg = serviceHanlder.obtainMessage();
                        Bundle b = new Bundle();// 存放数据
                        b.putString("method", methodName);
                        boolean IsSucc;
                        String error_Msg;
                        try {
                            JSONObject json=new JSONObject(response);
                            IsSucc=json.getBoolean("IsSucc");
                            error_Msg=json.getString("Message");
                        } catch (Exception e) {
                            e.printStackTrace();
                            CommonUtils.showToast(context,"数据有误，请联系管理员！");
                            IsSucc=false;
                            error_Msg="数据有误，请联系管理员！";
                        }
                        if (IsSucc) {
                            msg.what = Consts.SUCCESS_CALLBACK;
                            b.putString("data", response);
                        }else{
                            // A session the server rejects is logged out here before the error
                            // reaches the Handler.
                            if(error_Msg.equals("访问未授权")){goLogin(context);}
                            msg.what = Consts.ERROR_CALLBACK;
                            b.putString("error", error_Msg);
                        }
                        msg.setData(b);
                        serviceHanlder.sendMessage(msg);
                    }
                });
    }


	/**
	 * POST表单请求,用OkHttpUtil封装过的请求
	 *
	 * @param serviceHanlder 接收结果的Handler
	 * @param baseUrlAddress 服务器基础地址
	 * @param methodName     请求服务器方法名
	 * @param params         请求所要传递的参数
	 * @param CustomerToken  用户令牌
	 */
	public static void Post(final Context context, final Handler serviceHanlder, final String baseUrlAddress, final String methodName, Map<String,String> params,String CustomerToken) {
		// Unlike Get, this method does not update appContext; the callbacks still capture context
		// for logging, toasts and goLogin.
		String urlAddress = baseUrlAddress+methodName;
		PostFormBuilder postFormBuilder = OkHttpUtils
				.post()
				.url(urlAddress)
				.addHeader("Content-Type", "application/json")
				.addHeader("ClientId", Consts.ClientId)
				.addHeader("ClientSecret", Consts.ClientSecret)
				.addHeader("CustomerToken", CustomerToken==null?"":CustomerToken);
		// PostFormBuilder sends params as form fields in the request body rather than in the URL.
		postFormBuilder.params(params)
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e,int i) {
						// The error text does not depend on the cause, so the Handler can only
						// tell success from failure.
						CommonUtils.DebugLog(context,"请求失败="+ e.getMessage());
						Message msg = serviceHanlder.obtainMessage();
						Bundle b = new Bundle();// 存放数据
						b.putString("method", methodName);
						msg.what = Consts.ERROR_CALLBACK;
						b.putString("error","请求超时，请检查你的网络或稍后重试!");
						msg.setData(b);
						serviceHanlder.sendMessage(msg);
					}
					@Override
					public void onResponse(String response,int i) {
						// The body is logged before parsing, so even a malformed body appears in
						// the debug log.
						CommonUtils.DebugLog(context,"请求成功"+methodName+"数据="+response);
						Message msg = serviceHanlder.obtainMessage();
						Bundle b = new Bundle();// 存放数据
						b.putString("method", methodName);
						boolean IsSucc;
						String error_Msg;
						try {
							JSONObject json=new JSONObject(response);
							IsSucc=json.getBoolean("IsSucc");
							error_Msg=json.getString("Message");
						} catch (Exception e) {
							e.printStackTrace();
							CommonUtils.showToast(context,"数据有误，请联系管理员！");
							IsSucc=false;
							error_Msg="数据有误，请联系管理员！";
						}
						// msg.what is the field a Handler branches on; data is set only on success
						// and error only on failure.
						if (IsSucc) {
							msg.what = Consts.SUCCESS_CALLBACK;
							b.putString("data", response);
						}else{
							if(error_Msg.equals("访问未授权")){goLogin(context);}
							msg.what = Consts.ERROR_CALLBACK;
							b.putString("error", error_Msg);
						}
						msg.setData(b);
						serviceHanlder.sendMessage(msg);
					}
				});
	}


	/**
	 * POST表单请求,地址后附加查询参数,用OkHttpUtil封装过的请求
	 *
	 * @param serviceHanlder 接收结果的Handler
	 * @param baseUrlAddress 服务器基础地址
	 * @param methodName     请求服务器方法名
	 * @param requestParams  附加在地址后的查询参数
	 * @param params         请求所要传递的参数
	 * @param CustomerToken  用户令牌
	 */
	public static void PostParams(final Context context, final Handler serviceHanlder, final String baseUrlAddress, final String methodName, RequestParams requestParams,Map<String,String> params,String CustomerToken) {
		// The query text is always appended with no null check, so a null requestParams would put
		// the literal text null after the ?, unlike GetParams.
		String urlAddress = baseUrlAddress+methodName+"?"+requestParams;
		PostFormBuilder postFormBuilder = OkHttpUtils
				.post()
				.url(urlAddress)
				.addHeader("Content-Type", "application/json")
				.addHeader("ClientId", Consts.ClientId)
				.addHeader("ClientSecret", Consts.ClientSecret)
				.addHeader("CustomerToken", CustomerToken==null?"":CustomerToken);
		// Form fields travel in the body while requestParams stays in the URL, so the two sets can
		// carry different values.
		postFormBuilder.params(params)
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int i) {
						CommonUtils.DebugLog(context,"请求失败="+ e.getMessage());
						Message msg = serviceHanlder.obtainMessage();
						Bundle b = new Bundle();// 存放数据
						b.putString("method", methodName);
						msg.what = Consts.ERROR_CALLBACK;
						b.putString("error","请求超时，请检查你的网络或稍后重试!");
						msg.setData(b);
						serviceHanlder.sendMessage(msg);
					}
					@Override
					public void onResponse(String response,int i) {
						CommonUtils.DebugLog(context,"请求成功"+methodName+"数据="+response);
						Message msg = serviceHanlder.obtainMessage();
						Bundle b = new Bundle();// 存放数据
						b.putString("method", methodName);
						boolean IsSucc;
						String error_Msg;
						try {
							JSONObject json=new JSONObject(response);
							// JSONObject.getBoolean also accepts the strings true and false, so an
							// envelope whose IsSucc is text still parses.
							IsSucc=json.getBoolean("IsSucc");
							error_Msg=json.getString("Message");
						} catch (Exception e) {
							e.printStackTrace();
							CommonUtils.showToast(context,"数据有误，请联系管理员！");
							IsSucc=false;
							error_Msg="数据有误，请联系管理员！";
						}
						if (IsSucc) {
							msg.what = Consts.SUCCESS_CALLBACK;
							b.putString("data", response);
						}else{
							if(error_Msg.equals("访问未授权")){goLogin(context);}
							msg.what = Consts.ERROR_CALLBACK;
							b.putString("error", error_Msg);
						}
						msg.setData(b);
						serviceHanlder.sendMessage(msg);
					}
				});
	}


	/**
	 * PUT请求,参数转成json作为请求体,用OkHttpUtil封装过的请求
	 *
	 * @param serviceHanlder 接收结果的Handler
	 * @param baseUrlAddress 服务器基础地址
	 * @param methodName     请求服务器方法名
	 * @param params         请求所要传递的参数
	 * @param CustomerToken  用户令牌
	 */
	public static void PUT(final Context context, final Handler serviceHanlder, final String baseUrlAddress, final String methodName, Map<String,String> params,String CustomerToken) {
		appContext = context;
		String urlAddress = baseUrlAddress+methodName;


		// The map is serialized with GsonUtil.MapsToGson, so a map of id to 5 becomes {"id":"5"};
		// a null map sends an empty body instead.
		String content = params != null ? GsonUtil.MapsToGson(params) : "";
		// A null media type leaves the body untyped, so the Content-Type header added below is
		// what declares JSON.
		RequestBody body = RequestBody.create(null, content);

		OtherRequestBuilder otherRequestBuilder = OkHttpUtils
				.put()
				.url(urlAddress)
				.addHeader("Content-Type", "application/json")
				.addHeader("ClientId", Consts.ClientId)
				.addHeader("ClientSecret", Consts.ClientSecret)
				.addHeader("CustomerToken", CustomerToken==null?"":CustomerToken);

		otherRequestBuilder.requestBody(body)
				.build()
				.execute(new StringCallback() {
					// Handling mirrors Get: SUCCESS_CALLBACK with the raw body, or ERROR_CALLBACK
					// with the server's Message.
					@Override
					public void onResponse(String response,int i) {
						CommonUtils.DebugLog(context,"请求成功"+methodName+"数据="+response);
						Message msg = serviceHanlder.obtainMessage();
						Bundle b = new Bundle();// 存放数据
						b.putString("method", methodName);
						boolean IsSucc;
						String error_Msg;
						try {
							JSONObject json=new JSONObject(response);
							IsSucc=json.getBoolean("IsSucc");
							error_Msg=json.getString("Message");
						} catch (Exception e) {
							e.printStackTrace();
							CommonUtils.showToast(context,"数据有误，请联系管理员！");
							IsSucc=false;
							error_Msg="数据有误，请联系管理员！";
						}
						if (IsSucc) {
							msg.what = Consts.SUCCESS_CALLBACK;
							b.putString("data", response);
						}else{
							if(error_Msg.equals("访问未授权")){goLogin(context);}
							msg.what = Consts.ERROR_CALLBACK;
							b.putString("error", error_Msg);
						}
						msg.setData(b);
						serviceHanlder.sendMessage(msg);
					}

					@Override
					public void onError(Call call, Exception e,int i) {
						CommonUtils.DebugLog(context,"请求失败="+ e.getMessage());
						Message msg = serviceHanlder.obtainMessage();
						Bundle b = new Bundle();// 存放数据
						b.putString("method", methodName);
						msg.what = Consts.ERROR_CALLBACK;
						b.putString("error","请求超时，请检查你的网络或稍后重试!");
						msg.setData(b);
						serviceHanlder.sendMessage(msg);
					}
				});
	}



	/**
	 * POST以json字符串为请求体,用OkHttpUtil封装过的请求
	 *
	 * @param serviceHanlder 接收结果的Handler
	 * @param baseUrlAddress 服务器基础地址
	 * @param methodName     请求服务器方法名
	 * @param content        请求体json字符串
	 * @param CustomerToken  用户令牌
	 */
	public static void PostJSON(final Context context, final Handler serviceHanlder, final String baseUrlAddress, final String methodName, String content,String CustomerToken) {
		// Sets no appContext. content is sent unchanged, so the caller must pass text that is
		// already JSON, for example a string built with GsonUtil.GsonString.
		String urlAddress = baseUrlAddress+methodName;
        // No Content-Type header is added by hand because the mediaType call below sets
        // application/json; charset=utf-8 on the body.
        PostStringBuilder postStringBuilder=OkHttpUtils
                .postString()
                .url(urlAddress)
                .addHeader("ClientId", Consts.ClientId)
				.addHeader("ClientSecret", Consts.ClientSecret)
                .addHeader("CustomerToken", CustomerToken==null?"":CustomerToken);

		postStringBuilder.content(content)
		.mediaType(MediaType.parse("application/json; charset=utf-8"))
		.build()
		.execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e,int i) {
				// The failure path is identical to the form and GET variants.
				CommonUtils.DebugLog(context,"请求失败="+ e.getMessage());
				Message msg = serviceHanlder.obtainMessage();
				Bundle b = new Bundle();// 存放数据
				b.putString("method", methodName);
				msg.what = Consts.ERROR_CALLBACK;
				b.putString("error","请求超时，请检查你的网络或稍后重试!");
				msg.setData(b);
				serviceHanlder.sendMessage(msg);
			}

			@Override
			public void onResponse(String response,int i) {
				CommonUtils.DebugLog(context,"请求成功"+methodName+"数据="+response);
				Message msg = serviceHanlder.obtainMessage();
				Bundle b = new Bundle();// 存放数据
				b.putString("method", methodName);
				boolean IsSucc;
				String error_Msg;
				try {
					JSONObject json=new JSONObject(response);
					IsSucc=json.getBoolean("IsSucc");
					error_Msg=json.getString("Message");
				} catch (Exception e) {
					e.printStackTrace();
					CommonUtils.showToast(context,"数据有误，请联系管理员！");
					IsSucc=false;
					error_Msg="数据有误，请联系管理员！";
				}
				if (IsSucc) {
					msg.what = Consts.SUCCESS_CALLBACK;
					b.putString("data", response);
				}else{
					if(error_Msg.equals("访问未授权")){goLogin(context);}
					msg.what = Consts.ERROR_CALLBACK;
					b.putString("error", error_Msg);
				}
				msg.setData(b);
				serviceHanlder.sendMessage(msg);
			}
		});
	}


	/**
	 * 删除数据,参数转成json作为请求体
	 *
	 * @param serviceHanlder 接收结果的Handler
	 * @param baseUrlAddress 服务器基础地址
	 * @param methodName     请求服务器方法名
	 * @param params         请求所要传递的参数
	 * @param CustomerToken  用户令牌
	 */
	public static void Delete(final Context context, final Handler serviceHanlder, final String baseUrlAddress, final String methodName, Map<String,String> params,String CustomerToken) {
		appContext = context;
		String urlAddress = baseUrlAddress+methodName;

		// Parameters go as a JSON body on the DELETE request, not in the URL; a null map sends an
		// empty body.
		String content = params != null ? GsonUtil.MapsToGson(params) : "";
		RequestBody body = RequestBody.create(null, content);

		// DELETE is built through OtherRequestBuilder, as PUT is, which is what allows a request
		// body here.
		OtherRequestBuilder otherRequestBuilder =  OkHttpUtils
				.delete()
				.url(urlAddress)
				.addHeader("Content-Type", "application/json")
				.addHeader("ClientId", Consts.ClientId)
				.addHeader("ClientSecret", Consts.ClientSecret)
				.addHeader("CustomerToken", CustomerToken==null?"":CustomerToken);

		otherRequestBuilder.requestBody(body)
				.build()
				.execute(new StringCallback() {
					@Override
					public void onResponse(String response, int i) {
						CommonUtils.DebugLog(context,"请求成功"+methodName+"数据="+response);
						Message msg = serviceHanlder.obtainMessage();
						Bundle b = new Bundle();// 存放数据
						b.putString("method", methodName);
						boolean IsSucc;
						String error_Msg;
						try {
							JSONObject json=new JSONObject(response);
							IsSucc=json.getBoolean("IsSucc");
							error_Msg=json.getString("Message");
						} catch (Exception e) {
							e.printStackTrace();
							CommonUtils.showToast(context,"数据有误，请联系管理员！");
							IsSucc=false;
							error_Msg="数据有误，请联系管理员！";
						}
						if (IsSucc) {
							msg.what = Consts.SUCCESS_CALLBACK;
							b.putString("data", response);
						}else{
							// An unauthorized DELETE triggers the same logout as every other
							// request type.
							if(error_Msg.equals("访问未授权")){goLogin(context);}
							msg.what = Consts.ERROR_CALLBACK;
							b.putString("error", error_Msg);
						}
						msg.setData(b);
						serviceHanlder.sendMessage(msg);
					}

					@Override
					public void onError(Call call, Exception e,int i) {
						CommonUtils.DebugLog(context,"请求失败="+ e.getMessage());
						Message msg = serviceHanlder.obtainMessage();
						Bundle b = new Bundle();// 存放数据
						b.putString("method", methodName);
						msg.what = Consts.ERROR_CALLBACK;
						b.putString("error","请求超时，请检查你的网络或稍后重试!");
						msg.setData(b);
						serviceHanlder.sendMessage(msg);
					}
				});
	}

	/**
	 * Sends the user to LoginActivity and wipes the saved session: it blanks the mobile, password
	 * and user data, then calls ClearAll. Each response callback calls it when the server Message
	 * is the unauthorized text, and it is public so other code can log out the same way.
	 */
	public static  void goLogin(Context mcontext){
		// The activity is started first and the stored values are cleared afterwards, all within
		// this one call.
		mcontext.startActivity(new Intent(mcontext,LoginActivity.class));
		SharedPreferenceUtils.getInstance(mcontext).setSettingUserMobile("");
		SharedPreferenceUtils.getInstance(mcontext).setSettingUserPassword("");
		SharedPreferenceUtils.getInstance(mcontext).setUserData("");
		SharedPreferenceUtils.getInstance(mcontext).ClearAll();
	}
}
