/*
 * Receives WX SDK responses routed to this activity and turns them into callbacks on
 * YouaiSDK.lastCallBack. Both the launch intent and later intents go to the same IWXAPI, which
 * calls back into onResp. Payment results and login failures are reported right away. A successful
 * login's code is queued on a handler and passed to YouaiSDK.open_url three seconds later. The
 * activity finishes after every response.
 */
package com.cynoto.toutiao.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.youai.sdk.YouaiSDK;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	private static final String TAG = "MicroMsg.SDKSample.WXEntryActivity";
	private IWXAPI api;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created before handleIntent so that onNewIntent can reuse the same instance for later
		// intents.
		api = WXAPIFactory.createWXAPI(this, YouaiSDK.weixinAppId);
		api.handleIntent(getIntent(), this);

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {

	}

	

	@Override
	public void onResp(BaseResp resp) {
		Log.d(TAG, "0成功，-1错误，-2用户取消 onLoginFinish, errCode = " + resp.errCode); 
  
		if (null != YouaiSDK.lastCallBack) {
			if( resp.errCode == BaseResp.ErrCode.ERR_OK ){
				// A successful auth response carries a code; any other successful response type is
				// reported as a completed payment.
				if( resp instanceof SendAuth.Resp){
					SendAuth.Resp respSend=(SendAuth.Resp)resp;
					
					Log.d("YSDK_USER_WX","code: "+respSend.code);
					Message msg=Message.obtain();
					msg.obj=respSend.code;
					// This message is not removed when the activity finishes, so it is still
					// delivered after finish() below.
					checkLoginHandler.sendMessageDelayed(msg,3000);
				}else{
					
					Intent intent=new Intent();
					intent.putExtra("msg", "充值成功");
					YouaiSDK.lastCallBack.onEventDispatch(YouaiSDK.PAY_ACTION_CODE, intent);
				}				
				
					
		      } else {
		    	  Intent intent=new Intent();
		    	  intent.putExtra("msg", resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "用户取消" : "错误");
				  // Failures are sent by response type: auth responses go to the login action
				  // code, and any other type goes to the pay action code.
				  YouaiSDK.lastCallBack.onEventDispatch(resp instanceof SendAuth.Resp ? YouaiSDK.LOGIN_ACTION_CODE : YouaiSDK.PAY_ACTION_CODE, intent);
		      } 
		}
		
		finish();  
	}
	
	
	private Handler checkLoginHandler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			String code=(String)msg.obj;
			YouaiSDK.open_url(code);
		}
		
	};
	
	
}
