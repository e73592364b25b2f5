package com.melmetec.dss;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import com.melmetec.tchat.business.define.ITBusiness;

/** scratch probe (deleted before report) */
@RunWith(RobolectricTestRunner.class)
public class ScratchBankProbe {
    @Test
    public void probe() throws Exception {
        ShadowLog.stream = System.out;
        for (String n : new String[]{"com.melmetec.dss.TDss", "com.melmetec.dss.GroupDss"}) {
            try {
                ITBusiness b = (ITBusiness) Class.forName(n).getConstructor().newInstance();
                b.onCreate();
                b.onStart();
                System.out.println("PROBE ok " + n);
            } catch (Throwable t) { System.out.println("PROBE fail " + n); t.printStackTrace(System.out); }
        }
        try {
            Object p = Class.forName("com.melmetec.tpayuniversalx.TPayUniversalX").getConstructor().newInstance();
            System.out.println("PROBE ok " + p);
        } catch (Throwable t) { System.out.println("PROBE fail tpay"); t.printStackTrace(System.out); }
    }
}
