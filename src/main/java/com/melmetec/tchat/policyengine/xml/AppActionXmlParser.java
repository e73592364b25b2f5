/*
 * Turns an app action XML document into a list of UIAction objects, each holding its actionID and
 * name attributes and the propId of every property element inside it. The path and File overloads
 * narrow down to the InputStream overload, which hands a UTF-8 pull parser to parseAppActions.
 * That method walks to the appAction element and passes each UIAction start tag to parseUIAction,
 * which in turn passes each property start tag to parseProperty. Each nested parser begins on its
 * own start tag and returns while on the matching end tag, so the caller's next call to next()
 * moves past it. Failures are logged and give null.
 */
package com.melmetec.tchat.policyengine.xml;

import android.text.TextUtils;
import android.util.Log;

import com.melmetec.tchat.policyengine.bean.UIAction;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class AppActionXmlParser extends XmlParser {

    /**
     * Starts on a property start tag and ignores child elements; a property with no propId is
     * still returned with that field unset. Returns null only if parsing throws or the document
     * ends before the closing tag.
     */
    private UIAction.Property parseProperty(XmlPullParser parser) {
        try {
            int eventType = parser.getEventType();
            UIAction.Property res = null;
            String name;
            int num;
            String attrName;
            String attrValue;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                name = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if ("property".equals(name)) {
                            res = new UIAction.Property();
                            num = parser.getAttributeCount();
                            for (int i = 0; i < num; i++) {
                                attrName = parser.getAttributeName(i);
                                attrValue = parser.getAttributeValue(i);
                                if ("propId".equals(attrName)) {
                                    res.setPropId(attrValue);
                                    // Only propId is wanted, so the attribute scan ends once it is
                                    // found.
                                    break;
                                }
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if ("property".equals(name)) {
                            return res;
                        }
                        break;
                    default:
                        break;
                }
                eventType = parser.next();
            }
        } catch (Exception exp) {
            Log.e(TAG, exp.getMessage());
        }
        return null;
    }

    /**
     * Reads all attributes of the UIAction start tag, keeping actionID and name and ignoring the
     * rest; children other than property are passed over.
     */
    private UIAction parseUIAction(XmlPullParser parser) {
        try {
            List<UIAction.Property> propList = null;
            UIAction res = null;
            int eventType = parser.getEventType();
            String name;
            int num;
            String attrName;
            String attrValue;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                name = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if ("UIAction".equals(name)) {
                            res = new UIAction();
                            num = parser.getAttributeCount();
                            for (int i = 0; i < num; i++) {
                                attrName = parser.getAttributeName(i);
                                attrValue = parser.getAttributeValue(i);
                                if ("actionID".equals(attrName)) {
                                    res.setActionId(attrValue);
                                } else if ("name".equals(attrName)) {
                                    res.setName(attrValue);
                                }
                            }
                        } else if ("property".equals(name)) {
                            // The list is made only when a property appears, so an action with no
                            // properties never has setPropertyList called.
                            if (propList == null) {
                                propList = new ArrayList<>(3);
                            }
                            UIAction.Property prop = parseProperty(parser);
                            // Null results from parseProperty are dropped, not stored.
                            if (prop != null) {
                                propList.add(prop);
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if ("UIAction".equals(name)) {
                            if (propList != null) {
                                res.setPropertyList(propList);
                            }
                            return res;
                        }
                        break;
                    default:
                        break;
                }
                eventType = parser.next();
            }
        } catch (Exception exp) {
            Log.e(TAG, exp.getMessage());
        }
        return null;
    }

    /**
     * Start tags before appAction, including a UIAction outside it, are skipped while the list is
     * still null, and a second appAction start tag would replace the list. If the document ends
     * without the appAction end tag, what was collected is dropped and null is returned.
     */
    private List<UIAction> parseAppActions(XmlPullParser parser) {
        try {
            List<UIAction> uiActionList = null;
            int eventType = parser.getEventType();
            String name;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                name = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if ("appAction".equals(name)) {
                            uiActionList = new ArrayList<>(4);
                        }
                        if (uiActionList == null) {
                            eventType = parser.next();
                            continue;
                        }
                        // For <appAction><UIAction actionID="a1" name="n"><property
                        // propId="p1"/></UIAction></appAction> the result is one UIAction with
                        // actionId a1, name n and one property with propId p1; the empty property
                        // element still yields a start event and an end event.
                        if ("UIAction".equals(name)) {
                            UIAction uiAction = parseUIAction(parser);
                            if (uiAction != null) {
                                uiActionList.add(uiAction);
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if ("appAction".equals(name)) {
                            return uiActionList;
                        }
                        break;
                    default:
                        break;
                }
                eventType = parser.next();
            }
        } catch (Exception exp) {
            Log.e(TAG, exp.getMessage());
        }
        return null;
    }

    public List<UIAction> xmlParserAppAction(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        File xmlFile = new File(filePath);
        return xmlParserAppAction(xmlFile);
    }

    /**
     * The stream is closed in finally whatever the parse returns; a FileNotFoundException, being
     * an IOException, is logged and gives null.
     */
    public List<UIAction> xmlParserAppAction(File xmlFile) {
        if (!isRegularFile(xmlFile)) {
            return null;
        }
        List<UIAction> res = null;
        InputStream xmlStream = null;
        try {
            xmlStream = new FileInputStream(xmlFile);
            res = xmlParserAppAction(xmlStream);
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
     * Does not close the stream, leaving that to the caller as the File overload does. A null
     * result can mean a null stream, getXmlPullParser giving null, a parse error or no closing
     * appAction tag, and callers cannot tell these apart.
     */
    public List<UIAction> xmlParserAppAction(InputStream xmlStream) {
        if (xmlStream == null) {
            return null;
        }
        XmlPullParser xmlPullParser = getXmlPullParser();
        if (xmlPullParser == null) {
            return null;
        }
        try {
            xmlPullParser.setInput(xmlStream, "UTF-8");
            return parseAppActions(xmlPullParser);
        } catch (Exception exp) {
            Log.e(TAG, exp.getMessage());
            return null;
        }
    }


}
