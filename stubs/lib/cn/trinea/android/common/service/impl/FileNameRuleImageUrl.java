// Small replacement for the Trinea Android Common library's FileNameRuleImageUrl: a cache file
// name made from the image URL, keeping its extension.
package cn.trinea.android.common.service.impl;

public class FileNameRuleImageUrl {

	public String getFileName(String imageUrl) {
		String path = imageUrl.replaceAll("[?#].*$", "");
		int dot = path.lastIndexOf('.');
		String ext = dot > path.lastIndexOf('/') && path.length() - dot <= 5 ? path.substring(dot) : "";
		return Integer.toHexString(imageUrl.hashCode()) + "_" + imageUrl.length() + ext;
	}
}
