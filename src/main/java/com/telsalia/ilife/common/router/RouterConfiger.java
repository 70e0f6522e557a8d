/*
 * Configures the shared router at app start. It initializes the router with the Application,
 * parses links of the "crgt" scheme and identifies the target by its path, installs a handler for
 * routes with no matching activity, and registers seven interceptors. CRGTRouter.init calls this
 * after protocol configuration.
 */
package com.telsalia.ilife.common.router;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.telsalia.ilife.common.router.interceptor.LoginInterceptor;
import com.telsalia.ilife.common.router.interceptor.QrCodeInterceptor;
import com.telsalia.ilife.common.router.interceptor.TinyAppInterceptor;
import com.telsalia.ilife.common.router.interceptor.ToWxAppInterceptor;
import com.telsalia.ilife.common.router.interceptor.VerificationDlgInterceptor;
import com.telsalia.ilife.common.router.interceptor.YZMallInterceptor;
import com.telsalia.ilife.common.router.param.JumpUrlInterruptSpec;
import com.telsalia.router.Router;
import com.telsalia.router.RouterNotFoundHandler;
import com.telsalia.router.RouterParser;
import com.telsalia.router.autofillparam.ParamAutoFillInterceptor;
import com.telsalia.uilib.toast.CRGTToastUtil;

import unnamed.DebugFlags;

/**
 * <p>路由配置类
 */
public class RouterConfiger {

  public static final String CRGT_SCHEME = "crgt";

  public static void execute(@NonNull final Application app) {
    Router.init(app);
    Router.configRouter(new RouterParser(CRGT_SCHEME, RouterParser.ComponentIdentifier.PATH));
    Router.setNotFoundHandler(new RouterNotFoundHandler() {
      @Override
      public void noActivityFound(Context context, String host, String params) {
        // Release builds ignore unknown routes silently. Only debug builds show a toast naming the
        // missing host.
        if (DebugFlags.DEBUG) {
          CRGTToastUtil.showToast("Router: " + host + " not found");
        }
      }
    });
    // Interceptors are handed to the router in this order: login, parameter auto-fill, mall, QR
    // code, tiny app, WeChat app, verification dialog.
    Router.addInterceptor(new LoginInterceptor());
    // The auto-fill interceptor is built with JumpUrlInterruptSpec.
    Router.addInterceptor(
        new ParamAutoFillInterceptor(new JumpUrlInterruptSpec())
    );
    Router.addInterceptor(new YZMallInterceptor());
    Router.addInterceptor(new QrCodeInterceptor());
    Router.addInterceptor(new TinyAppInterceptor());
    Router.addInterceptor(new ToWxAppInterceptor());
    Router.addInterceptor(new VerificationDlgInterceptor());
  }
}
