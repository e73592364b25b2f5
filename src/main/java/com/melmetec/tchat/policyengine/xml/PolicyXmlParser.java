/*
 * Turns a UTF-8 policy XML document into a Policy object tree using an XmlPullParser. The public
 * xmlParser overloads reduce a path, a File or a stream to one parser and hand it to parsePolicy.
 * parsePolicy walks the events and, on each recognised start tag, calls a nested parse method for
 * that element. Each nested method is entered while the parser sits on its own start tag and
 * returns at the matching end tag, so the caller's next call to next() resumes right after that
 * element. A nested method returns null when it reaches the end of the document or catches an
 * exception, and the caller either stores that null or skips it.
 */
package com.melmetec.tchat.policyengine.xml;

import android.text.TextUtils;
import android.util.Log;

import com.melmetec.tchat.policyengine.bean.EventCondition;
import com.melmetec.tchat.policyengine.bean.EventTrigger;
import com.melmetec.tchat.policyengine.bean.EventTrigger.Action;
import com.melmetec.tchat.policyengine.bean.EventTrigger.ActionProperty;
import com.melmetec.tchat.policyengine.bean.EventTrigger.AppVer;
import com.melmetec.tchat.policyengine.bean.EventTrigger.Device;
import com.melmetec.tchat.policyengine.bean.EventTrigger.EventTime;
import com.melmetec.tchat.policyengine.bean.EventTrigger.JoinTime;
import com.melmetec.tchat.policyengine.bean.EventTrigger.PopFreq;
import com.melmetec.tchat.policyengine.bean.EventTrigger.TriggerLimit;
import com.melmetec.tchat.policyengine.bean.Policy;
import com.melmetec.tchat.policyengine.bean.PolicyMessage;
import com.melmetec.tchat.policyengine.bean.PolicyMessage.ContentInfo;
import com.melmetec.tchat.policyengine.bean.PostChannel;
import com.melmetec.tchat.policyengine.bean.PostChannel.ArrowGuide;
import com.melmetec.tchat.policyengine.bean.PostChannel.WindowAttr;
import com.melmetec.tchat.policyengine.bean.Role;
import com.melmetec.tchat.policyengine.bean.TerminationRule;
import com.melmetec.tchat.policyengine.bean.TimerTrigger;
import com.melmetec.tchat.policyengine.bean.TimerTrigger.DayOffset;
import com.melmetec.tchat.policyengine.bean.TimerTrigger.SendPeriod;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Uses the XmlParser base for the TAG used in logging, getXmlPullParser, isRegularFile and the
 * parseElement and parseElementWithText helpers. It declares no fields, so each parse works only
 * on the parser passed in.
 */
public class PolicyXmlParser extends XmlParser {

