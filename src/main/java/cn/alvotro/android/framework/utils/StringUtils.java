/*
 * Tests strings for emptiness and scans them by Unicode code point for emoji ranges.
 */
package cn.alvotro.android.framework.utils;

/**
 * 字符串工具类
 */
public class StringUtils {

    /**
     * null 或长度为 0 时为空（空格不算空）
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * 是否含有 emoji 表情：按码点判断，落在表情符号区段（含杂项符号与装饰符号）即为 emoji。
     */
    public static boolean containsEmoji(String source) {
        if (isEmpty(source)) {
            return false;
        }
        int i = 0;
        while (i < source.length()) {
            int codePoint = source.codePointAt(i);
            if (isEmojiCodePoint(codePoint)) {
                return true;
            }
            // Advancing by charCount steps over both halves of a surrogate pair. For example,
            // U+1F600 takes two chars and is read once as 0x1F600.
            i += Character.charCount(codePoint);
        }
        return false;
    }

    private static boolean isEmojiCodePoint(int codePoint) {
        // The joiner and the variation selector count on their own, so text containing only U+200D
        // is reported as emoji.
        return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF)   // 表情、交通、补充符号等
                || (codePoint >= 0x2600 && codePoint <= 0x27BF) // 杂项符号、装饰符号
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF) // 杂项符号和箭头（⭐ 等）
                || codePoint == 0xFE0F || codePoint == 0x200D;  // 表情变体选择符、零宽连接符
    }
}
