/*
 * Plain data holder for one process: pid, parent pid, name and user id, all public and defaulting
 * to 0 or null. ProcessUtil fills only pid, name and uid, so ppid stays 0 there.
 */
package com.telsalia.ilife.framework.common;

/**
 * Android进程信息
 * 
 */
public class ProcessInfo {
	/**
	 * 进程ID
	 */
	public int pid = 0;
	/**
	 * 父进程ID
	 */
	public int ppid = 0;
	/**
	 * 进程名
	 */
	public String name = null;
	/**
	 * 进程用户ID
	 */
	public int uid = 0;

	@Override
	public String toString() {
		// Single-line form, e.g. "PID=123 PPID=0 NAME=com.telsalia.ilife UID=10086".
		StringBuilder sb = new StringBuilder();
		sb.append("PID=").append(pid).append(" ");
		sb.append("PPID=").append(ppid).append(" ");
		sb.append("NAME=").append(name).append(" ");
		sb.append("UID=").append(uid);

		return sb.toString();
	}

	public ProcessInfo() {
	}

	public ProcessInfo(int pid, int ppid, String name, int uid) {
		this.pid = pid;
		this.ppid = ppid;
		this.name = name;
		this.uid = uid;
	}
}
