/*
 * Carries one user-state snapshot (current state, predicted next state, predicted change time and
 * date type) across process boundaries through an Android Parcel. writeToParcel and the Parcel
 * constructor must handle the same four fields in the same order: int, int, long, int.
 */
package com.tencent.qqpimsecure.wifi;

import android.os.Parcel;
import android.os.Parcelable;

public class UserScene implements Parcelable{

	/*
	 * 当前用户的状态
	 */
	public int					mCurState = -1;
	/*
	 * 预测用户下次的状态
	 */
	public int					mPredictNextState;
	/*
	 *预测连接状态改变的时间 
	 */
	public long				mPredictChangeTime;
	
	/*
	 * 当前日期类型
	 */
	public int					mCurDateType;
	
	public UserScene(){
		
	}
	
	/**
	 * Reads fields in exactly the order writeToParcel writes them. Reordering either side would
	 * shift values into the wrong fields.
	 */
	UserScene(Parcel in){
		mCurState = in.readInt();
		mPredictNextState = in.readInt();
		mPredictChangeTime = in.readLong();
		mCurDateType = in.readInt();
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(mCurState);
		dest.writeInt(mPredictNextState);
		dest.writeLong(mPredictChangeTime);
		dest.writeInt(mCurDateType);
	}
	
	/**
	 * Android looks up this static CREATOR field to rebuild UserScene instances and arrays when
	 * unparcelling.
	 */
	public static final Parcelable.Creator<UserScene> CREATOR = new Parcelable.Creator<UserScene>(){

		@Override
		public UserScene createFromParcel(Parcel source) {
			return new UserScene(source);
		}

		@Override
		public UserScene[] newArray(int size) {
			return new UserScene[size];
		}
	};

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("UserScene [");
		sb.append("mCurState=").append(mCurState);
		sb.append(", mPredictNextState=").append(mPredictNextState);
		sb.append(", mPredictChangeTime=").append(mPredictChangeTime);
		sb.append(", mCurDateType=").append(mCurDateType);
		sb.append("]");
		return sb.toString();
	}
	
	
}
