/*
 * Reads a policy content XML document into one PolicyContent. Simple child elements of content
 * become string fields, while supportShowChannel, attaches, floatWindow and templateStyle go to
 * nested parsers that build a channel list, a list of Attach objects, a FloatWindow and a
 * TemplateStyle. The path and File overloads lead to the InputStream overload, which sets up a
 * UTF-8 pull parser and calls parseContent. Each nested parser starts on its own start tag and
 * consumes every event up to its matching end tag, so parseContent never sees the elements inside.
 * Errors are logged and give null.
 */
package com.melmetec.tchat.policyengine.xml;

import android.text.TextUtils;
import android.util.Log;

import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.policyengine.bean.PolicyContent;
import com.melmetec.tchat.policyengine.bean.PolicyContent.Attach;
import com.melmetec.tchat.policyengine.bean.PolicyContent.FloatWindow;
import com.melmetec.tchat.policyengine.bean.PolicyContent.TemplateStyle;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class ContentXmlParser extends XmlParser {

    /**
     * Called on an attach start tag, so res is set on the first pass; the null check would only
     * skip start tags met before an attach element. Only the first attachType attribute is read,
     * then five text children; other children are passed over.
     */
    private Attach parseAttach(XmlPullParser parser) {
        try {
            Attach res = null;
            int eventType = parser.getEventType();
            String name;
            int num;
            String attrName;
            String attrValue;
            // The do-while handles the current event, the attach start tag, before the first call
            // to next().
            do {
                name = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if ("attach".equals(name)) {
                            res = new Attach();

                            num = parser.getAttributeCount();
                            if (num > 0) {
                                for (int i = 0; i < num; i++) {
                                    attrName = parser.getAttributeName(i);
                                    attrValue = parser.getAttributeValue(i);
                                    if ("attachType".equals(attrName)) {
                                        res.setAttachType(attrValue);
                                        break;
                                    }
                                }
                            }
                        }

                        if (res == null) {
                            eventType = parser.next();
                            continue;
                        }

                        // Each nextText reads the element's text and leaves the parser on its end
                        // tag; an element with child elements makes it throw, and the catch below
                        // then returns null for the whole attach.
                        if ("redirectionType".equals(name)) {
                            res.setRedirectionType(parser.nextText());
                        } else if ("smallAppId".equals(name)) {
                            res.setSmallAppId(parser.nextText());
                        } else if ("attachPath".equals(name)) {
                            res.setAttachPath(parser.nextText());
                        } else if ("redirectionPath".equals(name)) {
                            res.setRedirectionPath(parser.nextText());
                        } else if ("openMode".equals(name)) {
                            res.setOpenMode(parser.nextText());
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // Returning while on this end tag lets the next() call in parseAttaches
                        // move past it.
                        if ("attach".equals(name)) {
                            return res;
                        }
                        break;
                }

                eventType = parser.next();
            } while (eventType != XmlPullParser.END_DOCUMENT);
        } catch (Exception exp) {
            PLog.e(TAG, "Exception: " + exp.getMessage());
        }
        return null;
    }

    /**
     * Called on the attaches start tag, which creates the list, so an empty <attaches/> returns an
     * empty list rather than null; the lazy creation at an attach tag only applies if no attaches
     * start tag came first. Attach entries that come back null are left out. Null is returned only
     * on an exception or on end of document before the closing tag.
     */
    private List<Attach> parseAttaches(XmlPullParser parser) {
        try {
            List<Attach> res = null;
            int eventType = parser.getEventType();
            String name;
            Attach attach;
            do {
                name = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if ("attaches".equals(name)) {
                            res = new ArrayList<>(2);
                        } else if ("attach".equals(name)) {
                            attach = parseAttach(parser);
                            if (attach != null) {
                                if (res == null) {
                                    res = new ArrayList<>(2);
                                }
                                res.add(attach);
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if ("attaches".equals(name)) {
                            return res;
                        }
                        break;
                    default:
                        break;
                }
                eventType = parser.next();
            } while (eventType != XmlPullParser.END_DOCUMENT);
        } catch (Exception exp) {
            PLog.e(TAG, "Exception: " + exp.getMessage());
        }
        return null;
    }

    /**
     * Called on the supportShowChannel start tag; collects each showChannel text in document order
     * and returns at the closing supportShowChannel tag. For
     * <supportShowChannel><showChannel>a</showChannel><showChannel>b</showChannel></supportShowChannel>
     * it returns [a, b]; with no showChannel children it returns null.
     */
    private List<String> parseShowChannels(XmlPullParser parser) {
        try {
            List<String> showChannels = null;
            int eventType = parser.getEventType();
            String name;
            do {
                name = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if ("showChannel".equals(name)) {
                            if (showChannels == null) {
                                showChannels = new ArrayList<>(2);
                            }
                            showChannels.add(parser.nextText());
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if ("supportShowChannel".equals(name)) {
                            return showChannels;
                        }
                        break;
                }
                eventType = parser.next();
            } while (eventType != XmlPullParser.END_DOCUMENT);
        } catch (Exception exp) {
            PLog.e(TAG, "Exception: " + exp.getMessage());
        }
        return null;
    }

    /**
     * 默认内容
     */
    private PolicyContent parseContent(XmlPullParser parser) {
        // Walks from the start of the document to the content element and fills a PolicyContent
        // until its end tag. Start tags before content are skipped while res is null, and a second
        // content start tag would start over with a fresh object. If the document ends before the
        // content end tag, null is returned even though fields were gathered.
        try {
            int eventType = parser.getEventType();
            PolicyContent res = null;
            String name;

            while (eventType != XmlPullParser.END_DOCUMENT) {
                name = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if ("content".equals(name)) {
                            res = new PolicyContent();
                        }
                        if (res == null) {
                            eventType = parser.next();
                            continue;
                        }

                        // Text fields go through nextText, which needs the element to hold text
                        // only; a child element inside one of them makes it throw, and the catch
                        // below turns the whole result into null.
                        if ("contentId".equals(name)) {
                            res.setContentId(parser.nextText());
                        } else if ("contentType".equals(name)) {
                            res.setContentType(parser.nextText());
                        } else if ("supportShowChannel".equals(name)) {
                            // The channel list is stored even when it is null, unlike the
                            // attaches, floatWindow and templateStyle results below, which are
                            // only set when non-null.
                            res.setSupportShowChannel(parseShowChannels(parser));
                        } else if ("templateId".equals(name)) {
                            res.setTemplateId(parser.nextText());
                        } else if ("templateStyleId".equals(name)) {
                            res.setTemplateStyleId(parser.nextText());
                        } else if ("isMatchAppThemes".equals(name)) {
                            res.setIsMatchAppThemes(parser.nextText());
                        } else if ("title".equals(name)) {
                            res.setTitle(parser.nextText());
                        } else if ("message".equals(name)) {
                            res.setMessage(parser.nextText());
                        } else if ("button".equals(name)) {
                            res.setButton(parser.nextText());
                        } else if ("redirectionType".equals(name)) {
                            res.setRedirectionType(parser.nextText());
                        } else if ("smallAppId".equals(name)) {
                            res.setSmallAppId(parser.nextText());
                        } else if ("redirectionPath".equals(name)) {
                            res.setRedirectionPath(parser.nextText());
                        } else if ("openMode".equals(name)) {
                            res.setOpenMode(parser.nextText());
                        } else if ("displayType".equals(name)) {
                            res.setDisplayType(parser.nextText());
                        } else if ("delaySeconds".equals(name)) {
                            res.setDelaySeconds(parser.nextText());
                        } else if ("actionType".equals(name)) {
                            res.setActionType(parser.nextText());
                        } else if ("attaches".equals(name)) {
                            List<Attach> attachList = parseAttaches(parser);
                            if (attachList != null) {
                                res.setAttachList(attachList);
                            }
                        } else if ("floatWindow".equals(name)) {
                            FloatWindow floatWindow = parseFloatWindow(parser);
                            if (floatWindow != null) {
                                res.setFloatWindow(floatWindow);
                            }
                        } else if ("templateStyle".equals(name)) {
                            // A failure inside a nested parser is caught there and gives null,
                            // which is skipped here instead of ending the content parse.
                            TemplateStyle style = parseTemplateStyle(parser);
                            if (style != null) {
                                res.setTemplateStyle(style);
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if ("content".equals(name)) {
                            return res;
                        }
                        break;
                    default:
                        break;
                }
                eventType = parser.next();
            }
        } catch (Exception exp) {
            PLog.e(TAG, "Exception: " + exp.getMessage());
        }
        return null;
    }

    /**
     * 模板样式
     */
    private TemplateStyle parseTemplateStyle(XmlPullParser parser) {
        // Creates the TemplateStyle before reading anything, so it is returned once the
        // templateStyle end tag is reached even with no recognised children; null only means an
        // exception or end of document came first. Its templateStyleId is kept apart from the
        // content-level templateStyleId, since this subtree is consumed here. Values are kept as
        // raw strings.
        try {
            TemplateStyle res = new TemplateStyle();
            int eventType = parser.getEventType();
            String name;
            do {
                name = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if ("templateStyleId".equals(name)) {
                            res.setTemplateStyleId(parser.nextText());
                        } else if ("borderRadian".equals(name)) {
                            res.setBorderRadian(parser.nextText());
                        } else if ("floatWinBgColor".equals(name)) {
                            res.setFloatWinBgColor(parser.nextText());
                        } else if ("floatWinBgPic".equals(name)) {
                            res.setFloatWinBgPic(parser.nextText());
                        } else if ("titleTextColor".equals(name)) {
                            res.setTitleTextColor(parser.nextText());
                        } else if ("buttonTextColor".equals(name)) {
                            res.setButtonTextColor(parser.nextText());
                        } else if ("buttonRadian".equals(name)) {
                            res.setButtonRadian(parser.nextText());
                        } else if ("buttonBgColor".equals(name)) {
                            res.setButtonBgColor(parser.nextText());
                        } else if ("buttonBgPic".equals(name)) {
                            res.setButtonBgPic(parser.nextText());
                        } else if ("showFloatWinShadow".equals(name)) {
                            res.setShowFloatWinShadow(parser.nextText());
                        } else if ("showButtonShadow".equals(name)) {
                            res.setShowButtonShadow(parser.nextText());
                        } else if ("arrowColor".equals(name)) {
                            res.setArrowColor(parser.nextText());
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if ("templateStyle".equals(name)) {
                            return res;
                        }
                        break;
                }

                eventType = parser.next();
            } while (eventType != XmlPullParser.END_DOCUMENT);
        } catch (Exception exp) {
            PLog.e(TAG, "Exception: " + exp.getMessage());
        }
        return null;
    }

    /**
     * 浮动窗口
     */
    private FloatWindow parseFloatWindow(XmlPullParser parser) {
        // Same scheme as parseTemplateStyle: the object is made up front, templateId, xAxis and
        // yAxis are read as raw strings with no number conversion, and null only means an
        // exception or end of document before the floatWindow end tag.
        try {
            FloatWindow res = new FloatWindow();
            int eventType = parser.getEventType();
            String name;

            do {
                name = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if ("templateId".equals(name)) {
                            res.setTemplateId(parser.nextText());
                        } else if ("xAxis".equals(name)) {
                            res.setXAxis(parser.nextText());
                        } else if ("yAxis".equals(name)) {
                            res.setYAxis(parser.nextText());
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if ("floatWindow".equals(name)) {
                            return res;
                        }
                        break;
                }

                eventType = parser.next();
            } while (eventType != XmlPullParser.END_DOCUMENT);
        } catch (Exception exp) {
            PLog.e(TAG, "Exception: " + exp.getMessage());
        }
        return null;
    }

    public PolicyContent xmlParserContent(String filePath) {

        // An empty or null path gives null before any file is touched.
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        File tempFile = new File(filePath);
        return xmlParserContent(tempFile);
    }

    /**
     * Once opened, the stream is closed in finally whatever the parse returns; an open failure
     * such as FileNotFoundException is logged and gives null.
     */
    public PolicyContent xmlParserContent(File xmlFile) {
        if (!isRegularFile(xmlFile)) {
            return null;
        }
        PolicyContent res = null;
        InputStream xmlStream = null;
        try {
            xmlStream = new FileInputStream(xmlFile);
            res = xmlParserContent(xmlStream);
        } catch (IOException e) {
            Log.e(TAG, e.getMessage());
            res = null;
        } finally {
            if (xmlStream != null) {
                try {
                    xmlStream.close();
                } catch (IOException e) {
                    Log.e(TAG, e.getMessage());
                }
            }
        }
        return res;
    }

    /**
     * Does not close the stream; the caller owns it, as the File overload shows. setInput fixes
     * the decoding to UTF-8. Null can mean a null stream, getXmlPullParser giving null, a parse
     * error or no closing content tag, and callers cannot tell these apart.
     */
    public PolicyContent xmlParserContent(InputStream xmlStream) {
        if (xmlStream == null) {
            return null;
        }
        XmlPullParser xmlPullParser = getXmlPullParser();
        if (xmlPullParser == null) {
            return null;
        }
        try {
            xmlPullParser.setInput(xmlStream, "UTF-8");
            return parseContent(xmlPullParser);
        } catch (Exception e) {
            PLog.e(TAG, "Exception: " + e.getMessage());
        }

        return null;
    }


}
