/*
 * Turns a UTF-8 XML stream, file or file path into a list of UIActionMap beans by walking one
 * shared pull parser through nested helper methods. The String and File overloads of
 * xmlParserActionMap both lead to the InputStream overload, which hands the inherited parser to
 * parseActionMaps. That method descends into parseUIAction, then into parseLog2Action and
 * parseAppLog, or into parseTriggerCondition, parseTrigger and parseAppLogData, while the base
 * class's reflection helpers fill the leaf beans. Each helper must be entered while the parser
 * sits on its own start tag, reads from that current event, and returns at its matching end tag,
 * so the caller's next() resumes right after the child. Any exception inside a helper is logged
 * and turns that level's result into null.
 */
package com.melmetec.tchat.policyengine.xml;

import android.text.TextUtils;
import android.util.Log;

import com.melmetec.tchat.policyengine.bean.UIActionMap;
import com.melmetec.tchat.util.JsonTools;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * 解析行为映射的xml文件
 *
 */
public class UIActionMapXmlParser extends XmlParser {

    /**
     * 解析appLogData
     *
     * @param xmlParser 解析器
     * @return 对象实例
     */
    private UIActionMap.AppLogData parseAppLogData(XmlPullParser xmlParser) {
        // Starts from the current event rather than calling next(), so the caller must hand over
        // the parser positioned on the appLogData start tag; the loop then consumes events up to
        // the matching end tag and returns there. Only the first logID attribute is read, and each
        // nested property element becomes a bean whose "value" field holds its trimmed text.
        try {
            UIActionMap.AppLogData appLogData = null;
            List<UIActionMap.Property> propertyList = null;

            int evtType = xmlParser.getEventType();
            do {
                String tag = xmlParser.getName();

                switch (evtType) {
                    case XmlPullParser.START_TAG:
                        if ("appLogData".equals(tag)) {
                            appLogData = new UIActionMap.AppLogData();
                            int attrCount = xmlParser.getAttributeCount();
                            for (int i = 0; i < attrCount; i++) {
                                String attributeName = xmlParser.getAttributeName(i);
                                String value = xmlParser.getAttributeValue(i);
                                if ("logID".equals(attributeName)) {
                                    appLogData.setLogID(value);
                                    break;
                                }
                            }
                        } else if ("property".equals(tag)) {
                            // The list is created lazily, so an appLogData without property
                            // children gets a null property list, not an empty one.
                            if (propertyList == null) {
                                propertyList = new ArrayList<>(1);
                            }

                            // parseElement advances the shared parser to the property end tag, so
                            // this loop's next() continues with the following sibling.
                            UIActionMap.Property property = parseElement(xmlParser, "property", UIActionMap.Property.class);
                            if (property != null) {
                                propertyList.add(property);
                            }
                        }

                        break;

                    case XmlPullParser.END_TAG:
                        if ("appLogData".equals(tag)) {
                            appLogData.setPropertyList(propertyList);
                            return appLogData;
                        }
                        break;

                    default:
                        break;
                }

                // Events already consumed by a nested helper are not revisited, because that
                // helper moved the same parser forward.
                evtType = xmlParser.next();
            } while (evtType != XmlPullParser.END_DOCUMENT);
        } catch (Exception exp) {
            Log.e(TAG, exp.getMessage());
        }

        // Reached when the document ends before the appLogData end tag or after a logged
        // exception.
        return null;
    }

