/*
 * Maps each emoticon text from a string array resource to a drawable id found by reflection on
 * R.drawable, and turns matching text into image spans. The constructor reads the texts and fills
 * the id array in buildSmileyToRes. It builds both lookup maps by pairing text i with id i, then
 * compiles one regex over all the texts. replace scans any string with that regex and lays an
 * ImageSpan over each match, while the index-based getters serve callers that list the images by
 * position.
 */
package com.melmetec.tchat.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import androidx.core.content.ContextCompat;

import com.melmetec.mainui.R;
import com.melmetec.tchat.app.TchatApp;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情解析器
 */
public class SmileyParser {

    /**
     * 定位标志
     */
    public static final String TAG = "SmileyParser";
    /**
     * 最多查找的表情数
     */
    private static final int MAX_FACE_COUNT = 95;
    /**
     * emotion 删除按钮
     */
    public static final int EMOTION_DEL_RESOURCE = R.drawable.emotion_del;
    /**
     * 默认表情显示名称
     */
    public static final int DEFAULT_SMILEY_TEXTS = R.array.default_smiley_texts;
    /**
     * 全局上下文
     */
    private Context mContext;
    /**
     * 表情描述名称
     */
    private String[] mSmileyTexts;
    /**
     * 正则表示
     */
    private Pattern mPattern;
    /**
     * 表情描述键值对
     */
    private HashMap<String, Integer> mSmileyToRes;
    /**
     * 表情码键值对
     */
    private HashMap<Integer, String> mResToSmiley;
    /**
     * 图片ID
     */
    private int[] mImageIds;

    /**
     * 构造器
     *
     * @param context 上下文对象
     */
    public SmileyParser(Context context) {
        // The maps and the id array are sized from the text count before buildSmileyToRes runs,
        // because it writes into them by index.
        mContext = context;
        mSmileyTexts = mContext.getResources().getStringArray(DEFAULT_SMILEY_TEXTS);
        mSmileyToRes = new HashMap<String, Integer>(mSmileyTexts.length);
        mResToSmiley = new HashMap<Integer, String>(mSmileyTexts.length);
        mImageIds = new int[mSmileyTexts.length];
        buildSmileyToRes();
        mPattern = buildPattern();
    }

    /**
     * 描述：构建匹配所有表情文本的正则
     *
     * @return
     */
    private Pattern buildPattern() {
        // Builds one alternation of quoted texts, so characters such as brackets in a text match
        // literally. The regex tries alternatives left to right, so when one text is a prefix of
        // another, the one earlier in the array wins.
        StringBuilder patternString = new StringBuilder(mSmileyTexts.length * 3);
        patternString.append('(');
        for (String s : mSmileyTexts) {
            patternString.append(Pattern.quote(s));
            patternString.append('|');
        }
        // 替换最后的 '|' 为 ')'
        patternString.replace(patternString.length() - 1, patternString.length(), ")");
        return Pattern.compile(patternString.toString());
    }

    /**
     * 描述：构造 表情 -》 id
     */
    private void buildSmileyToRes() {
        Field field = null;
        int emotionIndex = 0;
        // Only i from 0 to 9 reaches the lookup, giving the field names f000 to f009. Each
        // non-zero id that is found goes into the next free slot, and names that do not exist are
        // skipped without logging.
        for (int i = 0; i < MAX_FACE_COUNT; i++) {
            if (i >= 10) {
                continue;
            }
            try {

                field = R.drawable.class.getDeclaredField("f00" + i);
                if (null == field) {
                    continue;
                }
                int iResult = StringUtil.parseInt(field.get(null).toString());
                if (iResult == 0) {
                    continue;
                }

                mImageIds[emotionIndex++] = iResult;

            } catch (NumberFormatException ex) {
                PLog.e(TAG, ex.toString());
            } catch (SecurityException ex) {
                PLog.e(TAG, ex.toString());
            } catch (IllegalArgumentException ex) {
                PLog.e(TAG, ex.toString());
            } catch (NoSuchFieldException ex) {
            } catch (IllegalAccessException e) {
                PLog.e(TAG, e.toString());
            }

        }
        // Text i pairs with mImageIds[i], and slots that were never filled stay 0. When several
        // texts share an id, mResToSmiley keeps the last one.
        for (int i = 0; i < mSmileyTexts.length; i++) {
            String smiley = mSmileyTexts[i];
            mSmileyToRes.put(smiley, mImageIds[i]);
            mResToSmiley.put(mImageIds[i], smiley);
        }
    }

    /**
     * 描述：获取所有 emotion 图标
     *
     * @return
     */
    public int[] getImageIds() {
        // Returns the internal array itself, so any change a caller makes affects this parser.
        return mImageIds;
    }

    /**
     * 描述：通过位索引来获取ImageSpan
     *
     * @param index
     * @return
     */
    public CharSequence getImageSpan(int index) {
        // The text stays in the builder under the span, so the result still reads as that text
        // when copied.
        String smiley = getText(index);
        SpannableStringBuilder ssb = new SpannableStringBuilder(smiley);
        ImageSpan span = null;

        int resourceId = getResource(index);
        span = new ImageSpan(mContext, resourceId);

        ssb.setSpan(span, 0, smiley.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * 描述：获取最后一个表情符号的长度
     */
    public int getLastLength(CharSequence spannableString) {
        // Walks every match and keeps the length of the last one. A non-empty input with no match
        // gives 1, and null or empty input gives 0.
        if (spannableString != null && spannableString.length() > 0) {
            int length = 1;
            Matcher matcher = mPattern.matcher(spannableString);
            while (matcher.find()) {
                length = matcher.end() - matcher.start();
            }
            return length;
        }
        return 0;
    }

    /**
     * 描述：获取图片资源
     *
     * @param index
     * @return
     */
    public int getResource(int index) {
        return mImageIds[index];
    }

    /**
     * 描述：获取文本
     *
     * @param index
     * @return
     */
    public String getText(int index) {
        // Looks up by image id, so for an id shared by several texts this returns whichever text
        // was stored last.
        return mResToSmiley.get(getResource(index));
    }

    /**
     * 描述：匹配文本
     *
     * @param chan
     * @return
     */
    public synchronized CharSequence replace(CharSequence chan) {
        if (chan == null) {
            return "";
        }

        SpannableStringBuilder builder = new SpannableStringBuilder(chan);
        // 搜索符号
        Matcher matcher = mPattern.matcher(chan);
        // 替换
        while (matcher.find()) {
            // Every match comes from the same text array the map was built from, so the lookup
            // always finds a key.
            int resId = mSmileyToRes.get(matcher.group());
            Drawable drawable = ContextCompat.getDrawable(mContext, resId);
            // Each image is drawn in a 30 dp square whatever its own size, aligned to the bottom
            // of the line.
            drawable.setBounds(0, 0, SCPSystemUtil.dip2px(TchatApp.getContext(), 30.0F),
                    SCPSystemUtil.dip2px(TchatApp.getContext(), 30.0F));

            builder.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), matcher.start(), matcher.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