	/*******************************************************************************************************************************************
	 * 解析有限状态开始
	 * ******************************************************************************************************************************************
	 */
	// 解析Policy开始
	private Policy parsePolicy(XmlPullParser parser) {
		// Starts from the current event rather than calling next() first, so the first START_TAG
		// handled can be the policy element itself. The Policy is returned only when the policy
		// end tag is reached; reaching END_DOCUMENT first, or any exception, gives null.
		int event;
		Policy policy = null;
		try {
			event = parser.getEventType();
			// Messages are gathered here and set on the Policy when a contents end tag closes; if
			// no contents end tag appears, the collected messages are not set on it.
			List<PolicyMessage> policyMessageList = null;
			while (event != XmlPullParser.END_DOCUMENT) {
				String tag = parser.getName();

				switch (event) {
				case XmlPullParser.START_TAG:
					// A later policy start tag replaces any Policy built so far.
					if ("policy".equals(tag)) {
						policy = new Policy();
					}

					// Any child tag seen before the policy start tag is skipped, because there is
					// no object yet to hold it.
					if (policy == null) {
						break;
					}

					if ("postChannel".equals(tag)) {
						PostChannel postChannel = parsePostChannel(parser);
						policy.setPostChannel(postChannel);
					} else if ("message".equals(tag)) {
						// A null result from parseMessage is dropped rather than added to the
						// list.
						PolicyMessage message = parseMessage(parser);
						if (message != null) {
							if (policyMessageList == null) {
								policyMessageList = new ArrayList<PolicyMessage>();
							}
							policyMessageList.add(message);
						}
					} else if ("terminationRules".equals(tag)) {
						TerminationRule terminationRule = parseTerminationRules(parser);
						if (terminationRule != null) {
							policy.setTerminationRule(terminationRule);
						}
					} else if ("version".equals(tag)) {
						// nextText leaves the parser on the element's end tag, so the next() at
						// the bottom of the loop moves past that element.
						policy.setVersion(parser.nextText());
					} else if ("policyId".equals(tag)) {
						policy.setPolicyId(parser.nextText());
					} else if ("startTime".equals(tag)) {
						policy.setStartTime(parser.nextText());
					} else if ("endTime".equals(tag)) {
						policy.setEndTime(parser.nextText());
					}

					break;

				case XmlPullParser.END_TAG:
					if ("contents".equals(tag)) {
						if (policyMessageList != null) {
							policy.setPolicyMessageList(policyMessageList);
						}
					} else if ("policy".equals(tag)) {
						// Ids known only at policy level are pushed down to every trigger here, at
						// the end tag, so this works even when policyId comes after the messages.
						// Example: policyId P1 and a message whose ContentInfo reports content id
						// C7 give each event and timer trigger of that message policyId P1 and
						// contentId C7. A message with no ContentInfo gives its triggers an empty
						// content id.
						if (policy != null) {
							List<PolicyMessage> plist = policy.getPolicyMessageList();
							if (plist != null) {
								for (PolicyMessage pm : plist) {
									ContentInfo c = pm.getContentInfo();
									List<EventTrigger> elist = pm.getEventTriggerList();
									if (elist != null) {
										for (EventTrigger et : elist) {
											et.setPolicyId(policy.getPolicyId());
											et.setContentId(c == null ? "" : c
													.getContentId());
										}
									}
									List<TimerTrigger> tlist = pm
											.getTimerTriggerList();
									if (tlist != null) {
										for (TimerTrigger tt : tlist) {
											tt.setPolicyId(policy.getPolicyId());
											tt.setContentId(c == null ? "" : c
													.getContentId());
										}
									}
								}
							}
						}
						return policy;
					}
				}
				event = parser.next();
			}
		} catch (Exception e) {
			// Catches every exception type, including runtime ones thrown by nested methods, logs
			// only the message and falls through to null.
			Log.e(TAG, e.getMessage());
		}

		return null;
	}

	// 解析Policy结束

