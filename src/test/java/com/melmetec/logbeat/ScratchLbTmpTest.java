package com.melmetec.logbeat;

import static org.junit.Assert.*;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.cryption.RunningApp;
import com.melmetec.tchat.log.ReportAction;
import com.melmetec.tchat.util.FileUtil;
import com.melmetec.tchat.util.SCPSharedPreferencesUtils;
import com.melmetec.tchat.business.define.Base;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ScratchLbTmpTest {
    @Test
    public void scratch() throws Exception {
        RunningApp.waitFor("tcryption", () -> BaseApp.getCryption() != null && BaseApp.getCryption().generateRandomSessionKey() != null);
        RunningApp.waitFor("tlog", () -> Base.getComponent("com.melmetec.tchat.logs.TLog") != null);
        Thread.sleep(3000);
        SCPSharedPreferencesUtils.setUserGuideFlag(true);
        ReportAction.notifyEnterFeatureEvent("login", "2001", "Payroll");
        RunningApp.waitFor("x", () -> { try { Thread.sleep(500);} catch (Exception e) {} return true; });
        ReportAction.notifyEnterFeatureEvent("login", "2001", "Payroll");
        File dir = new File(FileUtil.APP_ROOT_DIR + "bdplog");
        RunningApp.waitFor("the action log", () -> { File[] f = dir.listFiles((d, n) -> n.startsWith("actl_")); return f != null && f.length > 0; });
        for (File f : dir.listFiles()) System.out.println("LOGFILE " + f + " : " + new String(Files.readAllBytes(f.toPath())));
        System.out.println("SCRATCH OK");
    }
}
