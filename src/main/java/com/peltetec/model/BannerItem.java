package com.peltetec.model;

public final class BannerItem extends ResponseBase {
	private String id;
	private String propId;
	private String priceId;
	private String name;
	private String orders;
	private String description;
	private String bigUrl;

	public BannerItem(String id, String propId, String priceId, String name, String orders, String description, String bigUrl) {
		this.id = id;
		this.propId = propId;
		this.priceId = priceId;
		this.name = name;
		this.orders = orders;
		this.description = description;
		this.bigUrl = bigUrl;
	}

	public final String getImageUrl() {
		return bigUrl;
	}
}
