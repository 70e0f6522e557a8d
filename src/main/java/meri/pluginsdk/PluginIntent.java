/*
 * Wraps an Android Intent to address plugins. A target plugin id goes into the "pivid" extra and a
 * command code into the "lcmd" extra. It parcels exactly as a plain Intent does, so reading back
 * goes through Intent.CREATOR and the copy constructor rather than a custom layout.
 */
package meri.pluginsdk;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class PluginIntent extends Intent {
   public static final int DEFAULT_FLAG = 1;
   public static final String EXTRA_COMMAND = "lcmd";
   public static final String EXTRA_THROUGH_KEY = "thstl";
   public static final int CMD_DEFAULT = 0;
   public static final int CMD_START = 1;
   public static final int CMD_STOP = 2;
   public static final int CMD_RESTART = 3;
   public static final int CMD_QUERY = 5;
   public static final int CMD_NOTIFY = 16;
   public static final int CMD_CANCEL = 17;
   public static final Creator<PluginIntent> CREATOR = new Creator<PluginIntent>() {
      public PluginIntent fromParcel(Parcel src) {
         // The parcel holds ordinary Intent data, so it is read as an Intent and then copied into
         // a PluginIntent, extras included.
         return new PluginIntent(Intent.CREATOR.createFromParcel(src));
      }

      public PluginIntent[] newIntentArray(int size) {
         return new PluginIntent[size];
      }

      @Override
      public PluginIntent[] newArray(int size) {
         return this.newIntentArray(size);
      }

      @Override
      public PluginIntent createFromParcel(Parcel src) {
         return this.fromParcel(src);
      }
   };

   public PluginIntent(int targetPluginId) {
      // Stores the id as an int extra under "pivid".
      this.putExtra("pivid", targetPluginId);
   }

   public PluginIntent() {
   }

   public PluginIntent(Intent intent) {
      super(intent);
   }

   public void setCommand(int command) {
      // Uses the same key as EXTRA_COMMAND. Any int is accepted here, since nothing checks the
      // value against the CMD_ codes.
      this.putExtra("lcmd", command);
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flag) {
      // Adds nothing beyond Intent's own format, which is what lets fromParcel read it back
      // through Intent.CREATOR.
      super.writeToParcel(dest, flag);
   }
}
