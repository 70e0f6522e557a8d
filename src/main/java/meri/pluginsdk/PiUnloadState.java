/*
 * Reports the outcome of unloading a plugin as a state code, an optional message, an error code
 * and flags, and carries it across processes as a Parcelable.
 */
package meri.pluginsdk;

import android.os.Parcel;
import android.os.Parcelable;

public class PiUnloadState implements Parcelable {
   public int mErrorCode;
   public int flags;
   public static final int STATE_FAILED = -1;
   public static final int STATE_TIMEOUT = -2;
   public static final int STATE_OK = 0;
   public static final int STATE_PENDING = 1;
   public int state;
   public String message;
   public static final Creator<PiUnloadState> CREATOR = new Creator<PiUnloadState>() {
      public PiUnloadState fromParcel(Parcel source) {
         return new PiUnloadState(source);
      }

      public PiUnloadState[] newStateArray(int size) {
         return new PiUnloadState[size];
      }

      @Override
      public PiUnloadState[] newArray(int size) {
         return this.newStateArray(size);
      }

      @Override
      public PiUnloadState createFromParcel(Parcel source) {
         return this.fromParcel(source);
      }
   };

   /**
    * Sets only state. flags and mErrorCode start at 0 and message at null until assigned.
    */
   public PiUnloadState(int st) {
      this.state = st;
   }

   public void setMessage(String msg) {
      this.message = msg;
   }

   /**
    * Must stay in step with writeToParcel's order: flags, state, message, mErrorCode.
    */
   PiUnloadState(Parcel parcel) {
      this.flags = parcel.readInt();
      this.state = parcel.readInt();
      this.message = parcel.readString();
      this.mErrorCode = parcel.readInt();
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      // this.flags names the field, not the parcel write flags parameter, which is not used here.
      dest.writeInt(this.flags);
      dest.writeInt(this.state);
      dest.writeString(this.message);
      dest.writeInt(this.mErrorCode);
   }
}
