/*
 * Gson model of the server's version-check reply. VersionUpdateInfo.createVersionUpdateInfo turns
 * it into the smaller object the update flow uses, and buttons is not copied there.
 */
package com.telsalia.ilife.common.version;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VersionGetMessageResponse implements DontObfuscateInterface {

	/**
	 * 更新版本号
	 */
	@SerializedName("versionCode")
	public Integer versionCode;

	/**
	 * 内容
	 */
	@SerializedName("content")
	public String content;

	/**
	 * 更新类型 1：强制更新， 2：不更新， 其他：提示更新
	 */
	@SerializedName("updateType")
	public Integer updateType;

	/**
	 * 最后的有效版本
	 */
	@SerializedName("validVersion")
	public String validVersion;

	/**
	 * 包大小
	 */
	@SerializedName("packageSize")
	public String packageSize;

	/**
	 * 标题
	 */
	@SerializedName("title")
	public String title;

	@SerializedName("buttons")
	public List<ButtonsBean> buttons;

	/**
	 * 下载包地址
	 */
	@SerializedName("downloadUrl")
	public String downloadUrl;
	
	/**
	 * Expected MD5 of the package. The presenter compares it with the downloaded file, and an
	 * empty value makes that check fail.
	 */
	@SerializedName("md5")
	public String md5;

	public class ButtonsBean implements DontObfuscateInterface {
		/**
		 * 按钮名称
		 */
		@SerializedName("name")
		public String name;

		/**
		 * 动作
		 */
		@SerializedName("action")
		public Integer action;
	}
}
