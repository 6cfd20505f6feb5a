/*
 * String helpers for comma-separated lists, joining a key and value, and writing 0 to 9999 as
 * Chinese numerals.
 */
package cc.galdavio.lesgo.utils;

import java.util.HashMap;
import java.util.Map;

public class StringUtils {

	/**
	 * 将String转成Map
	 * 
	 * @param key
	 *            键的字符串(标准格式为用英文逗号分割)
	 * @param value
	 *            值的字符串(和Key的标准格式一样，并且顺序一致)
	 * @return
	 */
	public static Map<String, String> getProductId(String key, String value) {

		Map<String, String> data = new HashMap<String, String>();
		// Pairs keys and values by position: "a,b" and "1,2" give {a=1, b=2}; extra values are
		// dropped, fewer values throw ArrayIndexOutOfBoundsException, and a repeated key keeps its
		// last value.
		String[] keys = key.split(",");
		String[] values = value.split(",");

		for (int i = 0; i < keys.length; i++) {
			data.put(keys[i], values[i]);
		}

		return data;
	}
	/**
	 * 拆分字符串,返回字符串数组
	 * @param keys
	 * @return
	 */
	public static String[] getString(String keys){
		
		return keys.split(",");
	}
	
	public static String MergeString(String key,String value){
		
		// Joins with a literal s, e.g. a and b give asb.
		String str = key+"s"+value;
		
		return str;
	}
	public static String convert(int value) {
        String number = String.valueOf(value);  
        String[] str = {"零", "一", "二", "三", "四", "五", "六", "七", "八",  
                "九"};  
        String[] ss = {"", "十", "百", "千"};  
        StringBuffer sb = new StringBuffer();  
        // j is the place index into ss, starting at the highest digit and dropping by one per
        // digit; a fifth digit would index past ss.
        int j = number.length()-1;  
        for (int i = 0; i < number.length(); i++) {  
            String index = String.valueOf(number.charAt(i));  
            // 105 traces to 一百, then 零 because the next digit is nonzero, then 五, giving 一百零五; 10
            // gives 一十, and 0 gives an empty string.
            if (!str[Integer.parseInt(index)].equals("零")) {  
                sb.append(str[Integer.parseInt(index)]+ss[j]);  
                System.out.println("sb2"+sb.toString());
                j--;  
            } else {  
                if (i != number.length() - 1 && number.charAt(i + 1) != '0') {
                	sb.append(str[Integer.parseInt(index)]);
                	System.out.println("sb1"+sb.toString());
                }
                j--;  
            }  
        }  
        String numble = sb.toString();
        sb.delete(0, sb.length());
        return numble;  
    } 
	
	
}
