package com.bradevik.hotelectric.common.utils

import net.sourceforge.pinyin4j.PinyinHelper
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType

object HanyupinyinUtil {
    private val format = HanyuPinyinOutputFormat().apply { toneType = HanyuPinyinToneType.WITHOUT_TONE }

    /**
     * The upper-case pinyin initial of each Chinese character; other characters are kept as they
     * are, upper-cased.
     */
    fun getFirstLettersUp(name: String?): String {
        val letters = StringBuilder()
        for (c in name.orEmpty()) {
            val pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format)
            letters.append(if (pinyin.isNullOrEmpty()) c else pinyin[0][0])
        }
        return letters.toString().uppercase()
    }
}
