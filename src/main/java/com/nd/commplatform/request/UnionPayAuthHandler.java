/*
 * Runs a payment authorisation flow. handleAuthUrl recognises URLs containing
 * AuthConstants.URL_PREFIX followed by AUTH_PACKETS_TAG, copies the OrderType, Url, ReturnUrl and
 * FReturnUrl parameters into fields, and starts a new AuthRequestTask after cancelling the
 * previous one. launchPlugin hands an XML reply to the plugin activity. forwardXmlResult
 * rebroadcasts the XML that comes back to receivers in this app, and parseResponse reads respCode
 * and respDesc from such XML.
 */
package com.nd.commplatform.request;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class UnionPayAuthHandler {
	
	private static final String AUTH_PACKETS_TAG="GetUnionPayAuthPackets";
	private AuthResultHandler resultHandler = new AuthResultHandler(this);
	
	Context context;
	
	AuthListener listener;
	private AsyncTask task;
	/**
	 * Raised by one for each new task, so every AuthRequestTask gets a higher number than the one
	 * before.
	 */
	int taskSeq=0;
	
	String url;			
	String returnUrl;   
	String frontReturnUrl; 
	private int orderType;
	
	public UnionPayAuthHandler(Context context) {
		this.context = context;
	}
		
	public static void forwardXmlResult(Context context,Intent intent){
		Bundle bu = intent.getExtras();
		// Intents without extras, or without an "xml" entry, are ignored.
		if(bu!=null){
			if(bu.containsKey("xml")){
				byte[] xmls=bu.getByteArray("xml");
				try {
					String xml=new String(xmls,"utf-8");
					Intent rIntent = new Intent();
					// setPackage limits the broadcast to receivers in this app; if decoding or
					// sending throws, the exception is printed and nothing is sent.
					rIntent.setPackage(context.getPackageName())
						.putExtra("xml", xml)
						.setAction("android.intent.action.hj.unionpay.result");
					context.sendBroadcast(rIntent);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (Exception e){
					e.printStackTrace();
				}
			
			}
		}
	}
	
	public static void reset(){
	}
	
	/**
	 * 处理Url请求
	 * @param mUrl 请求地址
	 * @return 是否消费掉交易请求
	 */
	private boolean handleAuthUrl(String mUrl) {
		if(mUrl.indexOf(AuthConstants.URL_PREFIX+AUTH_PACKETS_TAG)==-1){
			return false;
		}
		// Reset first so values from an earlier URL cannot carry over; orderType -1 marks it as
		// absent.
		orderType=-1;
		url=null;
		returnUrl=null;
		frontReturnUrl=null;
		String[] vars = mUrl.split("&");
		for (String string : vars) {
			// Scanning stops once all four values are set.
			if(orderType!=-1&&url!=null&&returnUrl!=null&&frontReturnUrl!=null){
				break;
			}
			if (string.indexOf("OrderType=")!=-1) {
				String[] strings = string.split("OrderType=");
				orderType=Integer.parseInt(URLDecoder.decode(strings[1]));
			}else if(string.startsWith("Url=")){
				String[] strings = string.split("Url=");
				url=URLDecoder.decode(strings[1]);
			}else if(string.startsWith("ReturnUrl=")){
				String[] strings = string.split("ReturnUrl=");
				returnUrl=URLDecoder.decode(strings[1]);
			}else if(string.startsWith("FReturnUrl=")){
				String[] strings = string.split("FReturnUrl=");
				frontReturnUrl=URLDecoder.decode(strings[1]);
			}
		}
		
		// The previous task is cancelled with interruption allowed before the new one is created
		// and executed.
		if(task!=null){
			task.cancel(true);
		}
		task = new AuthRequestTask(this, ++taskSeq);
		task.execute(new Void[0]);
		
		return true;
	}
	
	/**
	 * 取消当前请求并重新发起
	 */
	private void restartTask() {
		if(task!=null){
			task.cancel(true);
		}
		task = new AuthRequestTask(this, ++taskSeq);
		task.execute(new Void[0]);
	}
	
	/**
	 * 调起认证插件
	 * @param xml 认证平台返回的xml
	 */
	/*主要是完成调用Activity*/
	void launchPlugin(String xml) {
		// A null xml starts nothing.
		if(xml!=null){
			byte[] bytes = xml.getBytes();
			
			// The activity is looked up in this app's own package, so it must be declared there.
			ComponentName componentName = new ComponentName(context.getPackageName(), "com.unionpay.upomp.lthj.plugin.ui.MainActivity");
			Intent intent = new Intent();
			intent.setComponent(componentName);
			intent.putExtra("action_cmd", "cmd_pay_plugin");
			Bundle bundle = new Bundle();
			bundle.putByteArray("xml", bytes);
			bundle.putString("merchantPackageName", "android.intent.huajian.unionpay.backview");
			intent.putExtras(bundle);
			context.startActivity(intent);
		}
	}
	
	/**
	 * 解析认证平台返回的xml
	 */
	static AuthResponse parseResponse(String xml) throws IOException, XmlPullParserException {
		AuthResponse resp=new AuthResponse();
		// Null input yields a response with no field set by parsing.
		if(xml==null)
			return resp;
		XmlPullParser parser = Xml.newPullParser();
		InputStream is = new ByteArrayInputStream(xml.getBytes("UTF-8"));
		parser.setInput(is, "UTF-8");
		String value=null;
		int eventType = parser.getEventType();
		while(eventType!=XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				// Only START_TAG events are examined; nextText reads the element's text, and a
				// later element with the same name overwrites the earlier value.
				if("respCode".equals(parser.getName())){
					value=parser.nextText();
					resp.respCode=value;
				}else if("respDesc".equals(parser.getName())){
					value=parser.nextText();
					resp.respDesc=value;
				}
				break;
			}
			eventType=parser.next();
		}
		return resp;
	}
	
	public final void setListener(AuthListener l) {
		listener = l;
	}
	
	public static void release(){
		
	}
	
}
