/*
 * Holds one user relation entry (uid, nick, head and follow flag, all strings), built by FindList
 * and PersonRelationList from JSON list elements.
 */
package com.peltetec.model;

/** * PersonRelation */
public final class PersonRelation extends ResponseBase {

	private String uid = null;
	private String nick = null;
	private String head = null;
	private String isFollow = null;

	/**
	 * Argument order matters: nick comes before head.
	 */
	public PersonRelation(String uid, String nick, String head, String isFollow) {
		this.uid = uid;
		this.nick = nick;
		this.head = head;
		this.isFollow = isFollow;
	}

	public final String getUid() {
		return uid;
	}

	public final String getNick() {
		return nick;
	}

	public final String getHead() {
		return head;
	}

	public final String getIsFollow() {
		return isFollow;
	}

	@Override
	public final String toString() {
		return "PersonRelation [uid=" + uid + ", nick=" + nick + ", head="
				+ head + ", is_follow=" + isFollow + "]";
	}

}
