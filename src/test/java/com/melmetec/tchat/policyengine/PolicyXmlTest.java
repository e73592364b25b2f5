/*
 * Parses an in-memory policy XML with PolicyXmlParser and checks that each trigger carries its
 * policy's id and its message's content id. The first message has a timer trigger, an event
 * condition and content "c-3". The second has only a timer trigger and no content element.
 */
package com.melmetec.tchat.policyengine;

import static org.junit.Assert.assertEquals;

import com.melmetec.tchat.policyengine.bean.Policy;
import com.melmetec.tchat.policyengine.bean.PolicyMessage;
import com.melmetec.tchat.policyengine.xml.PolicyXmlParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

/** Policy engine: a policy file's event and timer triggers get the policy's id and their message's content. */
@RunWith(RobolectricTestRunner.class)
public class PolicyXmlTest {

    @Test
    public void eachTriggerGetsItsPolicyAndContent() {
        String xml = "<policy><policyId>p-9</policyId><version>1</version><contents>"
                + "<message><timerTrigger id=\"t1\"><sendType>once</sendType></timerTrigger>"
                + "<operationCondition><eventCondition id=\"e1\"></eventCondition></operationCondition>"
                + "<content>c-3</content></message>"
                + "<message><timerTrigger id=\"t2\"><sendType>once</sendType></timerTrigger></message>"
                + "</contents></policy>";
        Policy policy = new PolicyXmlParser().xmlParser(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));

        assertEquals("p-9", policy.getPolicyId());
        PolicyMessage withContent = policy.getPolicyMessageList().get(0);
        // "t1 p-9 c-3" means the timer trigger got its own id, the policy's id and the sibling
        // content's text.
        assertEquals("t1 p-9 c-3", trigger(withContent.getTimerTriggerList().get(0)));
        // The event trigger comes from the eventCondition nested in operationCondition, yet still
        // gets the same policy and content ids.
        assertEquals("e1 p-9 c-3", trigger(withContent.getEventTriggerList().get(0)));
        // a message without content gives its triggers an empty content id
        assertEquals("t2 p-9 ", trigger(policy.getPolicyMessageList().get(1).getTimerTriggerList().get(0)));
    }

    /**
     * Joins id, policy id and content id with single spaces. A null content id would print as
     * "null", so the trailing space in an expected string means the parser gave an empty content
     * id.
     */
    private static String trigger(com.melmetec.tchat.policyengine.bean.Trigger t) {
        return t.getId() + " " + t.getPolicyId() + " " + t.getContentId();
    }
}
