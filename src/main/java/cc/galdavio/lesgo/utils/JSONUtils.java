package cc.galdavio.lesgo.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

import org.droidparts.util.Strings;

/**
 * Wraps one shared Gson for reading JSON into a class or a loose map and for writing it back;
 * pretty output builds a new Gson on each call.
 */
public class JSONUtils {

	/**
	 * 整数保持为整数（0 而不是 0.0），带小数的数字仍为小数
	 */
	private static final Gson gson = new GsonBuilder()
			.setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

	/**
	 * 空字符串或 null 返回 null
	 */
	public static <T> T fromJson(String json, Class<T> clazz) {
		if (Strings.isEmpty(json)) {
			return null;
		}
		return gson.fromJson(json, clazz);
	}

	public static HashMap<String, Object> fromJson(String json) {
		if (Strings.isEmpty(json)) {
			return null;
		}
		// Numbers in the map follow the shared strategy: 5 arrives as Long 5 and 5.5 as Double
		// 5.5, so toString gives "5", not "5.0".
		return gson.fromJson(json, new TypeToken<HashMap<String, Object>>() {
		}.getType());
	}

	public static String toJson(Object obj, boolean prettyPrinting) {
		if (prettyPrinting) {
			return new GsonBuilder().setPrettyPrinting().create().toJson(obj);
		}
		return gson.toJson(obj);
	}
}
