/*
 * Groups one work's info, its likes and its reviews; WorkList3 fills one instance for each list
 * entry through the setters and getLikeList.
 */
package com.peltetec.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 作品数据实体
 *
 */
public final class ExerciseWorkingBase extends ResponseBase {
	
	//作品信息
	private ExerciseInfo workInfo = null;
	//赞赏列表
	private List likeList = new ArrayList();
	//作品点评信息
	private WorkLikeList2 reviewList = new WorkLikeList2();
	
	public ExerciseWorkingBase() {
		super();
	}

	/**
	 * Returns the live list; WorkList3 adds {uid, head} String arrays to it directly.
	 */
	public final List getLikeList() {
		return likeList;
	}

	public final void setWorkInfo(ExerciseInfo ei) {
		this.workInfo = ei;
	}

	/**
	 * reviewList starts as a new WorkLikeList2 and is replaced only when a reply carries reviews.
	 */
	public final void setReviewList(WorkLikeList2 rList) {
		this.reviewList = rList;
	}
	

	public final WorkLikeList2 getReviewList() {
		return reviewList;
	}

	public final ExerciseInfo getWorkInfo() {
		return workInfo;
	}

	@Override
	public final String toString() {
		return "ExerciseWorkingBase [exerciseWorkInfo=" + workInfo
				+ ", likeList=" + likeList + ", exerciseWorkingReviewList="
				+ reviewList + "]";
	}
	
	
}
