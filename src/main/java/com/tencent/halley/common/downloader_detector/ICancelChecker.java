package com.tencent.halley.common.downloader_detector;

/**
 * Lets a running download ask whether it was cancelled.
 */
public interface ICancelChecker {
	/**
	 * 下载是否被取消
	 * @return  true：取消  false: 未取消
	 */
	public boolean isCancel();
}