	// 解析PostChannel开始
	private PostChannel parsePostChannel(XmlPullParser parser) {
		// Returns the PostChannel at its end tag. Text is read from children named channel and
		// seviceWindow; windowAttr and arrowGuide children are handed to their own parse methods.
		// Any other child is passed over.
		int event;
		PostChannel postChannel = null;
		try {
			event = parser.getEventType();
			// Like the other nested loops, this stops only at the end of the document. If no
			// postChannel end tag comes, the rest of the input is consumed and null is returned,
			// which leaves parsePolicy nothing more to read.
			while (event != XmlPullParser.END_DOCUMENT) {
				String tag = parser.getName();

				switch (event) {
				case XmlPullParser.START_TAG:
					if ("postChannel".equals(tag)) {
						postChannel = new PostChannel();
					} else if ("channel".equals(tag)) {
						// The child setters assume the postChannel start tag came first. A child
						// before it throws a runtime exception, which the catch below turns into a
						// null result.
						postChannel.setChannel(parser.nextText());
					} else if ("seviceWindow".equals(tag)) {
						postChannel.setServiceWindow(parser.nextText());
					} else if ("windowAttr".equals(tag)) {
						WindowAttr windowAttr = parseWindowAttr(parser);
						postChannel.setWindowAttr(windowAttr);
					} else if ("arrowGuide".equals(tag)) {
						ArrowGuide arrowGuide = parseArrowGuide(parser);
						postChannel.setArrowGuide(arrowGuide);
					}
					break;

				case XmlPullParser.END_TAG:
					if ("postChannel".equals(tag)) {
						return postChannel;
					}
					break;
				}
				event = parser.next();
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
		return null;
	}

	// 解析PostChannel结束

	// 解析windowAttr开始
	private WindowAttr parseWindowAttr(XmlPullParser parser) {
		// The same walk applied to windowAttr: popType, popLocation and popFreq are stored as raw
		// text. Only XML and IO exceptions are caught here, so a runtime exception passes on to
		// the caller's handler.
		int event;
		WindowAttr windowAttr = null;
		try {
			event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				String tag = parser.getName();

				switch (event) {
				case XmlPullParser.START_TAG:
					if ("windowAttr".equals(tag)) {
						windowAttr = new WindowAttr();
					} else if ("popType".equals(tag)) {
						windowAttr.setPopType(parser.nextText());
					} else if ("popLocation".equals(tag)) {
						windowAttr.setPopLocation(parser.nextText());
					} else if ("popFreq".equals(tag)) {
						windowAttr.setPopFreq(parser.nextText());
					}
					break;

				case XmlPullParser.END_TAG:
					if ("windowAttr".equals(tag)) {
						return windowAttr;
					}
					break;
				}
				event = parser.next();
			}
		} catch (XmlPullParserException | IOException e) {
			Log.e(TAG, e.getMessage());
		}
		return null;
	}

	// 解析windowAttr结束
	
	// 解析箭头引导开始
	private ArrowGuide parseArrowGuide(XmlPullParser parser) {
		// Reads only the attributes of the arrowGuide start tag and ignores any child elements. It
		// returns at the matching end tag, which for an empty element is reported straight after
		// the start tag.
		int event;
		ArrowGuide arrowGuide = null;
		try {
			event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				String tag = parser.getName();

				switch (event) {
				case XmlPullParser.START_TAG:
					if ("arrowGuide".equals(tag)) {
						arrowGuide = new ArrowGuide();
						int n = parser.getAttributeCount();
						// Every attribute is scanned, so their order does not matter. Unknown
						// names are ignored, and a repeated name keeps its last value.
						for (int i = 0; i < n; i++) {
							String mArrowGuidePageType = parser.getAttributeName(i);
							String mValue = parser.getAttributeValue(i);
							if ("arrowGuidePageType".equals(mArrowGuidePageType)) {
								arrowGuide.setArrowGuidePageType(mValue);
							} else if ("arrowGuidePosition".equals(mArrowGuidePageType)) {
								arrowGuide.setArrowGuidePosition(mValue);
							}
						}
					} 
					break;
				case XmlPullParser.END_TAG:
					if ("arrowGuide".equals(tag)) {
						return arrowGuide;
					}
					break;
				}
				event = parser.next();
			}
		} catch (XmlPullParserException | IOException e) {
			Log.e(TAG, e.getMessage());
		}
		return null;
	}
	// 解析箭头引导结束