    /**
     * 解析 appLog 元素
     *
     * @param xmlParser 解析器
     * @return 对象实例
     */
    private UIActionMap.AppLog parseAppLog(XmlPullParser xmlParser) {
        // Like parseAppLogData, this must be called on the appLog start tag and returns at its end
        // tag; propertyMap children are read purely from their attributes.
        try {
            UIActionMap.AppLog appLog = null;
            List<UIActionMap.PropertyMap> propertyMapList = null;

            int evtType = xmlParser.getEventType();
            do {
                String tag = xmlParser.getName();

                switch (evtType) {
                    case XmlPullParser.START_TAG:
                        if ("appLog".equals(tag)) {
                            appLog = new UIActionMap.AppLog();
                            int attrCount = xmlParser.getAttributeCount();
                            for (int i = 0; i < attrCount; i++) {
                                String attributeName = xmlParser.getAttributeName(i);
                                String value = xmlParser.getAttributeValue(i);
                                if ("logID".equals(attributeName)) {
                                    // The break stops the attribute scan at the first logID, so
                                    // later attributes are not examined.
                                    appLog.setLogID(value);
                                    break;
                                }
                            }
                        } else if ("propertyMap".equals(tag)) {
                            // parseAttributeElement copies each attribute whose name equals a
                            // field declared on PropertyMap into that field and leaves the parser
                            // on the propertyMap end tag.
                            UIActionMap.PropertyMap propertyMap = parseAttributeElement(xmlParser, "propertyMap", UIActionMap.PropertyMap.class);
                            // 源属性名和目标属性名不一样的才加入列表,相同的忽略.
                            if (!TextUtils.equals(propertyMap.getSourceProperty().trim(), propertyMap.getTargetProperty().trim())) {
                                // Example for the filter above: sourceProperty "name " and
                                // targetProperty "name" trim to equal strings and are dropped,
                                // while "name" and "title" are kept; if every mapping is dropped
                                // the list stays null.
                                if (propertyMapList == null) {
                                    propertyMapList = new ArrayList<>(4);
                                }
                                propertyMapList.add(propertyMap);
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if ("appLog".equals(tag)) {
                            appLog.setPropertyMapList(propertyMapList);
                            return appLog;
                        }
                        break;

                    default:
                        break;
                }

                evtType = xmlParser.next();
            } while (evtType != XmlPullParser.END_DOCUMENT);
        } catch (Exception exp) {
            Log.e(TAG, exp.getMessage());
        }

        return null;
    }

    /**
     * 解析log2Action
     *
     * @param xmlParser 解析器
     * @return 对象实例
     */
    private UIActionMap.Log2Action parseLog2Action(XmlPullParser xmlParser) {
        // Entered on the log2Action start tag; collects appLog children in document order and
        // returns at the log2Action end tag, with a null list when there were none.
        try {
            UIActionMap.Log2Action log2Action = null;
            List<UIActionMap.AppLog> appLogList = null;

            int evtType = xmlParser.getEventType();
            do {
                String tag = xmlParser.getName();

                switch (evtType) {
                    case XmlPullParser.START_TAG:
                        if ("log2Action".equals(tag)) {
                            log2Action = new UIActionMap.Log2Action();
                        } else if ("appLog".equals(tag)) {
                            if (appLogList == null) {
                                appLogList = new ArrayList<>(1);
                            }
                            // parseAppLog leaves the parser on the appLog end tag, so the
                            // propertyMap elements inside it never reach this loop.
                            UIActionMap.AppLog appLog = parseAppLog(xmlParser);
                            if (appLog != null) {
                                appLogList.add(appLog);
                            }
                        }

                        break;
                    case XmlPullParser.END_TAG:
                        if ("log2Action".equals(tag)) {
                            log2Action.setAppLogList(appLogList);
                            return log2Action;
                        }
                        break;
                    default:
                        break;
                }

                evtType = xmlParser.next();
            } while (evtType != XmlPullParser.END_DOCUMENT);
        } catch (Exception exp) {
            Log.e(TAG, exp.getMessage());
        }

        return null;
    }

    /**
     * 解析UIActionMap.TriggerCondition对象
     *
     * @param xmlParser 解析器
     * @return 对象实例
     */
    private UIActionMap.TriggerCondition parseTriggerCondition(XmlPullParser xmlParser) {
        // Same pattern for triggerConditions: triggers for which parseTrigger returns null are
        // left out, and the rest keep document order.
        try {
            UIActionMap.TriggerCondition triggerCondition = null;
            List<UIActionMap.Trigger> triggerList = null;

            int evtType = xmlParser.getEventType();
            do {
                String tag = xmlParser.getName();

                switch (evtType) {
                    case XmlPullParser.START_TAG:
                        if ("triggerConditions".equals(tag)) {
                            triggerCondition = new UIActionMap.TriggerCondition();
                        } else if ("trigger".equals(tag)) {
                            if (triggerList == null) {
                                triggerList = new ArrayList<>(1);
                            }
                            // A trigger rejected for its osType returns while the parser is still
                            // on its start tag; this loop then walks over that trigger's children
                            // itself, and because it reacts only to trigger and triggerConditions
                            // tags, their appLogData elements are passed over.
                            UIActionMap.Trigger trigger = parseTrigger(xmlParser);
                            if (trigger != null) {
                                triggerList.add(trigger);
                            }
                        }

                        break;
                    case XmlPullParser.END_TAG:
                        if ("triggerConditions".equals(tag)) {
                            triggerCondition.setTriggerList(triggerList);
                            return triggerCondition;
                        }
                        break;
                    default:
                        break;
                }

                evtType = xmlParser.next();
            } while (evtType != XmlPullParser.END_DOCUMENT);
        } catch (Exception exp) {
            Log.e(TAG, exp.getMessage());
        }

        return null;
    }

    /**
     * 解析Trigger对象
     *
     * @param xmlParser 解析器
     * @return 对象实例
     */
    private UIActionMap.Trigger parseTrigger(XmlPullParser xmlParser) {
        // A Trigger bean is created only when the osType attribute is exactly "android", compared
        // case-sensitively; any other osType returns null at once, and a trigger with no osType
        // attribute is read through to its end tag but still yields null.
        try {
            UIActionMap.Trigger trigger = null;
            List<UIActionMap.AppLogData> appLogDataList = null;

            int evtType = xmlParser.getEventType();
            do {
                String tag = xmlParser.getName();

                switch (evtType) {
                    case XmlPullParser.START_TAG:
                        if ("trigger".equals(tag)) {
                            int attrCount = xmlParser.getAttributeCount();
                            for (int i = 0; i < attrCount; i++) {
                                String attributeName = xmlParser.getAttributeName(i);
                                String value = xmlParser.getAttributeValue(i);
                                if ("osType".equals(attributeName)) {
                                    // Returning here leaves the parser on this trigger's start
                                    // tag, not its end tag; the caller's loop resumes from there.
                                    if (!value.equals("android")) {
                                        return null;
                                    } else {
                                        trigger = new UIActionMap.Trigger();
                                        trigger.setOsType(value);
                                        break;
                                    }
                                }
                            }
                        } else if ("appLogData".equals(tag)) {
                            if (appLogDataList == null) {
                                appLogDataList = new ArrayList<>(1);
                            }
                            UIActionMap.AppLogData appLogData = parseAppLogData(xmlParser);
                            if (appLogData != null) {
                                appLogDataList.add(appLogData);
                            }
                        }

                        break;
                    case XmlPullParser.END_TAG:
                        if ("trigger".equals(tag)) {
                            // The null check covers a trigger without osType: its appLogData
                            // children were parsed but are discarded.
                            if (trigger != null) {
                                trigger.setAppLogDataList(appLogDataList);
                            }

                            return trigger;
                        }
                        break;
                    default:
                        break;
                }

                evtType = xmlParser.next();
            } while (evtType != XmlPullParser.END_DOCUMENT);
        } catch (Exception exp) {
            Log.e(TAG, exp.getMessage());
        }

        return null;
    }

    /**
     * 解析ActionMaps对象
     *
     * @param xmlParser 解析器
     * @return 对象实例
     */
    private List<UIActionMap> parseActionMaps(XmlPullParser xmlParser) {
        // Scanning starts at the current event, which is START_DOCUMENT when called from
        // xmlParserActionMap; every start tag before the UIActionMap element is skipped because
        // the list is still null.
        try {
            List<UIActionMap> uiActionMapList = null;
            // Holds the version from the most recent logVersion start tag and is copied onto each
            // UIAction parsed after it; it stays empty if no version attribute was seen first.
            String logVersion = "";
            int evtType = xmlParser.getEventType();
            while (evtType != XmlPullParser.END_DOCUMENT) {
                String tag = xmlParser.getName();

                switch (evtType) {
                    case XmlPullParser.START_TAG:
                        if ("UIActionMap".equals(tag)) {
                            // A second UIActionMap start tag replaces the list, dropping what was
                            // gathered so far.
                            uiActionMapList = new ArrayList<>(4);
                        }

                        if (uiActionMapList == null) {
                            break;
                        }

                        if ("logVersion".equals(tag)) {
                            int attrCount = xmlParser.getAttributeCount();
                            if (attrCount > 0) {
                                for (int i = 0; i < attrCount; i++) {
                                    String attributeName = xmlParser.getAttributeName(i);
                                    String value = xmlParser.getAttributeValue(i);
                                    if ("version".equals(attributeName)) {
                                        logVersion = value;
                                        break;
                                    }
                                }
                            }
                        } else if ("UIAction".equals(tag)) {
                            UIActionMap uiActionMap = parseUIAction(xmlParser);
                            if (uiActionMap != null) {
                                uiActionMap.setLogVersion(logVersion);
                                uiActionMapList.add(uiActionMap);
                            }
                        }

                        break;

                    case XmlPullParser.END_TAG:
                        // The result is returned at the logVersion end tag, not at the UIActionMap
                        // end tag. Example: <UIActionMap><logVersion version="2"><UIAction
                        // actionID="a"/></logVersion></UIActionMap> yields one UIActionMap with
                        // actionID "a" and logVersion "2", returned when </logVersion> is reached;
                        // if the document ends without that end tag, null comes back.
                        if ("logVersion".equals(tag)) {
                            return uiActionMapList;
                        }
                        break;

                    default:
                        break;
                }

                evtType = xmlParser.next();
            }
        } catch (Exception exp) {
            Log.e(TAG, exp.getMessage());
        }

        return null;
    }

    /**
     * 解析UIAction对象
     *
     * @param xmlParser 解析器
     * @return 对象实例
     */
    private UIActionMap parseUIAction(XmlPullParser xmlParser) {
        // Entered on a UIAction start tag; fills actionID from the first matching attribute, then
        // delegates its log2Action and triggerConditions children, which may come in either order;
        // a child that yields null leaves that property unset, and a repeated child overwrites the
        // earlier one.
        try {
            UIActionMap uiActionMap = null;

            int evtType = xmlParser.getEventType();
            while (evtType != XmlPullParser.END_DOCUMENT) {
                String tag = xmlParser.getName();

                switch (evtType) {
                    case XmlPullParser.START_TAG:
                        if ("UIAction".equals(tag)) {
                            uiActionMap = new UIActionMap();
                            int attrCount = xmlParser.getAttributeCount();
                            for (int i = 0; i < attrCount; i++) {
                                String attributeName = xmlParser.getAttributeName(i);
                                String value = xmlParser.getAttributeValue(i);
                                if ("actionID".equals(attributeName)) {
                                    uiActionMap.setActionID(value);
                                    break;
                                }
                            }
                        } else if ("log2Action".equals(tag)) {
                            // Child helpers return on their own end tags, so tags such as appLog
                            // or trigger nested inside them never reach this switch.
                            UIActionMap.Log2Action log2Action = parseLog2Action(xmlParser);
                            if (log2Action != null) {
                                uiActionMap.setLog2Action(log2Action);
                            }
                        } else if ("triggerConditions".equals(tag)) {
                            UIActionMap.TriggerCondition triggerCondition = parseTriggerCondition(xmlParser);
                            if (triggerCondition != null) {
                                uiActionMap.setTriggerCondition(triggerCondition);
                            }
                        }

                        break;

                    case XmlPullParser.END_TAG:
                        if ("UIAction".equals(tag)) {
                            return uiActionMap;
                        }
                        break;

                    default:
                        break;
                }

                evtType = xmlParser.next();
            }
        } catch (Exception exp) {
            Log.e(TAG, exp.getMessage());
        }

        return null;
    }

    public List<UIActionMap> xmlParserActionMap(String filePath) {
        // Null or empty paths return null without touching the file system.
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }

        File file = new File(filePath);
        return xmlParserActionMap(file);
    }

    public List<UIActionMap> xmlParserActionMap(File policyXmlFile) {
        // A null, missing or directory path returns null, since the base-class check requires an
        // existing regular file.
        if(!isRegularFile(policyXmlFile)) {
            return null;
        }

        FileInputStream in = null;
        try {
            in = new FileInputStream(policyXmlFile);
            // The stream stays open while the whole document is parsed and is closed in the
            // finally block only after parsing returns.
            return xmlParserActionMap(in);
        } catch (IOException exp) {
            // Only IOException, such as FileNotFoundException from opening the file, is caught
            // here; the stream overload handles its own parse exceptions.
            Log.e(TAG, exp.getMessage());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    Log.e(TAG, e.getMessage());
                }
            }
        }

        // Reached only when opening the stream failed.
        return null;
    }

    public List<UIActionMap> xmlParserActionMap(InputStream in) {
        if(in == null) {
            return null;
        }

        // The parser is created once per instance by the XmlParser constructor and is null if
        // creation failed; setInput below resets it, so one instance can parse several documents
        // one after another.
        XmlPullParser xmlParser = getXmlPullParser();
        if (xmlParser == null) {
            return null;
        }

        try {
            // The encoding is fixed to UTF-8 rather than taken from the XML declaration.
            xmlParser.setInput(in, "UTF-8");
            List<UIActionMap> uiActionMapList = parseActionMaps(xmlParser);
            // The parsed list, possibly null, is serialized to JSON for the debug log on every
            // call.
            Log.d(TAG, "xmlParserActionMap: " + JsonTools.bean2Json(uiActionMapList));
            return uiActionMapList;
        } catch(Exception exp) {
            Log.e(TAG, exp.getMessage());
        }

        return null;
    }

}
