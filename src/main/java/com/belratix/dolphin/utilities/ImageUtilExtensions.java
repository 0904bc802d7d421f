package com.belratix.dolphin.utilities;

import com.belratix.app.AppConfig;
import com.belratix.base.ConfigManager;

/**
 * URLs of the content server's images.
 */
public class ImageUtilExtensions {

	public static String questThumbnailImageUrlWithFileName(String fileName) {
		return imageUrl("quests", fileName);
	}

	public static String itemThumbnailImageUrlWithFileName(String fileName) {
		return imageUrl("items", fileName);
	}

	/**
	 * The host is ConfigManager's BASE_HOST, else AppConfig.BASE_HOST; null for no file.
	 */
	private static String imageUrl(String folder, String fileName) {
		if (fileName == null) {
			return null;
		}
		String host = ConfigManager.instance().stringValue(ConfigManager.C_BASE_HOST);
		if (host == null) {
			host = AppConfig.BASE_HOST;
		}
		return "http://" + host + "/content/" + AppConfig.CLIENT_CONTENT_CDN_VERSION + "/images/" + folder + "/" + fileName;
	}
}