	// 解析message开始
	private PolicyMessage parseMessage(XmlPullParser parser) {
		// Trigger lists are created only when needed, with room for one entry, and attached only
		// at the message end tag. A message with no triggers leaves those lists unset rather than
		// empty.
		int event;
		PolicyMessage policyMessage = null;
		List<TimerTrigger> timerTriggerList = null;
		List<EventTrigger> eventTriggerList = null;
		try {
			event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				String tag = parser.getName();

				switch (event) {
				case XmlPullParser.START_TAG:
					if ("message".equals(tag)) {
						policyMessage = new PolicyMessage();
					} else if ("timerTrigger".equals(tag)) {
						if (timerTriggerList == null) {
							timerTriggerList = new ArrayList<TimerTrigger>(1);
						}
						TimerTrigger timerTrigger = parseTimerTrigger(parser);
						timerTriggerList.add(timerTrigger);
					} else if ("operationCondition".equals(tag)) {
						if (eventTriggerList == null) {
							eventTriggerList = new ArrayList<EventTrigger>(1);
						}
						EventTrigger eventTrigger = parseOperationCondition(parser);
						eventTriggerList.add(eventTrigger);
					} else if ("content".equals(tag)) {
						ContentInfo contentInfo = parseElementWithText(
								parser, "content", ContentInfo.class,
								"contentId");
						policyMessage.setContentInfo(contentInfo);
					}
					break;

				case XmlPullParser.END_TAG:
					if ("message".equals(tag)) {
						if (timerTriggerList != null) {
							policyMessage.setTimerTriggerList(timerTriggerList);
						}
						if (eventTriggerList != null) {
							policyMessage
									.setEventTriggerList(eventTriggerList);
						}
						// Returning at this end tag leaves the parser on it, and parsePolicy's
						// next() then moves on to the following sibling.
						return policyMessage;
					}
					break;
				}
				event = parser.next();
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
		return null;
	}

	// 解析message结束

	// 解析终止规则开始
	private TerminationRule parseTerminationRules(XmlPullParser parser) {
		// Collects every non-null eventCondition below terminationRules into one list. When there
		// are none, the list handed over at the end tag is null rather than empty.
		int event;
		TerminationRule terminationRules = null;
		try {
			event = parser.getEventType();
			List<EventCondition> eventConditionList = null;
			while (event != XmlPullParser.END_DOCUMENT) {
				String tag = parser.getName();
				switch (event) {
				case XmlPullParser.START_TAG:
					if ("terminationRules".equals(tag)) {
						terminationRules = new TerminationRule();
					} else if ("eventCondition".equals(tag)) {
						EventCondition eventCondition = parseEventCondition(parser);
						if (eventCondition != null) {
							if (eventConditionList == null) {
								eventConditionList = new ArrayList<EventCondition>();
							}
							eventConditionList.add(eventCondition);
						}
					}
					break;

				case XmlPullParser.END_TAG:
					if ("terminationRules".equals(tag)) {
						terminationRules.setEventConditionList(eventConditionList);
						return terminationRules;
					}
					break;
				}
				event = parser.next();
			}
		} catch (XmlPullParserException | IOException e) {
			Log.e(TAG, e.getMessage());
		}
		return null;
	}

	// 解析终止规则结束

	// 解析定时触发规则开始
	private TimerTrigger parseTimerTrigger(XmlPullParser parser) {
		// Builds a TimerTrigger from its id attribute and its sendPeriod and sendType children,
		// and returns at the timerTrigger end tag.
		int event;
		TimerTrigger timerTrigger = null;
		try {
			event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				String startTag = parser.getName();
				switch (event) {
				case XmlPullParser.START_TAG:
					if ("timerTrigger".equals(startTag)) {
						timerTrigger = new TimerTrigger();
						int n = parser.getAttributeCount();
						if (n > 0) {
							// Stops at the first attribute named id, so only that one is kept; all
							// other attributes are ignored.
							for (int i = 0; i < n; i++) {
								String attrName = parser.getAttributeName(i);
								String value = parser.getAttributeValue(i);
								if ("id".equals(attrName)) {
									timerTrigger.setId(value);
									break;
								}
							}
						}
					} else if ("sendPeriod".equals(startTag)) {
						SendPeriod sendPeriod = parseSendPeriod(parser);
						timerTrigger.setSendPeriod(sendPeriod);
					} else if ("sendType".equals(startTag)) {
						// sendType is stored untrimmed, unlike sendCount in parseSendPeriod.
						timerTrigger.setSendType(parser.nextText());
					}
					break;

				case XmlPullParser.END_TAG:
					if ("timerTrigger".equals(startTag)) {
						return timerTrigger;
					}
					break;
				}
				event = parser.next();
			}
		} catch (XmlPullParserException | IOException e) {
			Log.e(TAG, e.getMessage());
		}
		return null;
	}

	// 解析定时触发规则结束

