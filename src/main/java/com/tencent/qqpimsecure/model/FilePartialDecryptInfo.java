/*
 * Carries the result of decrypting one part of a file between processes as a Parcelable: the file
 * path, an error code, the part index and the decrypted bytes. writeToParcel and readInfo use the
 * same field order. clone is shallow, so a clone shares the same data array.
 */
package com.tencent.qqpimsecure.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FilePartialDecryptInfo implements Parcelable, Cloneable {

	public String filePath;
	public int mErrorCode;
	public int partIndex;
	public byte[] data;

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public FilePartialDecryptInfo() {
	}

	public FilePartialDecryptInfo(String filePath, int errorCode, int partIndex,
								  byte[] data) {
		this.filePath = filePath;
		this.mErrorCode = errorCode;
		this.partIndex = partIndex;
		this.data = data;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(filePath);
		dest.writeInt(mErrorCode);
		dest.writeInt(partIndex);
		// A null array is written as a null marker, and createByteArray returns null for it.
		// Otherwise createByteArray allocates a fresh array sized from the parcel.
		dest.writeByteArray(data);
	}

	public static final Parcelable.Creator<FilePartialDecryptInfo> CREATOR = new Creator() {

		@Override
		public Object createFromParcel(Parcel source) {
			return readInfo(source);
		}

		@Override
		public Object[] newArray(int size) {
			return createInfoArray(size);
		}

		public FilePartialDecryptInfo readInfo(Parcel source) {
			String filePath = source.readString();
			int errorCode = source.readInt();
			int partIndex = source.readInt();
			byte[] data = source.createByteArray();
			FilePartialDecryptInfo info = new FilePartialDecryptInfo(filePath,
					errorCode, partIndex, data);
			return info;
		}

		public FilePartialDecryptInfo[] createInfoArray(int size) {
			return new FilePartialDecryptInfo[size];
		}
	};
}
