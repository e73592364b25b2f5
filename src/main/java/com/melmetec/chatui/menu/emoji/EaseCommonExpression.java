/*
 * Builds an emoji group for a common expression set from a plist-style XML config file.
 * resolveEmojiConfig must run first: it reads the array name into identityCode and appends each
 * dict's key and file name to the parallel keys, pngs and gifs lists. createData then turns those
 * lists into the group entity and registers each identity code and the keyword in
 * SSEmojiDataConstant. Last it calls initRecentEmoji, which looks up stored recent codes in the
 * new group and appends the matches to recents.
 */
package com.melmetec.chatui.menu.emoji;

import android.text.TextUtils;

import com.melmetec.chatui.manager.ChatView;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.im.constant.SSEmojiDataConstant;
import com.melmetec.tchat.util.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 常用的表情，动态创建，读取配置文件。
 */
public class EaseCommonExpression {

	private static final int SUCCESS = 1;
	private static final int FAIL = -1;
	
	/**
	 * Holds the array name plus a trailing hyphen, such as "abc-". It is also the group's name and
	 * the key of its stored recent list.
	 */
	private String identityCode;
	/**
	 * Parallel lists: index i of keys, pngs and gifs describes one emoji. Each successful parse
	 * appends to them.
	 */
	private List<String> keys = new ArrayList<String>();
	private List<String> pngs = new ArrayList<String>();
	private List<String> gifs = new ArrayList<String>();
	private ArrayList<EaseEmojicon> recents = new ArrayList<EaseEmojicon>();
	
	private EaseEmojiconGroupEntity emojiconGroupEntity;
	
	private final String basePath = "data"+File.separator+"data"+File.separator+Base.getContext().getPackageName();
	
	/**
	 * Linear search by identity code that returns null when nothing matches. It needs createData
	 * to have built the group first.
	 */
	private EaseEmojicon find(String emojiText){
		List<EaseEmojicon> easeList = emojiconGroupEntity.getEmojiconList();
		for (EaseEmojicon easeEmojicon : easeList) {
			if (emojiText.equals(easeEmojicon.getIdentityCode())){
				return easeEmojicon;
			}
		}
		return null;
	}
	
	public void createData(String expKeyWord){
			emojiconGroupEntity = new EaseEmojiconGroupEntity();
			EaseEmojicon[] emojicons = new EaseEmojicon[keys.size()];
			for (int i = 0; i < keys.size(); i++){
				emojicons[i] = new EaseEmojicon(pngs.get(i), null, EaseEmojicon.Type.BIG_EXPRESSION);
				emojicons[i].setBigIconPath(gifs.get(i));
				emojicons[i].setName(keys.get(i));
				// With identityCode "abc-" and key "smile" this gives "abc-smile", the code that
				// find and the recent list use.
				String emojiIdentityCode = identityCode + keys.get(i);
				emojicons[i].setIdentityCode(emojiIdentityCode);
				// The emoji text is set to the group code, not to the key.
				emojicons[i].setEmojiText(identityCode);
				SSEmojiDataConstant.commonGif.add(emojiIdentityCode);
			}
			emojiconGroupEntity.setEmojiconList(Arrays.asList(emojicons));
			// Precondition: at least one entry was parsed, otherwise pngs.get(0) throws.
			emojiconGroupEntity.setIconPath(pngs.get(0));
            emojiconGroupEntity.setType(EaseEmojicon.Type.BIG_EXPRESSION);
            emojiconGroupEntity.setName(identityCode);
            //tag用于在收藏夹中，切换颜色之的判断。非常用为0，其他1
            emojiconGroupEntity.setTag(1);
            SSEmojiDataConstant.getComExpMap().put(expKeyWord, identityCode);
            initRecentEmoji();
	}
	
	public EaseEmojiconGroupEntity getData(){
		return emojiconGroupEntity;
	}
	
	/**
	 * 用来识别表情包的唯一值
	 * @return
	 */
	public String getIdentityCode(){
		return identityCode;
	}
	
	public ArrayList<EaseEmojicon> getRecentEmoji(){
		return recents;
	}
	
	public List<EaseEmojicon> initRecentEmoji(){
		Map<String, String> commonExpression = ChatView.getInstance().getImMgr().getCommonExpression();
		// Stored recents are one string of identity codes joined by "|", such as "abc-x|abc-y".
		// Codes not in this group are dropped.
		if(commonExpression.keySet().contains(identityCode)){
			String emojiTexts = commonExpression.get(identityCode);
			if(!TextUtils.isEmpty(emojiTexts)){
				String[] identityCodes = emojiTexts.split("\\|");
				for (String identity : identityCodes){
					EaseEmojicon easeEmojicon = find(identity);
					if (easeEmojicon != null){
						// Appends without clearing, so each call adds its matches again.
						recents.add(easeEmojicon);
					}
				}
			}
		}
		return recents;
	}
	
	/**
	 * 解析配置文件
	 * @param filePath
	 * @return
	 */        
	public int resolveEmojiConfig(String filePath, String groupName) {
		if(FileUtil.isExists(filePath)){
			try {
				// With groupName "g" and value "v", the entry later gets basePath/.g/v.png and
				// basePath/.g/v.gif.
				String path = basePath+File.separator+"."+groupName+File.separator;;
        		DocumentBuilderFactory domfac=DocumentBuilderFactory.newInstance();
        		// Stops the parser from expanding entity references or loading external entities
        		// and DTDs.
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
        		// Only the first array element is read. If there is none, the null leads to an
        		// exception and FAIL.
        		Element root = (Element) doc.getElementsByTagName("array").item(0);
        		String saveArrayName = root.getAttribute("name");
        		identityCode = saveArrayName+"-";
        		NodeList nodeList = doc.getElementsByTagName("dict");     
        		
        		for (int i = 0; i < nodeList.getLength(); i++) {
        			Node node = nodeList.item(i);
					NodeList nodeList2 = node.getChildNodes();
					String key = "";
					String value = "";
					// When a dict holds several key or string children, the last of each wins.
					for (int j = 0; j < nodeList2.getLength(); j++)
					{
						Node node2 = nodeList2.item(j);
						if ("key".equals(node2.getNodeName()))
						{
							key = node2.getTextContent();
						}
						else if ("string".equals(node2.getNodeName()))
						{
							value = node2.getTextContent();
						}
					}
					// Dicts missing a key or a file name are skipped, which keeps the three lists
					// the same length.
					if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value))
					{
						keys.add(key);
						pngs.add(path+value+".png");
						gifs.add(path+value+".gif");
					}
				}
        		return SUCCESS;
			}catch(Exception e){
				return FAIL;
			}
		}
		return FAIL;
	}
	
}
