package me.rennovia.gblib.utils.api.customitem.extended;

/**
 * A skull skin, given by the URL of its texture.
 */
public class SkullTexture {

	private String url;

	public SkullTexture(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}
}
