/*
 * Request body for the version check. Every field except the fixed os value is filled in by the
 * constructor from app configuration and device details, and Gson writes each field under its
 * @SerializedName key.
 */
package com.telsalia.ilife.common.version;

import com.telsalia.android.tools.DeviceUtils;
import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.telsalia.ilife.common.report.ReportConfig;
import com.google.gson.annotations.SerializedName;
import com.tencent.qqpimsecure.service.ConfigManager;

public class VersionGetMessageRequest extends CRGTBaseRequestModel {


	/**
	 * 平台
	 * 2: android
	 */
	@SerializedName("os")
	public Integer os = 2;

	/**
	 * 当前APP版本
	 */
	@SerializedName("currentVersion")
	public String currentVersion;

	/**
	 * 当前APP版本号
	 */
	@SerializedName("versionCode")
	public Integer versionCode;

	@SerializedName("deviceId")
	public String deviceId;

	@SerializedName("channel")
	public String channel;

	@SerializedName("osVersion")
	public String osVersion;

	@SerializedName("phoneBrand")
	public String phoneBrand;

	@SerializedName("phoneModel")
	public String phoneModel;

	/**
	 * The values are read when the request is built, so one instance carries the version, channel,
	 * device id and device details of that moment.
	 */
	public VersionGetMessageRequest() {
		//设置APP当前版本号
		this.currentVersion = ConfigManager.getConfigManager().getSoftVersion();
		this.versionCode = ConfigManager.getConfigManager().getVersionCode( );
		this.deviceId = ReportConfig.getInstance().getDeviceID();
		this.channel = ConfigManager.getConfigManager().getChannel();
		this.osVersion = DeviceUtils.getSystemVersion();
		this.phoneBrand = DeviceUtils.getBrand();
		this.phoneModel = DeviceUtils.getModel();
	}

}
