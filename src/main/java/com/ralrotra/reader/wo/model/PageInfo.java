package com.ralrotra.reader.wo.model;

/**
 * 页面信息标识类
 */
public class PageInfo {
	/**
	 * 页面数
	 */
	public int page;
	/**
	 * 章节
	 */
	public int chapter;

	/**
	 * 判断是否为当前页面信息属性
	 * @param pageChapter 待比较的页面
	 * @param pageNum 待比较的页码
	 * @return true 代表为当前页面信息 false 反之
	 */
	public boolean isCurrentInfo(int pageNum,int pageChapter){
		// Both page and chapter must match; the same page number in a different chapter is a
		// different page.
		return pageNum == page && pageChapter == chapter;
	}

	public int getChapter() {
		return chapter;
	}

	public int getPage() {
		return page;
	}

	/**
	 * Setters return this so calls chain, e.g. new PageInfo().setChapter(2).setPage(0).
	 */
	public PageInfo setChapter(int chapter) {
		this.chapter = chapter;
		return this;
	}

	public PageInfo setPage(int page) {
		this.page = page;
		return this;
	}
}
