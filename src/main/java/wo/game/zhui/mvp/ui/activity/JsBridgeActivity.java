/*
 * Hosts a bridge web view that loads a local asset page and exchanges messages with its script in
 * both directions. The page can call the native "showShare" handler, which toasts the text it was
 * sent and answers through the given callback. A button press calls the page's
 * "onSdkShareCallBack" handler and toasts whatever reply comes back, prefixed with "===". Messages
 * without a registered handler go to a DefaultHandler.
 */
package wo.game.zhui.mvp.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.tencent.smtt.sdk.WebChromeClient;

import wo.game.zhui.R;
import wo.game.zhui.js.jsbridge.BridgeHandler;
import wo.game.zhui.js.jsbridge.BridgeWebView;
import wo.game.zhui.js.jsbridge.BridgeWebViewClient;
import wo.game.zhui.js.jsbridge.CallBackFunction;
import wo.game.zhui.js.jsbridge.DefaultHandler;

public class JsBridgeActivity extends Activity {
	BridgeWebView bridgeWebView;

	Button button;

	void showToast(String str) {
		Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_call);

		button = (Button) findViewById(R.id.button);
		
		bridgeWebView = (BridgeWebView) findViewById(R.id.webview);
		bridgeWebView.setDefaultHandler(new DefaultHandler());
		WebChromeClient wvcc = new WebChromeClient();
		bridgeWebView.setWebChromeClient(wvcc);
		// JsBridgeWebViewClient adds no behaviour of its own, so this installs the plain bridge
		// client bound to this same view.
		bridgeWebView.setWebViewClient( new JsBridgeWebViewClient(bridgeWebView) );

		bridgeWebView.loadUrl("file:///android_asset/bridge.html");
		bridgeWebView.registerHandler("showShare", new BridgeHandler() {
			
			@Override
			public void handler(String data, CallBackFunction function) {
				showToast(data);
				// This string is sent back to the page as the reply to that particular call.
				function.onCallBack("返回给Toast的alert abc");
			}
		});

		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				bridgeWebView.callHandler("onSdkShareCallBack", "调用js的方法",new CallBackFunction() {

					@Override
					public void onCallBack(String data) {
						showToast("===" + data);
					}
				});
			}
		});
	}
	
	class JsBridgeWebViewClient extends BridgeWebViewClient {

		public JsBridgeWebViewClient(BridgeWebView webView) {
			super(webView);
		}

	}

}
