/*
 * Robolectric tests of settings choices, each of which signs in first and then drives screens
 * through UserFlow and Robolectric shadows. Choices are checked either in the stored preferences
 * and the robot contact component, or on a screen opened afterwards that must reflect them. The
 * ringtone test installs DeviceSounds as the media store provider and registers playback info for
 * its sounds before the app queries or plays them. The helper settingsGuideFromTheDrawer reaches
 * the settings guide through the main screen's drawer, using drawerRow and shows to find the
 * tappable row by its text.
 */
package com.melmetec.tchats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melmetec.baseui.view.FontSliderBar;
import com.melmetec.mainui.R;
import com.melmetec.standin.MstpServer;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.download.ServicesFlow;
import com.melmetec.tchat.robotplugin.IRobotContact;
import com.melmetec.tchat.robotplugin.model.BaseApplet;
import com.melmetec.tchat.util.SCPSharedPreferencesUtils;
import com.melmetec.tchat.view.LockPatternView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The user's choices in the settings: the font size (from the drawer's settings guide), the message notification and
 * its ringtone, the gesture password's switch and the work tab's common apps.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsChoicesTest {

    @Test
    public void aFontSizeChosenFromTheSettingsGuideAppliesToTheScreensOpenedNext() throws Exception {
        // The login leaves the main screen's start as the next started intent, which the drawer
        // helper opens.
        UserFlow.loggedInWithPassword("13800000021", "Pass1234", "10121");
        Application app = RuntimeEnvironment.getApplication();
        SettingsGuideActivity guide = settingsGuideFromTheDrawer();
        UserFlow.clearStarted();
        UserFlow.tap(guide, guide.getString(R.string.setting_text_size));
        // The text size entry must start the font size screen.
        SettingFontSize fontSize = UserFlow.open(UserFlow.nextStarted(SettingFontSize.class));

        // the user slides the thumb to the largest size and goes back
        FontSliderBar slider = fontSize.findViewById(R.id.sliderbar);
        // The touch positions below come from the slider's width, so a zero width would place
        // every touch at x = 0.
        assertTrue("the slider is not laid out", slider.getWidth() > 0);
        long t = SystemClock.uptimeMillis();
        float y = slider.getHeight() / 2f;
        // One gesture at the slider's vertical middle: it goes down at the left edge, moves to the
        // right edge 50 ms later, and lifts there at 60 ms. This carries the thumb to the largest
        // size.
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, slider.getWidth(), y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, slider.getWidth(), y, 0));
        // Leaving with back is part of the flow; the assertion is made only on a screen opened
        // afterwards.
        fontSize.onBackPressed();

        SettingActivity next = UserFlow.open(new Intent(app, SettingActivity.class));
        // A screen opened after the choice must carry the largest size as a font scale of 1.4 in
        // its configuration, within 0.001.
        assertEquals(1.4f, next.getResources().getConfiguration().fontScale, 0.001f);
    }

    @Test
    public void messageNotificationTurnedOffStaysOffWithItsRingtoneListHidden() throws Exception {
        UserFlow.loggedInWithPassword("13800000022", "Pass1234", "10122");
        Application app = RuntimeEnvironment.getApplication();
        // Notification is on when the screen first opens, so the ringtone list is visible.
        MsgNotifySettingActivity notify = UserFlow.open(new Intent(app, MsgNotifySettingActivity.class));
        assertEquals(View.VISIBLE, notify.findViewById(R.id.ringtone_listview).getVisibility());

        // The tap on the main switch must turn off the overall notification, sound and vibration
        // preferences together.
        UserFlow.tap(notify, "New message notification");
        assertFalse(SCPSharedPreferencesUtils.getAllMsgNotifySwticher());
        assertFalse(SCPSharedPreferencesUtils.getVoiceNotifySwticher());
        assertFalse(SCPSharedPreferencesUtils.getViberateNotifySwticher());
        // The first screen is finished, so the state seen next comes from a new instance that
        // reads the stored preferences.
        notify.finish();

        // opened again, the screen shows notification off: no ringtone to choose, vibration and sound can't be set
        MsgNotifySettingActivity again = UserFlow.open(new Intent(app, MsgNotifySettingActivity.class));
        // With notification off, the ringtone list is hidden and the sound and vibration
        // checkboxes are disabled.
        assertEquals(View.GONE, again.findViewById(R.id.ringtone_listview).getVisibility());
        assertFalse(again.findViewById(R.id.chk_voice).isEnabled());
        assertFalse(again.findViewById(R.id.chk_vibrate).isEnabled());
    }

    @Test
    public void theGesturePasswordSwitchedOffInTheGuestSwitcherNoLongerLocksTheApp() throws Exception {
        UserFlow.loggedInWithPassword("13800000024", "Pass1234", "10124");
        Application app = RuntimeEnvironment.getApplication();
        // The gesture screen is opened in create mode, so a pattern has to be drawn and then
        // confirmed.
        WiCreateOrResetGesturePwdActivity create = UserFlow.open(new Intent(app, WiCreateOrResetGesturePwdActivity.class)
                .putExtra(WiCreateOrResetGesturePwdActivity.MODE_KEY, WiCreateOrResetGesturePwdActivity.CREATE_MODE));
        LockPatternView pad = create.findViewById(R.id.gesturepwd_create_lockview);
        // The pattern runs through pad cells 0, 1, 2, 5 and 8. Drawing the same cells a second
        // time confirms it.
        GesturePasswordTest.draw(pad, 0, 1, 2, 5, 8);
        UserFlow.waitFor(() -> true);
        GesturePasswordTest.draw(pad, 0, 1, 2, 5, 8);
        String uaid = BaseApp.getTUser().getCurrentUaid();
        // After the confirmation the gesture lock is enabled for the current user's id.
        assertTrue(BaseApp.getTUser().isGestureEnable(uaid, true));

        // account security -> gesture password: the switcher, turned off
        AccountSecurityGuideActivity security = UserFlow.open(new Intent(app, AccountSecurityGuideActivity.class));
        UserFlow.clearStarted();
        UserFlow.tap(security, security.getString(R.string.setting_hand_pass));
        // The gesture password entry must start the switcher screen.
        GuestSwitcherSetActivity switcher = UserFlow.open(UserFlow.nextStarted(GuestSwitcherSetActivity.class));
        // The reset row shows only while the gesture lock is on, so its visibility follows the
        // switch.
        assertEquals(View.VISIBLE, switcher.findViewById(R.id.reset_guest_password).getVisibility());
        // A click on the show/hidden row turns the lock off. The row for resetting the gesture
        // then hides.
        switcher.findViewById(R.id.layout_show_hidden).performClick();
        assertFalse(BaseApp.getTUser().isGestureEnable(uaid));
        assertEquals(View.GONE, switcher.findViewById(R.id.reset_guest_password).getVisibility());

        // the screen goes off and on: the app opens without the lock screen
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Intents started earlier are cleared, so the loop below checks only activities started
        // after the screen-off broadcast and the reopening.
        UserFlow.clearStarted();
        UserFlow.open(new Intent(app, SettingActivity.class));
        UserFlow.waitFor(() -> true);
        // Every started intent is drained from the application's shadow, and none may be the lock
        // screen. An intent without a component is compared as null.
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertNotEquals(ScreenProtectActivity.class.getName(), started.getComponent() == null ? null : started.getComponent().getClassName());
        }
    }

    @Test
    public void aRingtoneChosenForChatMessagesIsStored() throws Exception {
        // the device's notification sounds, in its media store
        Robolectric.setupContentProvider(DeviceSounds.class, MediaStore.AUTHORITY);
        ReflectionHelpers.setStaticField(RingtonePickerActivity.class, "ringtoneList", null); // a new process has listed none yet
        // Robolectric's shadow MediaPlayer needs media info registered for a data source before
        // that source can be played. Each sound URI, with ids 1 to 3, gets a duration of 500 ms
        // and no preparation delay.
        for (int id = 1; id <= DeviceSounds.TITLES.length; id++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                    ContentUris.withAppendedId(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, id)), new ShadowMediaPlayer.MediaInfo(500, 0));
        }
        // The provider and the media info are set up before login, so they are in place by the
        // time any screen queries the sounds.
        UserFlow.loggedInWithPassword("13800000025", "Pass1234", "10125");
        Application app = RuntimeEnvironment.getApplication();
        SettingActivity settings = UserFlow.open(new Intent(app, SettingActivity.class));
        // The new-message entry is found by its label on the settings screen and then clicked.
        View entry = UserFlow.settingsEntry(settings, settings.getString(R.string.setting_new_message));
        UserFlow.clearStarted();
        entry.performClick();
        MsgNotifySettingActivity notify = UserFlow.open(UserFlow.nextStarted(MsgNotifySettingActivity.class));

        // the chat messages' row -> the picker lists the device's sounds; the user plays "Chime" and saves it
        ListView rows = notify.findViewById(R.id.ringtone_listview);
        // Row 0 of the ringtone list is the chat messages' row, and clicking it starts the picker.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        // The picker's intent is kept, because the result must later be routed back under that
        // same intent.
        Intent pick = UserFlow.nextStarted(RingtonePickerActivity.class);
        RingtonePickerActivity picker = UserFlow.open(pick);
        ListView sounds = picker.findViewById(R.id.listview_select_ringtone);
        List<String> listed = UserFlow.texts(picker);
        // All three titles served by DeviceSounds must be listed, which shows that the picker read
        // the media store.
        assertTrue(listed.toString(), listed.containsAll(Arrays.asList(DeviceSounds.TITLES)));
        // The index of the adapter item equal to "Chime" is found by scanning the whole adapter.
        int chime = -1;
        for (int i = 0; i < sounds.getAdapter().getCount(); i++) {
            if ("Chime".equals(sounds.getAdapter().getItem(i))) chime = i;
        }
        sounds.performItemClick(sounds.getChildAt(chime), chime, chime);
        // The title bar's right button saves the choice and finishes the picker.
        picker.findViewById(com.melmetec.baseui.R.id.tv_right_title).performClick();
        assertTrue(picker.isFinishing());
        // Robolectric does not pass a finished activity's result back to the screen that started
        // it. The picker's result code and intent are handed to the notification screen by hand.
        shadowOf(notify).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // "Chime" is TITLES[1], and ids start at 1, so its URI ends in id 2.
        String chimeUri = ContentUris.withAppendedId(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, 2).toString();
        assertEquals("Chime", BaseApp.getRobotContact().getRingtoneName(MsgNotifySettingActivity.TIM_ID));
        assertEquals(chimeUri, BaseApp.getRobotContact().getAppRingtoneUri(MsgNotifySettingActivity.TIM_ID));
        // shown again, the chat messages' row names the chosen sound
        assertTrue(UserFlow.texts(UserFlow.open(new Intent(app, MsgNotifySettingActivity.class))).contains("Chime"));
    }

    @Test
    public void anAppMadeCommonOnTheWorkTabsEditScreenShowsUnderMyCommon() throws Exception {
        // The sign-in through ServicesFlow returns the server, whose stores are filled before the
        // applet list is downloaded.
        MstpServer server = ServicesFlow.signedIn("13800000026", "10126");
        IRobotContact robots = BaseApp.getRobotContact();
        String company = BaseApp.getTUser().getCurrentCompanyId();
        JSONArray apps = new JSONArray();
        for (String name : new String[]{"Travel desk", "Leave desk", "Branch desk"}) {
            JSONObject app = new JSONObject();
            // apps.size() is read before each add, so the three applets get ids 9100, 9101 and
            // 9102.
            app.put("appUAId", 9100 + apps.size());
            app.put("appName", name);
            app.put("appTag", "1");
            app.put("isshow", 1);
            app.put("isVisible", 1);
            app.put("groupName", "Office:$2");
            app.put("groupTitle", "Office");
            if (name.startsWith("Branch")) app.put("classId", "7"); // another class (a mistake): not the work tab's
            app.put("locations", new JSONArray(Arrays.asList(-3)));
            apps.add(app);
        }
        server.store("robotApps").put(company + "/2", apps);
        robots.downloadAppPluginList(company); // what the settings page's pull to refresh asks for
        // Only the two applets without a separate class id count as work applets. "Branch desk" is
        // left out.
        assertTrue("no work applets", UserFlow.waitFor(() -> robots.getWorkRobotList(-1).size() == 2));

        // the main screen's work tab: no common apps yet, the "my common" title's edit link
        MainActivity main = UserFlow.open(UserFlow.nextStarted(com.melmetec.activity.NewMainActivity.class));
        // The working tab is chosen by tapping its label.
        UserFlow.tap(main, main.getString(R.string.tab_working));
        List<String> shown = UserFlow.texts(main);
        // The tab must show the common-apps title, the "Office" group and both work applets.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("\u6211\u7684\u5e38\u7528", "Office", "Travel desk", "Leave desk")));
        assertFalse(shown.toString(), shown.contains("Branch desk"));
        UserFlow.clearStarted();
        // The edit link must start the common apps edit screen.
        UserFlow.tap(main, main.getString(R.string.edit));

        // the edit screen: the user taps "Leave desk" and completes; the work tab shows it under "my common"
        ComUseAppSettingActivity edit = UserFlow.open(UserFlow.nextStarted(ComUseAppSettingActivity.class));
        // A tap on an applet's name selects it as a common app. "complete" then saves the choice
        // and closes the screen.
        UserFlow.tap(edit, "Leave desk");
        UserFlow.tap(edit, edit.getString(R.string.complete));
        assertTrue(edit.isFinishing());
        List<String> common = new ArrayList<>();
        for (BaseApplet a : robots.getCommonRobotList()) common.add(a.getRobotItem().getAppName());
        // Exactly one applet must now be common, and it must be "Leave desk".
        assertEquals(Arrays.asList("Leave desk"), common);
        // "Leave desk" shows twice, once in the "Office" group and once under the common apps. The
        // wait therefore ends only when the tab has refreshed.
        assertTrue(UserFlow.texts(main).toString(), UserFlow.waitFor(() -> UserFlow.texts(main).stream().filter("Leave desk"::equals).count() == 2));
    }

    /** The tap area (layout_grid_item) of the last drawer row showing the text. */
    /** The logged-in user opens the main screen's side drawer (as its pages' avatar does) and taps its settings row. */
    static SettingsGuideActivity settingsGuideFromTheDrawer() throws Exception {
        // The main screen is opened from the intent that login started. This is why callers log in
        // just before calling this helper.
        MainActivity main = UserFlow.open(UserFlow.nextStarted(com.melmetec.activity.NewMainActivity.class));
        main.openDrawerLayout();
        RecyclerView drawer = main.findViewById(R.id.rv_left_drawer_list);
        drawer.scrollToPosition(drawer.getAdapter().getItemCount() - 1); // the settings row closes the list
        // The wait lets the drawer lay out the rows that the scroll above brought into view.
        UserFlow.waitFor(() -> true);
        View settingsRow = drawerRow(drawer, main.getString(R.string.settings));
        assertTrue("the drawer has no settings row", settingsRow != null);
        UserFlow.clearStarted();
        // Intents were cleared just before this click, so the next settings guide intent comes
        // from the click.
        settingsRow.performClick();
        return UserFlow.open(UserFlow.nextStarted(SettingsGuideActivity.class));
    }

    /**
     * Only the drawer's children that are laid out are searched, and the last row that shows the
     * text wins. A row counts only if its layout_grid_item area has a click listener, and null
     * comes back when no row matches.
     */
    private static View drawerRow(RecyclerView drawer, String text) {
        View found = null;
        for (int i = 0; i < drawer.getChildCount(); i++) {
            View area = drawer.getChildAt(i).findViewById(R.id.layout_grid_item);
            if (area != null && area.hasOnClickListeners() && shows(drawer.getChildAt(i), text)) found = area;
        }
        return found;
    }

    /**
     * A depth-first search through the view tree for a TextView whose text equals the given string
     * exactly.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** The device's media store (not the app's): its notification sounds, as RingtoneManager and Ringtone query them. */
    public static class DeviceSounds extends ContentProvider {
        /**
         * Each title's id is its position plus one: 1 is "Bell", 2 is "Chime", 3 is "Drop".
         */
        static final String[] TITLES = {"Bell", "Chime", "Drop"};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // URIs outside the internal volume get an empty cursor with the projection's columns.
            if (!uri.getPathSegments().contains("internal")) return cursor;
            String last = uri.getLastPathSegment();
            for (int id = 1; id <= TITLES.length; id++) {
                // A numeric last segment limits the result to that id. For example,
                // ".../internal/audio/media/2" yields only the row for id 2, "Chime", while any
                // other last segment yields all three rows.
                if (last.matches("\\d+") && Integer.parseInt(last) != id) continue;
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    // The _ID column gets the id as a long, and every other requested column gets
                    // the title.
                    row[c] = MediaStore.Audio.Media._ID.equals(projection[c]) ? (Object) (long) id : TITLES[id - 1];
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI reports the same audio type.
            return "audio/ogg";
        }

        /**
         * The provider is read-only: inserts return null, and deletes and updates change nothing
         * and report zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
