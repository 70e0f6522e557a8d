/*
 * Singleton manager that supplies AdImplement objects, each built from a context and tag ID,
 * whenever the IAbstractManager base asks for a new implementation; the single instance lives in a
 * holder class.
 */
package xyz.calretra.ad;

import android.content.Context;

import xyz.calretra.common.v2.singleton.IAbstractManager;

public class AdManager2 extends IAbstractManager<IAdImplement> {
   public AdManager2() {
      // Throws if the holder already holds an instance, so any construction after the holder's own
      // initializer fails.
      if (InstanceHolder.getInstance() != null) {
         throw new RuntimeException("Singleton ...");
      }
   }

   public static class InstanceHolder {
      public static AdManager2 INSTANCE = new AdManager2();
      public static AdManager2 getInstance() {
         return INSTANCE;
      }
   }

   /**
    * 获取单例方法
    */
   public static AdManager2 getInstance() {
      return InstanceHolder.getInstance();
   }

   @Override
   public IAdImplement createNewImpl(Context context, String tagId) {
      return new AdImplement(context, tagId);
   }
}
