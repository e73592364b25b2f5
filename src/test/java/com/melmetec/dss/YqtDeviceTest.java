package com.melmetec.dss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.tchat.app.AppTestSupport;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.extendInterface.dss.DssResponseData;
import com.melmetec.yqt.stickdevice.beans.BillInfo;
import com.melmetec.yqt.stickdevice.beans.CertInfo;
import com.melmetec.yqt.stickdevice.beans.DssBusinessInfo;
import com.melmetec.yqt.stickdevice.beans.PinResult;
import com.melmetec.yqt.stickdevice.beans.UserInfo;
import com.melmetec.yqt.stickdevice.constants.CommTypeConstants;
import com.melmetec.yqt.stickdevice.device.DssManager;
import com.melmetec.yqt.stickdevice.device.StandinYqtDevice;
import com.veldevik.Comm;
import com.veldevik.ShadowBleLink;
import com.veldevik.ble.cBlueToothBle;
import com.veldevik.ShadowUsbLink;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** The YQT security device as the app's DSS module (TDss, installed by App) drives it, on the TF card (SPI). */
@RunWith(RobolectricTestRunner.class)
public class YqtDeviceTest {
    private StandinYqtDevice device;
    private TDss dss;

    @Before
    public void startApp() {
        device = StandinYqtDevice.reset();
        // a new process starts without what an earlier test's app left in statics: GroupDss's adapters (its TDss),
        // the device manager and the link it holds on that app's context
        ReflectionHelpers.<List<?>>getStaticField(GroupDss.class, "mKeyList").clear();
        ReflectionHelpers.setStaticField(DssManager.class, "mInstance", null);
        ReflectionHelpers.setStaticField(Comm.class, "mComm", null);
        AppTestSupport.started();
        dss = (TDss) Base.getComponent("com.melmetec.dss.TDss");
    }

    @After
    public void close() {
        dss.disconnectDevice(null);
        ReflectionHelpers.<DssManager>getStaticField(DssManager.class, "mInstance").deInit(); // the process ends
    }

    /** Enumerates and opens the TF-card device; the result the module reports. */
    private Object[] connect() {
        Object[][] result = new Object[1][];
        assertTrue("TF card present", dss.tfIsPresent(8));
        dss.connectedDevice(8, StandinYqtDevice.SN, data -> result[0] = (Object[]) data.getResponseData());
        return result[0];
    }

    private static Object answer(java.util.function.Consumer<com.melmetec.tchat.extendInterface.dss.DssCallBack> call) {
        DssResponseData[] out = new DssResponseData[1];
        call.accept(data -> out[0] = data);
        return out[0].getResponseData();
    }

    @Test
    public void opensTheDeviceAndReadsItsIdentityAndCertificate() {
        Object[] result = connect();
        assertEquals(Boolean.TRUE, result[0]);
        assertEquals(2, dss.getDss_status());
        assertEquals(StandinYqtDevice.SN, answer(dss::getDeviceSN));
        CertInfo cert = (CertInfo) answer(dss::getCertInfo);
        assertFalse("certificate in force", cert.isLoseEfficacy());
        List<UserInfo> users = dss.getAllUserInfo();
        assertEquals("admin", users.get(0).getName());
        assertEquals("6222020200112233445", users.get(0).getAccInfoList().get(0).getAccount());
    }

    /** The pay plugin's device front (GroupDss, installed by App) opens the device through TDss and answers for it. */
    @Test
    public void groupDssOpensTheDeviceThroughTDss() {
        IDSS group = (IDSS) Base.getComponent(GroupDss.GROUPDSS);
        Object[][] result = new Object[1][];
        group.connectedDevice(8, StandinYqtDevice.SN, data -> result[0] = (Object[]) data.getResponseData());
        assertEquals(Boolean.TRUE, result[0][0]);
        assertEquals(2, group.getDss_status());
        assertEquals(StandinYqtDevice.SN, answer(group::getDeviceSN));
    }

