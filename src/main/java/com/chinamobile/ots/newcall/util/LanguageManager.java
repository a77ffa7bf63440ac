/*
 * Holds one shared instance that loads a language-specific properties file from the classpath and
 * returns its strings decoded as UTF-8. init must run before either getString overload, since
 * properties is null until then.
 */
package com.chinamobile.ots.newcall.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.Properties;

/**
 * 语言管理类
 */
public class LanguageManager {
	private static LanguageManager instance;
	private Properties properties = null;

	private LanguageManager() {
	}

	public static LanguageManager getInstance() {
		if (instance == null) {
			instance = new LanguageManager();
		}
		return instance;
	}

	/**
	 * 初始化语言参数（必须在其他方法使用前初始化）
	 * 
	 * @param clazz
	 *            某class类
	 * @param language
	 *            语言参数
	 */
	public void init(Class<?> clazz, String language) {
		String suffix = "";
		// "en" and "zh" pick suffixed files; any other code loads "/assets/otsLanguage.properties"
		// with no suffix.
		if (language.equals("en")) {
			suffix = "_en_US";
		} else if (language.equals("zh")) {
			suffix = "_zh_CN";
		}
		properties = new Properties();
		try (InputStream in = clazz.getResourceAsStream("/assets/otsLanguage" + suffix
				+ ".properties")) {
			properties.load(in);
		} catch (IOException e) {
		}
	}

	/**
	 * 从语言配置文件中读取字符串参数
	 * 
	 * @param key
	 *            字符串的key值
	 * @return 字符串
	 */
	public String getString(String key) {
		String temp = properties.getProperty(key);
		String res = "";
		try {
			// Properties.load reads the stream as ISO-8859-1, so re-encoding to those bytes and
			// decoding as UTF-8 recovers UTF-8 text; the key must exist, since temp is used
			// without a null check.
			res = new String(temp.getBytes("ISO-8859-1"), "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * 从语言配置文件中读取需要填入参数的字符串
	 * 
	 * @param key
	 *            字符串的key值
	 * @param param
	 *            参数
	 * @return 字符串
	 */
	public String getString(String key, Object... param) {
		// Fills MessageFormat placeholders such as {0} with param in order.
		return MessageFormat.format(getString(key), param);
	}

	/**
	 * Also drops the instance, so the next getInstance builds a new one that needs init again.
	 */
	public void clear() {
		properties.clear();
		properties = null;
		instance = null;
	}
}
