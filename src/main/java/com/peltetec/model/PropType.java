/*
 * A prop category entry with its parent id, image url, name and sort order, plus a built-in flag
 * and an owner sid that are set after construction.
 */
package com.peltetec.model;

public final class PropType extends ResponseBase {
	private String id;
	private String parentId;
	private String url;
	private String name;
	private String ord;
	/**
	 * False from the five-argument constructor; markBuiltIn can only turn it on, and isResource
	 * reads it.
	 */
	private boolean builtIn;
	/**
	 * Null until setOwner is called, since neither constructor sets it.
	 */
	private String sid;

	public PropType(String id, String parentId, String url, String name, String ord) {
		this(id, parentId, url, name, ord, false);
	}

	public PropType(String id, String parentId, String url, String name, String ord, boolean builtIn) {
		this.id = id;
		this.parentId = parentId;
		this.url = url;
		this.name = name;
		this.ord = ord;
		this.builtIn = builtIn;
	}

	public final String getId() {
		return id;
	}

	public final String getParentId() {
		return parentId;
	}

	public final String getName() {
		return name;
	}

	public final String getOrd() {
		return ord;
	}

	public final String getSid() {
		return sid;
	}

	public final String getImage() {
		return url;
	}

	public final boolean isResource() {
		return builtIn;
	}

	public final void setOwner(String sid) {
		this.sid = sid;
	}

	public final void markBuiltIn() {
		this.builtIn = true;
	}
}