    /** The same device plugged into the USB port: the USB protocol (VersionUsbProtocol, MyUsbDriver) opens it. */
    @Test
    public void opensTheDeviceOnUsb() {
        ShadowUsbLink.plugIn(RuntimeEnvironment.getApplication());
        Object[][] result = new Object[1][];
        dss.connectedDevice(CommTypeConstants.TYPE_USB, StandinYqtDevice.SN,
                data -> result[0] = (Object[]) data.getResponseData());
        assertEquals(Boolean.TRUE, result[0][0]);
        assertEquals(StandinYqtDevice.SN, answer(dss::getDeviceSN));
    }

    /** A bracelet (serial 0126...) over Bluetooth LE: scanned by its serial, joined over GATT, as the pay plugin
     * connects one (type 10, off the main thread); the bracelet protocol (VersionBraceletProtocol) talks to it. */
    @Test
    public void opensTheBraceletOverBle() {
        assertEquals(Boolean.TRUE, connectBracelet()[0]);
        assertTrue("the link is BLE", Comm.getInstance(null, null).getCurPort() instanceof cBlueToothBle);
        assertEquals("0126000001", answer(dss::getDeviceSN));
        assertFalse("certificate in force", ((CertInfo) answer(dss::getCertInfo)).isLoseEfficacy());
    }

    /** Connects the bracelet (serial 0126000001) in range over BLE, as the pay plugin does, off the main thread. */
    private Object[] connectBracelet() {
        device.sn = "0126000001";
        ShadowBleLink.placeInRange(RuntimeEnvironment.getApplication());
        Object[][] result = new Object[1][];
        new Thread(() -> dss.connectedDevice(CommTypeConstants.TYPE_BRACELET, device.sn,
                data -> result[0] = (Object[]) data.getResponseData())).start();
        assertTrue("no answer", AppTestSupport.waitFor(() -> result[0] != null));
        return result[0];
    }

