/*
 * Describes a plugin (its id, version, install state, run mode and the classes it starts) and
 * carries it between processes as a Parcelable. Instances come from a QQPIM MeriPi record, from a
 * MeriPiMd5 record holding only identity and version, or from a parcel. Integer fields start at -1
 * and strings at null to mean unknown, and mergeFrom relies on those markers to overlay only known
 * values. runType is derived from which of the foreground and background class names are present.
 */
package meri.pluginsdk;

import QQPIM.MeriPi;
import QQPIM.MeriPiMd5;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.Logger;

public class IPiInfo implements Parcelable {
   /**
    * Here and in the other int fields, -1 marks a value not yet known, and mergeFrom skips such
    * values.
    */
   public int id = -1;
   public String name = null;
   public int version = -1;
   public String versionName = null;
   public int installState = -1;
   public int runType = -1;
   public int loadPriority = -1;
   public boolean preLoad = false;
   public String foreClass = null;
   public String backClass = null;
   @Deprecated
   public int installType = -1;
   @Deprecated
   public boolean legacyEnabled = false;
   @Deprecated
   public boolean legacyVisible = false;
   @Deprecated
   private int legacyCode = -1;
   @Deprecated
   private int legacyStatus = -1;
   @Deprecated
   private int legacyLevel = 0;
   @Deprecated
   private boolean legacyFlag = false;
   @Deprecated
   private String legacyLabel = null;
   @Deprecated
   private String legacyTitle = null;
   @Deprecated
   private String filePath = null;
   @Deprecated
   private int legacyCount = 0;
   @Deprecated
   private String legacyOwner = null;
   /**
    * computeRunType yields 1, 2 and 4 for back-only, both and neither, matching the first three of
    * these constants.
    */
   public static final int RUN_TYPE_BACK_ONLY = 1;
   public static final int RUN_TYPE_BOTH = 2;
   public static final int RUN_TYPE_NONE = 4;
   public static final int RUN_TYPE_FORE_ONLY = 8;
   /**
    * Platform entry point: createFromParcel routes through fromParcel to the private parcel
    * constructor.
    */
   public static final Creator<IPiInfo> CREATOR = new Creator<IPiInfo>() {
      public IPiInfo fromParcel(Parcel source) {
         return new IPiInfo(source);
      }

      public IPiInfo[] newInfoArray(int size) {
         return new IPiInfo[size];
      }

      @Override
      public IPiInfo[] newArray(int size) {
         return this.newInfoArray(size);
      }

      @Override
      public IPiInfo createFromParcel(Parcel source) {
         return this.fromParcel(source);
      }
   };

   public IPiInfo() {
   }

   public IPiInfo(MeriPi info, boolean verInfoOnly, int installState, int installType) {
      this.id = info.id;
      this.version = info.ver;
      this.loadPriority = info.load_priority;
      this.name = info.name;
      this.versionName = info.ver_name;
      this.installState = installState;
      // Empty class names are stored as null, so computeRunType and mergeFrom treat them as
      // absent.
      this.foreClass = info.fore_class != null && info.fore_class.length() > 0?info.fore_class:null;
      this.backClass = info.back_class != null && info.back_class.length() > 0?info.back_class:null;
      this.runType = computeRunType(this.foreClass, this.backClass);
      // Any positive pre_load value, not just 1, turns preloading on.
      this.preLoad = info.pre_load > 0;
   }

   /**
    * Fills only identity, version and install state. Every other field keeps its unknown marker.
    */
   public IPiInfo(MeriPiMd5 info, int installState) {
      this.installState = installState;
      this.id = info.id;
      this.version = info.ver;
      Logger.i("PI_TYPE", "pi :" + this.id + ", installType: " + this.installType);
   }

   /**
    * Reads fields in exactly the order writeToParcel writes them, and changing one side without
    * the other shifts every later field. installType and the deprecated fields are not carried and
    * arrive at their declared defaults.
    */
   private IPiInfo(Parcel parcel) {
      this.id = parcel.readInt();
      this.version = parcel.readInt();
      this.installState = parcel.readInt();
      this.runType = parcel.readInt();
      this.loadPriority = parcel.readInt();
      // The boolean travels as a single byte, with 1 meaning true.
      this.preLoad = parcel.readByte() == 1;
      this.name = parcel.readString();
      this.versionName = parcel.readString();
      this.foreClass = parcel.readString();
      this.backClass = parcel.readString();
   }

   // Only a foreground class yields 0.
   public static int computeRunType(String foreClass, String backClass) {
      // Example: foreClass "a.B" with an empty backClass gives forceE true and hasBc false, so the
      // result is 0, while two nulls fall through to 4.
      boolean forceE = foreClass != null && foreClass.length() > 0;
      boolean hasBc = backClass != null && backClass.length() > 0;
      int rt;
      if(forceE && hasBc) {
         rt = 2;
      } else if(forceE) {
         rt = 0;
      } else if(hasBc) {
         rt = 1;
      } else {
         rt = 4;
      }

      return rt;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      dest.writeInt(this.id);
      dest.writeInt(this.version);
      dest.writeInt(this.installState);
      dest.writeInt(this.runType);
      dest.writeInt(this.loadPriority);
      dest.writeByte((byte)(this.preLoad?1:0));
      dest.writeString(this.name);
      dest.writeString(this.versionName);
      dest.writeString(this.foreClass);
      dest.writeString(this.backClass);
   }

   /**
    * Overlays the known values from other. id and installState are never copied, and preLoad has
    * no unknown marker, so it is always taken from other. Example: with this.version 3, an
    * other.version of -1 keeps 3, while 5 replaces it. A null other leaves this unchanged.
    */
   public void mergeFrom(IPiInfo other) {
      if(other != null) {
         this.version = other.version != -1?other.version:this.version;
         this.runType = other.runType != -1?other.runType:this.runType;
         this.loadPriority = other.loadPriority != -1?other.loadPriority:this.loadPriority;
         this.preLoad = other.preLoad;
         this.name = other.name != null?other.name:this.name;
         this.versionName = other.versionName != null?other.versionName:this.versionName;
         this.foreClass = other.foreClass != null?other.foreClass:this.foreClass;
         this.backClass = other.backClass != null?other.backClass:this.backClass;
      }

   }

   /**
    * Builds one line holding every parcel-carried field and prefixes it with the bracketed info
    * when info is given. It then logs the line with info as the tag and returns it. With null
    * info, the tag becomes the string "null" through concatenation.
    */
   public String toLogString(String info) {
      String ts = "IPiInfo - id: " + this.id + ", version: " + this.version + ", installState: " + this.installState + ", runType: " + this.runType + ", loadPriotity: " + this.loadPriority + ", preLoad: " + this.preLoad + ", name: " + this.name + ", versionName: " + this.versionName + ", foreClass: " + this.foreClass + ", backClass: " + this.backClass;
      if(info != null) {
         ts = "[" + info + "]" + ts;
      }

      Logger.i("" + info, ts);
      return ts;
   }
}
