/*
 * Banner entry that keeps only bigUrl, which getImageUrl returns.
 */
package com.peltetec.model;

public final class BannerItem extends ResponseBase {
	private String bigUrl;

	public BannerItem(String id, String propId, String priceId, String name, String orders, String description, String bigUrl) {
		this.bigUrl = bigUrl;
	}

	public final String getImageUrl() {
		return bigUrl;
	}
}
