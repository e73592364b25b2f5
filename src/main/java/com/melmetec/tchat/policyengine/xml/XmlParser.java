/*
 * Base for XML readers that hold one namespace-aware pull parser per instance and share reflection
 * helpers that map an element's attributes and text onto a bean's declared fields. Both element
 * helpers start at the parser's current event, create the bean on the named start tag, return it
 * on the matching end tag, and log any exception and return null.
 */
package com.melmetec.tchat.policyengine.xml;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.lang.reflect.Field;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public abstract class XmlParser {

    protected static final String TAG = "XmlParser";

    /**
     * Created in the constructor and handed out by getXmlPullParser; it is null when the factory
     * fails, which callers must check.
     */
    protected XmlPullParser xmlParser = null;

    public XmlParser() {
        try {
            XmlPullParserFactory xppFactory = XmlPullParserFactory.newInstance();
            xppFactory.setNamespaceAware(true);

            xmlParser = xppFactory.newPullParser();
        } catch (XmlPullParserException exp) {
            Log.e(TAG, exp.getMessage());
            xmlParser = null;
        }
    }

    protected boolean isRegularFile(File file) {
        return file != null && file.exists() && file.isFile();
    }

    /**
     * 解析以属性为主的节点
     *
     * @param xmlParser 解析器
     * @param tag       想要解析的元素节点名
     * @param cls       对象类型
     * @param <T>       泛型
     * @return 对象实例
     */
    protected <T> T parseAttributeElement(XmlPullParser xmlParser, String tag, Class<T> cls) {
        try {
            T t = null;

            int evtType = xmlParser.getEventType();
            // Only fields declared directly on cls are matched, so inherited fields never receive
            // attribute values.
            Field[] fields = cls.getDeclaredFields();
            do {
                String strTag = xmlParser.getName();

                switch (evtType) {
                    case XmlPullParser.START_TAG:
                        if (tag.equals(strTag)) {
                            // newInstance needs an accessible no-argument constructor; otherwise
                            // the exception is logged and null returned.
                            t = cls.newInstance();
                        }

                        // Attributes of every start tag up to the closing tag are applied, nested
                        // elements included, so a nested element's attribute can overwrite one
                        // with the same name from the outer element.
                        int attrCount = xmlParser.getAttributeCount();
                        for (int i = 0; i < attrCount; i++) {
                            String attributeName = xmlParser.getAttributeName(i);
                            String value = xmlParser.getAttributeValue(i);
                            setFieldValue(fields, t, attributeName, value);
                        }

                        break;

                    case XmlPullParser.END_TAG:
                        if (tag.equals(strTag)) {
                            return t;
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

    public XmlPullParser getXmlPullParser() {
        return xmlParser;
    }

    /**
     * 解析节点值主要存放在节点间的值的对象
     *
     * @param xmlParser       解析器
     * @param tag             想要解析的元素节点名
     * @param cls             对象类型
     * @param elementValueTag 节点值的属性名
     * @param <T>             泛型
     * @return 对象实例
     */
    protected <T> T parseElementWithText(XmlPullParser xmlParser, String tag, Class<T> cls, String elementValueTag) {
        try {
            T t = null;

            int evtType = xmlParser.getEventType();
            Field[] fields = cls.getDeclaredFields();
            do {
                String strTag = xmlParser.getName();

                switch (evtType) {
                    case XmlPullParser.START_TAG:
                        if (tag.equals(strTag)) {
                            t = cls.newInstance();
                        }

                        int attrCount = xmlParser.getAttributeCount();
                        for (int i = 0; i < attrCount; i++) {
                            String attributeName = xmlParser.getAttributeName(i);
                            String value = xmlParser.getAttributeValue(i);
                            setFieldValue(fields, t, attributeName, value);
                        }

                        break;
                    case XmlPullParser.TEXT:
                        // Whitespace-only text, such as indentation between tags, trims to empty
                        // and is ignored, so it cannot overwrite an earlier value.
                        String value = xmlParser.getText().trim();
                        if (!TextUtils.isEmpty(value)) {
                            // Example: <property name="k"> v </property> with elementValueTag
                            // "value" sets a field named name to "k" and a field named value to
                            // "v", if cls declares them.
                            setFieldValue(fields, t, elementValueTag, value);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (tag.equals(strTag)) {
                            return t;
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
     * 解析节点,对象属性名默认为value
     *
     * @param xmlParser 解析器
     * @param tag       想要解析的元素节点名
     * @param cls       对象类型
     * @param <T>       泛型
     * @return 对象实例
     */
    protected <T> T parseElement(XmlPullParser xmlParser, String tag, Class<T> cls) {
        return parseElementWithText(xmlParser, tag, cls, "value");
    }

    /**
     * 通过反射给Object对象赋值.
     * note:Field case-sensitive
     */
    private void setFieldValue(Field[] fields, Object object, String fieldName, String fieldValue) {
        // Matching is exact and case-sensitive; an attribute with no same-named field is ignored.
        for (Field field : fields) {
            try {
                if (!field.getName().equals(fieldName)) {
                    continue;
                }

                field.setAccessible(true);
                // The raw string is assigned, so a field of another type makes set throw
                // IllegalArgumentException, which is not caught here and ends the calling parse
                // method with null.
                field.set(object, fieldValue);
                // Declared field names are unique within a class, so the first match is the only
                // one.
                return;
            } catch (IllegalAccessException e) {
                Log.e(TAG, e.getMessage());
            }
        }
    }

}
