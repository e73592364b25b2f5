/*
 * Turns chat text into display spans: registered emoticon patterns become image spans, then email,
 * web, phone, FTP and IP matches become underlined clickable spans. A click on one of those spans
 * opens mail, the browser or a call popup. getChatItemText runs the emoticon pass first and the
 * link pass second on one Spannable. It also renders HTML with clickable links and hides the soft
 * keyboard. A question-to-URL map is loaded from and saved to a file on the global background
 * handler, and a lookup that finds no URL marks the question pending so a later setQuestionUrl
 * opens the page.
 */
package com.melmetec.chatui.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.reflect.TypeToken;
import com.melmetec.baseui.util.TextUrlUtils;
import com.melmetec.chatui.R;
import com.melmetec.chatui.widget.dialog.MessageListTitleBarDialog;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.BitmapTools;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.tchat.util.JsonTools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EaseTextUtils {
	public static final String QUESTION_MAP_FILE = "question_map.txt";

	private static final String COLON = ":";
	public static final String DELETE_KEY = "em_delete_delete_expression";
	public static final String MANAGE_KEY = "收藏表情管理";
	public static final int DEFAULT_EMOJI_SIZE = 24;
	public static final boolean DEFAULT_EMOJI_ICON = true;
	public final static String TAG = "EaseTextutils";
	// url跟question对应map
	private static Map<String, String> QUESTION = new HashMap<>();
	/**
	 * Questions looked up by getQuestionUrl that had no URL yet; setQuestionUrl opens the page for
	 * an entry and removes it, and storeQuestionUrlList clears the whole set.
	 */
	private static Set<String> QUESTION_SET = new HashSet<>();


	private static final Spannable.Factory SPANNABLE_FACTORY = Spannable.Factory.getInstance();

    /**
     * Maps an emoticon pattern to its image source: a local file path String, a drawable resource
     * Integer, or anything else, which addSmiles skips. Pattern keeps identity equality, so
     * registering the same text twice adds two entries.
     */
    private static final Map<Pattern, Object> EMOTICONS = new HashMap<Pattern, Object>();
	static {
		// Runs when the class is first used; the load is only posted to the background handler, so
		// QUESTION can still be empty just after.
		initQuestionUrlList();
	}

    /**
     * The emoticon text is quoted so characters such as ')' or '[' match literally rather than as
     * regex syntax.
     */
    public static void addPattern(String emoticon, Object res) {
        EMOTICONS.put(Pattern.compile(Pattern.quote(emoticon)), res);
    }

	/**
	 * Sets image spans over every match of every registered emoticon and returns whether any span
	 * was set. HashMap iteration order is unspecified, so with overlapping emoticons the one
	 * visited first can block the other.
	 */
	public static boolean addSmiles(Context context, Spannable spannable, int emojiWidthDp) {
		boolean set = false;
		//表情规则
		for (Map.Entry<Pattern, Object> entry : EMOTICONS.entrySet()) {
			Matcher m = entry.getKey().matcher(spannable);
			while (m.find()) {
				boolean allowSet = true;
				// An existing image span lying wholly inside this match is replaced, while one
				// reaching past either end keeps its place and this match is skipped. Example: for
				// a match at 2..6, a span at 3..5 is removed and a span at 1..5 blocks it.
				ImageSpan[] currentSpans = spannable.getSpans(m.start(),
						m.end(), ImageSpan.class);

				for (ImageSpan span : currentSpans) {
					int starSpan = spannable.getSpanStart(span);
					int endSpan = spannable.getSpanEnd(span);
					if (starSpan >= m.start() && endSpan <= m.end()) {
						spannable.removeSpan(span);
					} else {
						allowSet = false;
						break;
					}
				}
				if (allowSet) {
					Object value = entry.getValue();

					//表情为本地图片路径时从文件加载
					if(value instanceof String && !((String) value).startsWith("http")){
						String imagePath = (String)value;
						File file = new File(imagePath);
						if(!file.exists() || file.isDirectory()){
							// Ends the whole pass with false, leaving spans already set and
							// skipping all remaining matches and emoticons.
							return false;
						}
						Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
						Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
						int dpw = BitmapTools.dp2px(context, emojiWidthDp);
						// Width and height both equal the dp size converted by BitmapTools.dp2px,
						// so the image is drawn square whatever its own aspect.
						drawable.setBounds(0, 0, dpw, dpw);
						spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM),
								m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

					}else if(value instanceof Integer){
						// Resource ids get ImageSpan's own sizing; emojiWidthDp does not apply
						// here.
						spannable.setSpan(new ImageSpan(context, (Integer) value),
								m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}else{
						// Remote addresses are not loaded here, so no span is set.
						continue;
					}

					set = true;
				}
			}

		}
		return set;
	}

	/**
	 * 是否收起键盘
	 *
	 */
	public static void closeInputMethod(final Activity activity) {
		if (activity == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm == null) {
			return;
		}
		// The keyboard is hidden only when the input method is active and a view holds focus,
		// since that view's window token is needed.
		if (imm.isActive()) {
			if (activity.getCurrentFocus() == null) {
				return;
			}
			imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
		}
	}

	/**
	 * True when any registered emoticon appears anywhere in key, because find searches substrings;
	 * "hi :)" would count if ":)" were registered.
	 */
	public static boolean containsKey(String key) {
		boolean found = false;
		for (Map.Entry<Pattern, Object> entry : EMOTICONS.entrySet()) {
			Matcher matcher = entry.getKey().matcher(key);
			if (matcher.find()) {
				found = true;
				break;
			}
		}

		return found;
	}

	/**
	 * Applies emoticons at DEFAULT_EMOJI_SIZE dp first, then link spans, on a new Spannable made
	 * from text.
	 */
	public static Spannable getChatItemText(Context context, CharSequence text,final TextView  textView){
		Spannable spannable = SPANNABLE_FACTORY.newSpannable(text);

		addSmiles(context, spannable,DEFAULT_EMOJI_SIZE);
		spannable = getChatText(context, spannable,textView);

		return spannable;
	}

	/**
	 * Same as the three-argument form but with the emoticon size given in dp.
	 */
	public static Spannable getChatItemText(Context context, CharSequence text,final TextView  textView, int emojiWidthDp){
		Spannable spannable = SPANNABLE_FACTORY.newSpannable(text);

		addSmiles(context, spannable,emojiWidthDp);
		spannable = getChatText(context, spannable,textView);

		return spannable;
	}

	/**链接转换文本*/
	public static Spannable getChatText(Context context, Spannable spannable,final TextView  textView) {
		// 处理邮箱地址
		Matcher emailMatcher = TextUrlUtils.EMAIL_PATTERN.matcher(spannable);
		// Passes run in order: email, web URL, phone, FTP, IP, all over the same Spannable. Each
		// one only adds spans and returns the same object, so earlier spans stay when a later
		// pattern matches overlapping text.
		spannable = getSpannable(context, emailMatcher, spannable,textView);
		// 处理URL地址
		Matcher m = TextUrlUtils.Url_PATTERN.matcher(spannable);
		spannable = getSpannable(context, m, spannable,textView);
		// 处理phone
		boolean phoneFlag = false;
		// Only the first phone pattern that finds anything is applied: Tel_PATTERN, else
		// Phone_PATTERN, else Phone_PATTERN_COMMON. A fresh matcher is made because the test
		// matcher has already moved past its first hit.
		if (TextUrlUtils.Tel_PATTERN.matcher(spannable).find()) {
			Matcher phone = TextUrlUtils.Tel_PATTERN.matcher(spannable);
			spannable = getSpannable(context, phone, spannable,textView);
			phoneFlag = true;
		}
		if (!phoneFlag && TextUrlUtils.Phone_PATTERN.matcher(spannable).find()) {
			Matcher phone = TextUrlUtils.Phone_PATTERN.matcher(spannable);
			spannable = getSpannable(context, phone, spannable,textView);
			phoneFlag = true;
		}
		if (!phoneFlag && TextUrlUtils.Phone_PATTERN_COMMON.matcher(spannable).find()) {
			Matcher phone = TextUrlUtils.Phone_PATTERN_COMMON.matcher(spannable);
			spannable = getSpannable(context, phone, spannable,textView);
		}
		// 处理FTP地址
		Matcher m3 = TextUrlUtils.Ftp_PATTERN.matcher(spannable);
		spannable = getSpannable(context, m3, spannable,textView);

		// 处理IP地址
		Matcher m4 = TextUrlUtils.IP_PATTERN.matcher(spannable);
		spannable = getSpannable(context, m4, spannable,textView);

		return spannable;
	}

    /**
     * Emoticons only, at DEFAULT_EMOJI_SIZE dp, with no link spans.
     */
    public static Spannable getSmiledText(Context context, CharSequence text) {
        Spannable spannable = SPANNABLE_FACTORY.newSpannable(text);
        addSmiles(context, spannable, DEFAULT_EMOJI_SIZE);
        return spannable;
    }

    /**
     * Counts registered patterns, including duplicates added for the same text.
     */
    public static int getSmilesSize() {
        return EMOTICONS.size();
    }

	/**设置点击显示的文本*/
	private static Spannable getSpannable(Context context, Matcher m,
			Spannable spannable,final TextView  textView) {
		// Every match of m gets a MyUrlSpan holding the matched text. A match starting with '】'
		// keeps that bracket out of the span: "】abc.com" matched at 5 is spanned 6..13, while the
		// stored URL still starts with the bracket.
		while (m.find()) {
			String url = m.group();
			boolean startIs = url.startsWith("】");
            int offset = 0;
            if (startIs) {
                offset = 1;
            }
			int start = m.start();
			spannable.setSpan(new MyUrlSpan(context, url,textView), start + offset,
					 start + url.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannable;
	}



	// 初始化 问答index
	public static void initQuestionUrlList(){
        // On the global background handler, reads question_map.txt under a directory built from
        // the package name, parses it as a JSON map and merges it into QUESTION. A missing file
        // leaves the map unchanged, and any read or parse error is printed and ignored.
        Base.getGlobalBackHandler().post(new Runnable() {
            @Override
            public void run() {
                // app内部文件
                String internalDir="data"+File.separator+"data"+File.separator+ Base.getContext().getPackageName();
                File file = new File(internalDir, QUESTION_MAP_FILE);
                if (file.exists()) {
                    try {
                        FileInputStream fis = new FileInputStream(file);
                        byte[] temp = new byte[fis.available()];
                        fis.read(temp);
                        fis.close();
                        String content = new String(temp, StandardCharsets.UTF_8);
                        Map<String, String> map = (Map<String,String>)JsonTools.json2BeanObject(content,new TypeToken<Map<String,Object>>(){}.getType());
                        QUESTION.putAll(map);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            }
        });
	}

	/*** 把信息保存到文件*/
	public static void storeQuestionUrlList(){
		// The pending set is cleared at once on the caller's thread. Writing QUESTION as JSON,
		// replacing the file's contents, happens later on the background handler.
		QUESTION_SET.clear();
        Base.getGlobalBackHandler().post(new Runnable() {
            @Override
            public void run() {
                // app内部文件
                String internalDir="data"+File.separator+"data"+File.separator+ Base.getContext().getPackageName();
                File mapFile = new File(internalDir, QUESTION_MAP_FILE);
                    try {
                        FileOutputStream fos = new FileOutputStream(mapFile);
                        fos.write(JsonTools.bean2Json(QUESTION).getBytes());
						fos.close();
					} catch (Exception e) {

						e.printStackTrace();
					}
				}

        });

	}

	/**获取 问答汇总 URL*/
	public static String getQuestionUrl(String question){
		// Returns the stored URL or null. A question without one is recorded as pending so that
		// setQuestionUrl opens the page when the URL arrives.
		String url = QUESTION.get(question);
		if(TextUtils.isEmpty(url)){
			QUESTION_SET.add(question);
		}
		return url;
	}

	/** 请求URL成功后 设置*/
	public static void setQuestionUrl(String question,String url,Context context){
		// An empty question or url is ignored. The first URL stored for a question is kept, and a
		// later one is not saved but still opens if the question is pending.
		if(!TextUtils.isEmpty(question) && !TextUtils.isEmpty(url)) {
			if(!QUESTION.containsKey(question)) {
				QUESTION.put(question, url);
			}
			// Removing the entry before opening means each pending lookup opens the page once.
			if(QUESTION_SET.contains(question)){
				QUESTION_SET.remove(question);
				TextUrlUtils.openWeb(context,url);
			}
		}
	}

	/** HTML 类型 */
	private static CharSequence getClickableHtml(String html,Context context) {
		// Each URLSpan from the parsed HTML gets a ClickableSpan over the same range with the same
		// flags, which opens the link through TextUrlUtils.openWeb. The URLSpan itself stays on
		// the text.
		Spanned spannedHtml = Html.fromHtml(html);
        SpannableStringBuilder cutHtmlBuilder = new SpannableStringBuilder(spannedHtml);
        URLSpan spans[] = cutHtmlBuilder.getSpans(0, spannedHtml.length(), URLSpan.class);
        for (URLSpan span : spans) {
            setLinkClickable(cutHtmlBuilder, span,context);
        }
        return cutHtmlBuilder;
	}

    private static void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder,
                                     final URLSpan urlSpan,final Context context) {
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {
            public void onClick(View view) {
                String url = urlSpan.getURL();
				TextUrlUtils.openWeb(context,url);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
				// Link colour and underline are drawn here in place of the default link style.
				ds.setColor(CPResourceUtil.getColor(Base.getContext(), R.color.txt_emprise_color));
                ds.setUnderlineText(true);
            }

        };
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
    }

    // html 转释文本
    public static void setContentWithLink(final  TextView textView,String value){
        // Newlines become <br/> because Html.fromHtml treats plain newlines as whitespace. The
        // auto-link mask is set before setText, where TextView applies it, and LinkMovementMethod
        // makes clickable spans respond to taps.
        String htmlstr = value.replace("\n", "<br/>");
        textView.setAutoLinkMask(Linkify.WEB_URLS);
        textView.setText(getClickableHtml(htmlstr,textView.getContext()));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

	// 解析地址
	public static String parseUrlFromLink(String value){
		// Returns the URL of the first link in the parsed HTML, or an empty string when there is
		// none.
		Spanned spannedHtml = Html.fromHtml(value);
		SpannableStringBuilder cutHtmlBuilder = new SpannableStringBuilder(spannedHtml);
		URLSpan spans[] = cutHtmlBuilder.getSpans(0, spannedHtml.length(), URLSpan.class);
		if (spans != null && spans.length > 0) {
			return  spans[0].getURL();
		}
		return "";
	}

    /**
     * 显示电话号码操作弹窗
     */
    public static void showPhoneDialog(final Context context, final View view, final String mUrl,String phoneLocation) {
        // Keeps the text after the first colon, so "tel:123" gives "123". With no colon indexOf is
        // -1, so the whole string is kept. context must be an Activity for the cast below.
        String phone = mUrl.substring(mUrl.indexOf(COLON) + 1, mUrl.length());
        MessageListTitleBarDialog.getInstance().showCallPhotoPopu((Activity) context, view,
                phone, -1, -1);
    }

    //启动意图
    private static void starIntent(Context context, final  View view, String url) {
        // Dispatches on which pattern url matches, checked in order email, web/FTP/IP, phone,
        // after hiding the keyboard. Any exception, including a context that is not an Activity,
        // is logged and the click does nothing more.
        try {
            closeInputMethod((Activity) context);
            if (TextUrlUtils.checkUrlType(TextUrlUtils.EMAIL_PATTERN, url)) {
                TextUrlUtils.getEmail(context, url);
            } else if (TextUrlUtils.checkUrlType(TextUrlUtils.Url_PATTERN, url)
                    || TextUrlUtils.checkUrlType(TextUrlUtils.Ftp_PATTERN, url)
                    || TextUrlUtils.checkUrlType(TextUrlUtils.IP_PATTERN, url)) {
                // 补全协议头
                String webUrl  = TextUrlUtils.formatUrlStr(url);
                // The HTTP_KEY prefix is dropped only when the text before the first colon equals
                // checkHttp, checkftp or checkHttps. "abc.com:8080" keeps the prefix because
                // "abc.com" is none of them, and a url with no colon always gets it.
                String prefix = TextUrlUtils.HTTP_KEY;
                if(webUrl.contains(":")){
                    String formatUrl = webUrl.substring(0,webUrl.indexOf(":"));
                    if(!TextUtils.isEmpty(formatUrl)){
                        if(formatUrl.equals(TextUrlUtils.checkHttp) || formatUrl.equals(TextUrlUtils.checkftp) ||
                                formatUrl.equals(TextUrlUtils.checkHttps)){
                            prefix = "";
                        }
                    }else{
                        prefix = TextUrlUtils.HTTP_KEY;
                    }
                }
                TextUrlUtils.openWeb(context,prefix+webUrl);
            } else if (TextUrlUtils.checkUrlType(TextUrlUtils.Tel_PATTERN, url)
                    || TextUrlUtils.checkUrlType(TextUrlUtils.Phone_PATTERN, url)
                    || TextUrlUtils.checkUrlType(TextUrlUtils.Phone_PATTERN_COMMON, url)) {
                // The call popup is shown 100 ms later on the global handler, after the
                // keyboard-hide request above.
                BaseApp.getGlobalHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
						showPhoneDialog(context,view,url,"4");
                    }
                },100);
            }
        } catch (Exception e) {
            PLog.e(TAG,e.toString());
        }
    }

    /**
     * Clickable span for one matched piece of chat text; it keeps the context and the TextView,
     * which serves as the popup anchor for phone numbers.
     */
    private static class MyUrlSpan extends ClickableSpan {
        private String mUrl;
		private Context context;
		private TextView textView;


		MyUrlSpan(Context context, String url,final  TextView textView) {
            this.context=context;
			this.mUrl = url;
			this.textView = textView;
		}
        @Override
        public void onClick(View widget) {
            starIntent(context,textView,mUrl);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Colours and underlines the link text with txt_emprise_color.
            ds.setColor(ContextCompat.getColor(context, R.color.txt_emprise_color));
            ds.setUnderlineText(true);
        }
    }

}
