package com.alipay.mobile.beehive.plugin;

import android.app.Activity;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.commonability.file.H5FileUtil;
import com.alibaba.ariver.commonability.file.io.H5IOUtils;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.resources.Resource;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.ariver.kernel.common.utils.FileUtils;
import com.alibaba.ariver.kernel.common.utils.JSONUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.ResourceContext;
import com.alibaba.ariver.resource.api.content.ResourceProvider;
import com.alibaba.ariver.resource.runtime.ResourceContextManager;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.beehive.photo.util.PhotoLogger;
import com.alipay.mobile.beehive.plugins.utils.PathToLocalUtil;
import com.alipay.mobile.beephoto.R;
import com.alipay.mobile.monitor.traffic.AOPHelper;
import com.mpaas.mriver.base.util.H5ImageUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class ImageApiSaver {
   public static final String FILE_SCHEME = "file://";
   public static final String SAVE_IMAGE_TO_ALBUM = "saveImageToPhotosAlbum";
   public static final String TAG = "SaveImageToAlbum";
   public Activity activity;
   public Page h5Page;
   public View webView;

   /**
    * Returns the text after the last dot when that dot is past index 0, otherwise the default.
    * "/a/pic.png" gives "png", while "pic" or ".png" gives the default. A trailing dot, as in
    * "pic.", gives an empty string, since the dot index is always below the length.
    */
   private String parseSuffix(String defaultSuffix, String path) {
      int dotIndex = path.lastIndexOf(".");
      String suffix = defaultSuffix;
      if(dotIndex > 0) {
         suffix = defaultSuffix;
         if(dotIndex < path.length()) {
            suffix = path.substring(dotIndex + 1);
         }
      }

      return suffix;
   }

   /**
    * Splits on both slash and backslash and matches only a segment that is exactly "..", so a name
    * like "..a" passes.
    */
   private static boolean hasParentSegment(String path) {
      for(String segment : path.split("[/\\\\]")) {
         if("..".equals(segment)) {
            return true;
         }
      }

      return false;
   }

   private void saveImage(String path, BridgeCallback callback) {
      ExecutorUtils.execute(ExecutorType.URGENT, new ImageApiSaver.SaveImageTask(path, callback));
   }

   public void release() {
      PhotoLogger.d("SaveImageToAlbum", "onRelease");
      if(this.webView != null) {
         this.webView.setOnLongClickListener(null);
         this.webView = null;
      }

      this.h5Page = null;
      this.activity = null;
   }

   public boolean saveImageApi(JSONObject params, Page page, BridgeCallback callback) {
      this.h5Page = page;
      String filePath = JSONUtils.getString(params, "filePath");
      if(!TextUtils.isEmpty(filePath) && !filePath.contains("../")) {
         // Without a page or render nothing is queued and no response is sent, but the call is
         // still reported as handled.
         if(page != null && page.getRender() != null) {
            this.activity = page.getRender().getActivity();
            this.saveImage(filePath, callback);
         }

         return true;
      } else {
         JSONObject result = new JSONObject();
         result.put("message", "error");
         // Error 2 reports an empty or rejected filePath.
         result.put("error", Integer.valueOf(2));
         callback.sendJSONResponse(result);
         return true;
      }
   }

   public final class SaveImageTask implements Runnable {
      public String albumDir;
      public BridgeCallback callback;
      public String filePath;
      public String sourcePath;

      public SaveImageTask(String sourcePath, BridgeCallback callback) {
         this.sourcePath = sourcePath;
         this.callback = callback;
      }

      /**
       * Looks for the URL in the app's resource package, found by appId, first. If no resource is
       * found, it opens a URL connection with 10-second connect and read timeouts, and returns
       * null if that throws.
       */
      private InputStream openStream(String url) {
         H5FileUtil.getFileExtensionFromUrl(url);
         if(ImageApiSaver.this.h5Page != null && ImageApiSaver.this.h5Page.getApp() != null) {
            ResourceContext resourceContext = ResourceContextManager.getInstance().get(ImageApiSaver.this.h5Page.getApp().getAppId());
            ResourceProvider provider;
            if(resourceContext != null) {
               provider = resourceContext.getContentProvider();
            } else {
               provider = null;
            }

            if(provider != null && !TextUtils.isEmpty(url)) {
               Resource resource = provider.getContent(url);
               if(resource != null) {
                  RVLogger.d("SaveImageToAlbum", "get from H5pkg " + url);
                  return resource.getStream();
               }
            }
         }

         try {
            PhotoLogger.d("SaveImageToAlbum", "load response from net");
            URLConnection connection = (new URL(url)).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            PhotoLogger.d("SaveImageToAlbum", "load response length " + connection.getContentLength());
            return AOPHelper.getInputStream(connection);
         } catch (Throwable e) {
            PhotoLogger.e("SaveImageToAlbum", "load response exception:" + e.getMessage());
            return null;
         }
      }

      private boolean saveToAlbum() {
         InputStream inputStream = null;
         FileOutputStream outputStream = null;
         try {
            String suffix = "jpg";
            if(this.sourcePath.startsWith("https://resource/")) {
               try {
                  String localPath = PathToLocalUtil.decodeAbsPathIgnoreSuffix(this.sourcePath);
                  if(!TextUtils.isEmpty(localPath) && localPath.startsWith("file://")) {
                     localPath = localPath.replaceAll("file://", "");
                  }

                  // Refuses a decoded path that contains a ".." segment.
                  if(localPath != null && hasParentSegment(localPath)) {
                     PhotoLogger.w("SaveImageToAlbum", "invalid local path " + localPath);
                     return false;
                  }

                  inputStream = new FileInputStream(new File(localPath));
                  suffix = ImageApiSaver.this.parseSuffix("jpg", localPath);
               } catch (Exception e) {
                  PhotoLogger.error("SaveImageToAlbum", "Failed to parse APFilePath :" + e.getMessage());
               }
            } else if(this.sourcePath.startsWith("http")) {
               // The suffix comes from the URL only when H5ImageUtil judges it an image; otherwise
               // jpg is kept.
               if(H5ImageUtil.isImage(this.sourcePath)) {
                  suffix = FileUtils.getExtension(this.sourcePath);
               }

               inputStream = this.openStream(this.sourcePath);
            } else {
               // Any source that is neither a resource path nor http is treated as base64 image
               // data.
               inputStream = H5ImageUtil.base64ToInputStream(this.sourcePath);
            }

            if(inputStream == null) {
               return false;
            }

            this.albumDir = Environment.getExternalStoragePublicDirectory("DCIM") + "/image/";
            // For example, <DCIM>/image/<millis>.png; albumDir is also kept for the success
            // message.
            this.filePath = this.albumDir + System.currentTimeMillis() + "." + suffix;
            PhotoLogger.d("SaveImageToAlbum", "filePath " + this.filePath);
            if(!H5FileUtil.create(this.filePath)) {
               PhotoLogger.w("SaveImageToAlbum", "failed to create file " + this.filePath);
               return false;
            }

            outputStream = new FileOutputStream(new File(this.filePath));
            byte[] buffer = H5IOUtils.getBuf(1024);
            while(true) {
               int read = inputStream.read(buffer);
               if(read <= 0) {
                  break;
               }

               outputStream.write(buffer, 0, read);
            }

            H5IOUtils.returnBuf(buffer);
            outputStream.flush();
            MediaScannerConnection.scanFile(RVProxy.get(RVEnvironmentService.class).getApplicationContext(), new String[]{this.filePath}, new String[]{"image/*"}, null);
            return true;
         } catch (Exception e) {
            PhotoLogger.e("SaveImageToAlbum", "save image exception:" + e.getMessage());
            return false;
         } finally {
            H5IOUtils.closeQuietly(inputStream);
            H5IOUtils.closeQuietly(outputStream);
         }
      }

      @Override
      public final void run() {
         // The save runs on the executor thread, and the response is built on the main thread.
         final boolean success = this.saveToAlbum();
         ExecutorUtils.runOnMain(new Runnable() {
            @Override
            public final void run() {
               // A response is sent only while an activity is recorded, so after release nothing
               // is reported.
               if(ImageApiSaver.this.activity != null) {
                  if(success) {
                     RVProxy.get(RVEnvironmentService.class).getApplicationContext().getResources().getString(R.string.h5_save_image_to, new Object[]{SaveImageTask.this.albumDir});
                     BridgeCallback callback = SaveImageTask.this.callback;
                     if(callback != null) {
                        callback.sendBridgeResponse(BridgeResponse.SUCCESS);
                     }
                  } else {
                     RVProxy.get(RVEnvironmentService.class).getApplicationContext().getResources().getString(R.string.h5_save_image_failed);
                     if(SaveImageTask.this.callback != null) {
                        JSONObject result = new JSONObject();
                        result.put("message", "error");
                        // Error 17 covers every save failure, apart from error 2 for bad input.
                        result.put("error", Integer.valueOf(17));
                        SaveImageTask.this.callback.sendJSONResponse(result);
                     }
                  }
               }

            }
         });
      }
   }
}