    /** Another BLE device without a name (a headset, a watch) is connected to the phone when the bracelet is joined. */
    @Test
    public void opensTheBraceletWhileANamelessDeviceIsConnected() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(BluetoothManager.class)).addDevice(
                BluetoothProfile.GATT, BluetoothProfile.STATE_CONNECTED,
                BluetoothAdapter.getDefaultAdapter().getRemoteDevice("11:22:33:44:55:66"));
        assertEquals(Boolean.TRUE, connectBracelet()[0]);
    }

    /** A frame to the bracelet is garbled on the air once (the device answers NAK): the wrong PIN still counts once. */
    @Test
    public void aGarbledFrameToTheBraceletIsSentAgainOnlyUntilAnswered() {
        connectBracelet();
        Comm comm = Comm.getInstance(null, null);
        boolean[] garble = {true};
        comm.setCurPort(new cBlueToothBle(null, ((cBlueToothBle) comm.getCurPort()).getmBTDriver()) {
            @Override
            public boolean txMessage(byte[] buf, int length) {
                if (garble[0]) {
                    garble[0] = false;
                    buf = buf.clone();
                    buf[buf.length - 1] ^= 1;
                }
                return super.txMessage(buf, length);
            }
        });
        PinResult wrong = (PinResult) answer(cb -> dss.verifyPin("000000", cb));
        assertFalse(wrong.isSuccess());
        assertEquals(StandinYqtDevice.PIN_TRIES - 1, device.pinLeft());
    }

    @Test
    public void pinEntryCountsWrongTriesAndLocksTheDevice() {
        connect();
        PinResult wrong = (PinResult) answer(cb -> dss.verifyPin("000000", cb));
        assertFalse(wrong.isSuccess());
        assertEquals(StandinYqtDevice.PIN_TRIES - 1, wrong.getErrorNum());
        PinResult right = (PinResult) answer(cb -> dss.verifyPin(StandinYqtDevice.DEFAULT_PIN, cb));
        assertTrue("the right PIN resets the count", right.isSuccess());
        for (int i = 0; i < StandinYqtDevice.PIN_TRIES; i++) {
            answer(cb -> dss.verifyPin("000000", cb));
        }
        assertFalse("locked: even the right PIN fails",
                ((PinResult) answer(cb -> dss.verifyPin(StandinYqtDevice.DEFAULT_PIN, cb))).isSuccess());
    }

    @Test
    public void signsABillForTheLoggedInUser() {
        connect();
        UserInfo user = dss.getAllUserInfo().get(0);
        user.setPassword(StandinYqtDevice.USER_PASSWORD);
        dss.login(user);
        assertTrue(AppTestSupport.waitFor(() -> dss.getmAuthUsersCache().getCurrentUserInfo() != null));
        BillInfo bill = new BillInfo(0, 0, new DssBusinessInfo("20240001", "6222000099998888", "6222020200112233445",
                (byte) 'A', "20240101", "100.00"));
        dss.isueForm(user, bill);
        assertTrue("the device recorded the bill", AppTestSupport.waitFor(() -> device.bills().length() == 1));
        assertTrue("the pay code came back", AppTestSupport.waitFor(() -> bill.getPaycode() != null));
        assertEquals(8, bill.getPaycode().length());
        assertEquals("admin", bill.getSigner());
    }

    /** A user taken from the device's user list, renamed and saved: the same object goes back to the cache. */
    @Test
    public void modifyingAUserFromTheListKeepsItsAccounts() throws Exception {
        connect();
        UserInfo user = dss.getAllUserInfo().get(0);
        user.setPassword(StandinYqtDevice.USER_PASSWORD);
        user.setName("boss");
        DssManager mgr = ReflectionHelpers.getStaticField(DssManager.class, "mInstance");
        assertEquals(0, mgr.modifyUser(user, user));
        assertEquals("6222020200112233445", user.getAccInfoList().get(0).getAccount());
        assertEquals(1, user.getAccidlist()[0]);
    }

    /** The pay plugin changes a user's PIN with an old password the device does not take: the device refuses it. */
    @Test
    public void aPinChangeTheDeviceRefusesIsNotReportedAsDone() {
        connect();
        UserInfo user = dss.getAllUserInfo().get(0);
        user.setPassword("000000");
        String[] ret = new String[1];
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ret[0] = intent.getStringExtra("WI_MSG_RET");
            }
        }, new IntentFilter("36887")); // the password change's result, as DssModifyPswUtil takes it
        dss.modifyPassWord(user, "654321");
        assertTrue("the result came back", AppTestSupport.waitFor(() -> ret[0] != null));
        assertNotEquals("the refused change is not reported as done", "0", ret[0]);
    }

    /** The device opened in mode 1, which reads no system info; the right password then logs in. */
    @Test
    public void logsInOnADeviceOpenedWithoutItsSystemInfo() throws Exception {
        assertTrue("TF card present", dss.tfIsPresent(8));
        DssManager mgr = ReflectionHelpers.getStaticField(DssManager.class, "mInstance");
        assertEquals(0, mgr.init(null, 1, CommTypeConstants.TYPE_SPI1, StandinYqtDevice.SN));
        UserInfo user = new UserInfo();
        user.setPassword(StandinYqtDevice.USER_PASSWORD);
        assertEquals(1, mgr.login(user));
    }

    @Test
    public void aDeviceThatIsNotThereFailsToConnect() {
        device.present = false;
        assertFalse(dss.tfIsPresent(8));
        Object[][] result = new Object[1][];
        dss.connectedDevice(8, StandinYqtDevice.SN, data -> result[0] = (Object[]) data.getResponseData());
        assertEquals(Boolean.FALSE, result[0][0]);
        assertEquals(-1, dss.getDss_status());
    }
}
