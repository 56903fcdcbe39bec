/*
 * Holds one work of a list response: its WorkContent, its likers and its first comments.
 * WorkList2.parse fills all of these through the setters and getLikeList.
 */
package com.peltetec.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 处理list/info
 * 
 */

public final class WorkBase extends ResponseBase {
	private WorkContent workInfo = null;
	/**
	 * Entries are String[2] arrays of uid and head, which WorkList2 adds to this live list.
	 */
	private List likeList = new ArrayList();
	// 评论默认只获取前五条,在list页面
	private ReviewList reviewList = new ReviewList();


	public final WorkContent getWorkInfo() {
		return workInfo;
	}

	public final void setWorkInfo(WorkContent workInfo) {
		this.workInfo = workInfo;
	}

	public final void setReviewList(ReviewList reviewList) {
		this.reviewList = reviewList;
	}

	public final List getLikeList() {
		return likeList;
	}

	public final ReviewList getReviewList() {
		return reviewList;
	}

	@Override
	public final String toString() {
		return "WorkBase [workInfo=" + workInfo + ", likeList=" + likeList
				+ ", reviewList=" + reviewList + "]";
	}

}
