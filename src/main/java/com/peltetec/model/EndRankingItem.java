/*
 * Final-ranking entry. It keeps uid, gradeDes, nick and head but not the grade argument;
 * getGradeDesc returns the description text.
 */
package com.peltetec.model;

public final class EndRankingItem extends ResponseBase {
	private String uid;
	private String gradeDes;
	private String nick;
	private String head;

	public EndRankingItem(String uid, String grade, String gradeDes, String nick, String head) {
		this.uid = uid;
		this.gradeDes = gradeDes;
		this.nick = nick;
		this.head = head;
	}

	public final String getUserId() {
		return uid;
	}

	public final String getAvatarUrl() {
		return head;
	}

	public final String getNick() {
		return nick;
	}

	public final String getGradeDesc() {
		return gradeDes;
	}
}
