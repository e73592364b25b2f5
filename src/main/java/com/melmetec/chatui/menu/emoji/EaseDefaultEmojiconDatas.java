/*
 * Holds a static cache of the default emoji set, read from emotion.plist in the emoji resource
 * folder. getData parses the file on first use through resolveEmojiConfig. That method collects
 * each dict's key and icon path into two static lists and then builds DATA from them; later
 * getData calls return a copy of DATA. getRecentEmoji maps the recent list that the TIM component
 * stores as JSON onto entries of DATA, and getEmoji reads DATA by index, so both rely on getData
 * having loaded it.
 */
package com.melmetec.chatui.menu.emoji;

import android.text.TextUtils;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.cache.WiCacheTools;
import com.melmetec.tchat.im.TIM;
import com.melmetec.tchat.util.FileUtil;
import com.melmetec.tchat.util.JsonTools;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 构建默认的emoji数据源
 */
public class EaseDefaultEmojiconDatas {
	/**
	 * Null until a parse succeeds, then built as NORMAL emojis from the two lists below.
	 */
	private static EaseEmojicon[] DATA;
	static String tag = "@2x";
	/**
	 * Parallel lists of emoji text and icon path. Each parse appends to them, and nothing here
	 * clears them.
	 */
	private static List<String> emojisNetTxt = new ArrayList<String>();
	private static List<String> emojisNetIcon = new ArrayList<String>();
	
	static int FAIL = -1;
	static int SUCCESS = 1;
	
	private static String configPath = WiCacheTools.getEmojiResoucePath() + "/emotion.plist";
	private static String configFolder = WiCacheTools.getEmojiResoucePath() + File.separator;
	
	/**
	 * Matches by emoji text. A text with no match returns the first entry, not null.
	 */
	private static EaseEmojicon findEmojiLocal(String emojiText){
		for (int i = 0; i < DATA.length; i++) {
			if(DATA[i].getEmojiText().equals(emojiText)){
				return DATA[i];
			}
		}
		return DATA[0];
	}
	
	public static EaseEmojicon[] getData() {
		if (DATA == null || DATA.length <= 0){
			// The first successful load returns DATA itself; a failed load returns null.
			if (resolveEmojiConfig(configPath) == SUCCESS){
				return DATA;
			}
		}else{
			// Once DATA is loaded, callers get a shallow copy of the array.
			return DATA.clone();
		}
		
		return null;
	}
	
	public static EaseEmojicon getEmoji(int index){
		// There is no bounds or null check, so DATA must be loaded and index must lie within its
		// length.
		return DATA[index];
	}
	
	private static String getIconPath(String name) {
        String[] split = name.split("\\.");
        StringBuilder sbBuilder = new StringBuilder(configFolder);
        sbBuilder.append(split[0]);
        sbBuilder.append(tag);
        sbBuilder.append(".");
        sbBuilder.append(split[1]);
        return sbBuilder.toString();
    }
	
	
	public static ArrayList<EaseEmojicon> getRecentEmoji(){
		ArrayList<EaseEmojicon> recentSSEmojicon = new ArrayList<EaseEmojicon>();
		String emojiRecent = ((TIM)Base.getComponent(TIM.class.getName())).getRecentEmoji();
		if(!TextUtils.isEmpty(emojiRecent)){
			List<EaseEmojicon> recentEaseEmojicon = JsonTools.jsonToList(emojiRecent, EaseEmojicon.class);
			if(recentEaseEmojicon != null){
				for(int i = 0;i < recentEaseEmojicon.size();i++){
					String text = recentEaseEmojicon.get(i).getEmojiText();
					// A single entry with an empty text or no "[" discards the whole recent list
					// and returns it empty.
					if(TextUtils.isEmpty(text) || !text.contains("[")){
							recentSSEmojicon.clear();
							return recentSSEmojicon;
					}
					// Entries are passed over while DATA is not loaded, so the result stays empty.
					if(DATA != null && DATA.length > 0){
						recentSSEmojicon.add(findEmojiLocal(recentEaseEmojicon.get(i).getEmojiText()));
					}
				}
				return recentSSEmojicon;
			}
		}
		return recentSSEmojicon;
	}
	
	private static int resolveEmojiConfig(String filePath) {
        if (FileUtil.isExists(configPath)) {
            try {
                DocumentBuilderFactory domfac = DocumentBuilderFactory.newInstance();
                domfac.setExpandEntityReferences(false);
                try {
                    domfac.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    domfac.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    domfac.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                } catch (ParserConfigurationException e) {
                    // 解析器不支持这些特性时沿用其默认设置
                }
                DocumentBuilder dombui = domfac.newDocumentBuilder();
                Document doc = dombui.parse(new FileInputStream(filePath));
                // Each dict gives one emoji: its key child is the text, and its string child,
                // converted by getIconPath, is the icon path.
                NodeList nodeList = doc.getElementsByTagName("dict");
                for (int i = 0; i < nodeList.getLength(); i++) {
                    Node node = nodeList.item(i);
                    NodeList nodeList2 = node.getChildNodes();
                    String key = "";
                    String name = "";
                    for (int j = 0; j < nodeList2.getLength(); j++) {
                        Node node2 = nodeList2.item(j);
                        if ("key".equals(node2.getNodeName())) {
                            key = node2.getTextContent();
                        } else if ("string".equals(node2.getNodeName())) {
                            name = node2.getTextContent();
                            name = getIconPath(name);
                        }
                    }
                    // Dicts missing either value are skipped, so both lists keep the same length.
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(name)) {
                        emojisNetTxt.add(key);
                        emojisNetIcon.add(name);
                    }
                }
                // DATA is sized from the text list and filled from the icon list; the check above
                // keeps the two equal in length.
                DATA = new EaseEmojicon[emojisNetTxt.size()];
                for (int j = 0; j < emojisNetIcon.size(); j++) {
                    DATA[j] = new EaseEmojicon(emojisNetIcon.get(j), emojisNetTxt.get(j), EaseEmojicon.Type.NORMAL);
                }
                return SUCCESS;
            } catch (Exception e) {
            }
        }
        return FAIL;
    }
}