	// 解析操作触发条件开始
	private EventTrigger parseOperationCondition(XmlPullParser parser) {
		// Builds one EventTrigger per operationCondition element. As in parsePolicy, children seen
		// before the start tag are skipped because operationCondition is still null.
		int event;
		EventTrigger operationCondition = null;
		try {
			event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				String startTag = parser.getName();
				switch (event) {
				case XmlPullParser.START_TAG:
					if ("operationCondition".equals(startTag)) {
						operationCondition = new EventTrigger();
					}

					if (operationCondition == null) {
						break;
					}

					if ("role".equals(startTag)) {
						// role, device, appVer and joinTime are mapped by the inherited
						// parseElement, which is given the element name and the target type.
						Role role = parseElement(parser, "role", Role.class);
						operationCondition.setRole(role);
					} else if ("eventCondition".equals(startTag)) {
						EventCondition eventCondition = parseEventCondition(parser);
						if (eventCondition != null) {
							operationCondition.setEventCondition(eventCondition);
							// The trigger takes its id from its eventCondition. Each non-null
							// eventCondition replaces both the condition and the trigger id, so
							// the last one wins; a null result leaves the earlier values in place.
							operationCondition.setId(eventCondition.getId());
						}
					} else if ("gender".equals(startTag)) {
						operationCondition.setGender(parser.nextText());
					} else if ("device".equals(startTag)) {
						Device device = parseElement(parser, "device",
								Device.class);
						operationCondition.setDevice(device);
					} else if ("appVer".equals(startTag)) {
						AppVer appVer = parseElement(parser, "appVer",
								AppVer.class);
						operationCondition.setAppVer(appVer);
					} else if ("joinTime".equals(startTag)) {
						JoinTime joinTime = parseElement(parser, "joinTime",
								JoinTime.class);
						operationCondition.setJoinTime(joinTime);
					} else if ("activeStatus".equals(startTag)) {
						operationCondition.setActiveStatus(parser.nextText());
					} else if ("joinStatus".equals(startTag)) {
						operationCondition.setJoinStatus(parser.nextText());
					} else if ("loginOnStatus".equals(startTag)) {
						operationCondition.setLoginOnStatus(parser.nextText());
					} else if ("triggerLimit".equals(startTag)) {
						operationCondition
								.setTriggerLimit(parseTriggerLimit(parser));
					} else if ("clickPopFreq".equals(startTag)) {
						// The element name is passed so parsePopFreq knows which end tag closes
						// the element; clickPopFreq and closePopFreq share one attribute layout.
						operationCondition
								.setClickPopFreq(parsePopFreq(parser,
										"clickPopFreq"));
					} else if ("closePopFreq".equals(startTag)) {
						operationCondition
								.setClosePopFreq(parsePopFreq(parser,
										"closePopFreq"));
					}
					break;

				case XmlPullParser.END_TAG:
					if ("operationCondition".equals(startTag)) {
						return operationCondition;
					}
					break;
				}
				event = parser.next();
			}
		} catch (XmlPullParserException | IOException e) {
			Log.e(TAG, e.getMessage());
		}
		return null;
	}

	// 解析操作条件结束

	// 解析触发限制开始
	private TriggerLimit parseTriggerLimit(XmlPullParser parser) {
		// Like parseArrowGuide, reads only the attributes of the start tag. Example: triggerLimit
		// with maxTimes 3, interval 2 and intervalUnit day stores the strings "3", "2" and "day"
		// and leaves enableInterval unset. For an empty element it returns at the end tag reported
		// right after the start tag.
		int event;
		TriggerLimit triggerLimit = null;
		try {
			event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				String tag = parser.getName();
				switch (event) {
				case XmlPullParser.START_TAG:
					if ("triggerLimit".equals(tag)) {
						triggerLimit = new TriggerLimit();
						int n = parser.getAttributeCount();
						for (int i = 0; i < n; i++) {
							String triggerLimitType = parser.getAttributeName(i);
							String mValue = parser.getAttributeValue(i);
							if ("maxTimes".equals(triggerLimitType)) {
								triggerLimit.setMaxTimes(mValue);
							} else if ("enableInterval".equals(triggerLimitType)) {
								triggerLimit.setEnableInterval(mValue);
							} else if ("interval".equals(triggerLimitType)) {
								triggerLimit.setInterval(mValue);
							} else if ("intervalUnit".equals(triggerLimitType)) {
								triggerLimit.setIntervalUnit(mValue);
							}
						}
					} 
					break;
				case XmlPullParser.END_TAG:
					if ("triggerLimit".equals(tag)) {
						return triggerLimit;
					}
					break;
				}
				event = parser.next();
			}
		} catch (XmlPullParserException | IOException e) {
			Log.e(TAG, e.getMessage());
		}
		return null;
	}
	// 解析触发限制结束

	// 解析弹出频次规则开始
	private PopFreq parsePopFreq(XmlPullParser parser, String parseTypeName) {
		int event;
		PopFreq popFreq = null;
		try {
			// A name other than the two pop frequency tags returns null before the parser is
			// touched, so the parser stays where the caller left it.
			if (!"clickPopFreq".equals(parseTypeName)
					&& !"closePopFreq".equals(parseTypeName)) {
				return null;
			}
			event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				String tag = parser.getName();
				switch (event) {
				case XmlPullParser.START_TAG:
					// Matching on parseTypeName lets one method serve both elements; the start and
					// end tags must carry that same name.
					if (parseTypeName.equals(tag)) {
						popFreq = new PopFreq();
						int n = parser.getAttributeCount();
						for (int i = 0; i < n; i++) {
							String popFreqType = parser.getAttributeName(i);
							String mValue = parser.getAttributeValue(i);
							if ("maxTimes".equals(popFreqType)) {
								popFreq.setMaxTimes(mValue);
							} else if ("enableInterval".equals(popFreqType)) {
								popFreq.setEnableInterval(mValue);
							} else if ("interval".equals(popFreqType)) {
								popFreq.setInterval(mValue);
							} else if ("intervalUnit".equals(popFreqType)) {
								popFreq.setIntervalUnit(mValue);
							}
						}
					}
					break;
				case XmlPullParser.END_TAG:
					if (parseTypeName.equals(tag)) {
						return popFreq;
					}
					break;

				}
				event = parser.next();
			}
		} catch (XmlPullParserException | IOException e) {
			Log.e(TAG, e.getMessage());
		}
		return null;
	}
	// 解析弹出频次规则结束

	// 解析事件触发规则开始
	private EventCondition parseEventCondition(XmlPullParser parser) {
		// Called by both parseTerminationRules and parseOperationCondition, so a change here
		// affects both. It keeps the first id attribute, the action and the eventTime of the
		// element.
		int event;
		EventCondition eventCondition = null;
		try {
			event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				String startTag = parser.getName();
				switch (event) {
				case XmlPullParser.START_TAG:
					if ("eventCondition".equals(startTag)) {
						eventCondition = new EventCondition();
						int n = parser.getAttributeCount();
						if (n > 0) {
							for (int i = 0; i < n; i++) {
								String attrName = parser.getAttributeName(i);
								String value = parser.getAttributeValue(i);
								if ("id".equals(attrName)) {
									eventCondition.setId(value);
									break;
								}
							}
						}
					} else if ("action".equals(startTag)) {
						Action action = parseAction(parser);
						if (action != null) {
							// An action or eventTime met before the eventCondition start tag is
							// still parsed, but it is dropped because there is no object yet to
							// hold it.
							if (eventCondition != null) {
								eventCondition.setAction(action);
							}
						}
					} else if ("eventTime".equals(startTag)) {
						EventTime eventTime = parseElement(parser, "eventTime",
								EventTime.class);
						if (eventTime != null) {
							if (eventCondition != null) {
								eventCondition.setEventTime(eventTime);
							}
						}
					}
					break;

				case XmlPullParser.END_TAG:
					if ("eventCondition".equals(startTag)) {
						return eventCondition;
					}
					break;
				}
				event = parser.next();
			}
		} catch (XmlPullParserException | IOException e) {
			Log.e(TAG, e.getMessage());
		}
		return null;
	}

	// 解析事件触发规则结束

	// 解析Action开始
	private Action parseAction(XmlPullParser parser) {
		// Builds an Action from its logic attribute and its actionProperty, UIAction and
		// serviceEvent children. The property list, created with room for two entries, is set at
		// the action end tag and is null when there were no actionProperty children.
		int event;
		Action action = null;
		try {
			event = parser.getEventType();
			List<ActionProperty> actionPropertyList = null;
			while (event != XmlPullParser.END_DOCUMENT) {
				String tag = parser.getName();
				switch (event) {
				case XmlPullParser.START_TAG:
					if ("action".equals(tag)) {
						action = new Action();
						int nameCount = parser.getAttributeCount();
						if (nameCount > 0) {
							for (int i = 0; i < nameCount; i++) {
								String attrName = parser.getAttributeName(i);
								String value = parser.getAttributeValue(i);
								if ("logic".equals(attrName)) {
									action.setLogic(value);
									// Only the first logic attribute is kept.
									break;
								}
							}
						}

					} else if ("actionProperty".equals(tag)) {
						if (actionPropertyList == null) {
							actionPropertyList = new ArrayList<ActionProperty>(
									2);
						}
						ActionProperty actionProperty = parseElement(
								parser, "actionProperty", ActionProperty.class);
						actionPropertyList.add(actionProperty);
					} else if ("UIAction".equals(tag)) {
						action.setUiAction(parser.nextText());
					} else if ("serviceEvent".equals(tag)) {
						if (action != null) {
							action.setServiceEvent(parser.nextText());
						}
					}
					break;

				case XmlPullParser.END_TAG:
					if ("action".equals(tag)) {
						action.setPropertyList(actionPropertyList);
						return action;
					}
					break;
				}
				event = parser.next();
			}
		} catch (XmlPullParserException | IOException e) {
			Log.e(TAG, e.getMessage());
		}
		return null;
	}

	// 解析Action结束

	// 解析发送周期规则开始
	private SendPeriod parseSendPeriod(XmlPullParser parser) {
		// Returns the SendPeriod at its end tag. dayOffset is mapped by the inherited
		// parseElement, and the other children are stored as text.
		int event;
		SendPeriod sendPeriod = null;
		try {
			event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				String startTag = parser.getName();
				switch (event) {
				case XmlPullParser.START_TAG:
					if ("sendPeriod".equals(startTag)) {
						sendPeriod = new SendPeriod();
					} else if ("dayOffset".equals(startTag)) {
						DayOffset dayOffset = parseElement(parser, "dayOffset",
								DayOffset.class);
						sendPeriod.setDayOffset(dayOffset);
					} else if ("sendCount".equals(startTag)) {
						// Only sendCount is trimmed, so surrounding whitespace or newlines in that
						// element are dropped; for example, " 3 " becomes "3". The other text
						// children keep their whitespace.
						sendPeriod.setSendCount(parser.nextText().trim());
					} else if ("sendTime".equals(startTag)) {
						sendPeriod.setSendTime(parser.nextText());
					} else if ("onceTime".equals(startTag)) {
						sendPeriod.setOnceTime(parser.nextText());
					} else if ("periodType".equals(startTag)) {
						sendPeriod.setPeriodType(parser.nextText());
					}
					break;

				case XmlPullParser.END_TAG:
					if ("sendPeriod".equals(startTag)) {
						return sendPeriod;
					}
					break;
				}
				event = parser.next();
			}
		} catch (XmlPullParserException | IOException e) {
			Log.e(TAG, e.getMessage());
		}
		return null;
	}

	// 解析发送周期规则结束

	// 解析有限状态结束

	public Policy xmlParser(String xmlFile) {
		// A null or empty path returns null without touching the file system; otherwise the path
		// is wrapped in a File and handled by the File overload.
		if (TextUtils.isEmpty(xmlFile)) {
			return null;
		}
		File file = new File(xmlFile);
		return xmlParser(file);
	}

	public Policy xmlParser(File xmlFile) {
		// isRegularFile from the base class gates the open; when it fails, null is returned and
		// nothing is opened.
		if (!isRegularFile(xmlFile)) {
			return null;
		}

		InputStream is = null;
		try {
			is = new FileInputStream(xmlFile);
			// Parsing finishes inside this call, before the finally block closes the stream, so
			// the parser never reads a closed stream.
			return xmlParser(is);
		} catch (IOException e) {
			// A FileNotFoundException from opening the file is an IOException, so it lands here
			// and the method returns null.
			Log.e(TAG, e.getMessage());
		} finally {
			// The stream stays null if the constructor threw, so only a stream that was opened
			// gets closed. A failure on close is only logged and does not change the result.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					Log.e(TAG, e.getMessage());
				}
			}
		}
		return null;
	}

	/**
	 * A null stream, or a null parser from getXmlPullParser, gives a null result.
	 */
	public Policy xmlParser(InputStream is) {
		if (is == null) {
			return null;
		}

		XmlPullParser parser = getXmlPullParser();
		if (parser == null) {
			return null;
		}
		Policy policy = null;
		try {
			// The encoding is given explicitly as UTF-8 rather than left for the parser to detect.
			parser.setInput(is, "UTF-8");
			// Errors inside parsePolicy are logged there and show up as a null result; this catch
			// mainly covers setInput.
			policy = parsePolicy(parser);
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}

		// Null whenever any step failed, so callers must check the result before using it.
		return policy;
	}
}
