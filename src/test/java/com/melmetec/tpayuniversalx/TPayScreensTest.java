/*
 * Robolectric tests of two of the pay plugin's screens. SelectTypeByIdActivity is given a list and
 * a preselected entry in its intent, and tapping a row must return that entry and the widget id.
 * SearchBtnActivity is started with Bluetooth LE turned on; the test reports a device through the
 * scan callback, checks it is listed once, taps it and checks the result and that the scan
 * stopped.
 */
package com.melmetec.tpayuniversalx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.ListView;

import com.melmetec.tbrowser.AppStart;
import com.melmetec.tpayuniversalx.activity.SearchBtnActivity;
import com.melmetec.tpayuniversalx.activity.SelectTypeByIdActivity;
import com.melmetec.yqt.stickdevice.device.StandinYqtDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The pay plugin's own screens: choosing a type from a list, and searching for the security device over Bluetooth. */
@RunWith(RobolectricTestRunner.class)
public class TPayScreensTest {

    /**
     * Runs before each test, so the app is started before any screen is built.
     */
    @Before
    public void startApp() {
        AppStart.started();
    }

    @Test
    public void selectTypeListsTheChoicesAndReturnsTheTappedOne() {
        // The choices arrive as one string separated by ';', so two entries give two rows;
        // SELECTWIDGETID is passed in so it can be checked in the result.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectTypeByIdActivity.class)
                .putExtra(TPayConstants.Title, "Bill type").putExtra(TPayConstants.DATA_KEY_LIST, "01-Transfer;02-Payroll")
                .putExtra(TPayConstants.SELECT_KEY, "02-Payroll").putExtra(TPayConstants.SELECTWIDGETID, "w7");
        SelectTypeByIdActivity screen = Robolectric.buildActivity(SelectTypeByIdActivity.class, intent).setup().visible().get();
        ListView list = screen.findViewById(R.id.selectTypeList);
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(AppStart.visibleText(screen).contains("Transfer"));

        // Tapping row 0 returns its full entry, even though the intent preselected the other one.
        shadowOf(list).performItemClick(0);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("01-Transfer", shadowOf(screen).getResultIntent().getStringExtra(TPayConstants.RESULT_KEY));
        assertEquals("w7", shadowOf(screen).getResultIntent().getStringExtra(TPayConstants.SELECTWIDGETID));
    }

    @Test
    public void searchListsTheDevicesInRangeAndReturnsTheChosenOne() {
        // Bluetooth LE is turned on and the adapter enabled before the screen is built, so its
        // setup sees them.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        SearchBtnActivity screen = Robolectric.buildActivity(SearchBtnActivity.class).setup().visible().get();

        // the stand-in device advertises under its serial number, twice, as a device does while it is in range
        BluetoothDevice yqt = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(yqt).setName(StandinYqtDevice.SN);
        // getSingleLeScanCallback returns the one LE scan the screen started.
        BluetoothAdapter.LeScanCallback scan = shadowOf(adapter).getSingleLeScanCallback();
        scan.onLeScan(yqt, -50, new byte[0]);
        // The same device reported twice must give one row, which the count below checks.
        scan.onLeScan(yqt, -50, new byte[0]);
        // The condition is never true, so the call runs until its wait ends, letting posted list
        // updates happen.
        AppStart.waitFor(() -> false);
        ListView list = screen.findViewById(R.id.myListView);
        assertEquals("listed once", 1, list.getAdapter().getCount());
        assertTrue(AppStart.visibleText(screen).contains(StandinYqtDevice.SN));

        shadowOf(list).performItemClick(0);
        assertEquals(StandinYqtDevice.SN, shadowOf(screen).getResultIntent().getStringExtra("key_btn"));
        // An empty set of scan callbacks shows the screen stopped scanning once a device was
        // chosen.
        assertTrue("scan stopped", shadowOf(adapter).getLeScanCallbacks().isEmpty());
    }
}
