/*
 * Robolectric tests of changing the user's avatar. A media-store ContentProvider registered under
 * MediaStore.AUTHORITY lists one generated photo. The first test logs in through UserFlow, opens
 * the detail-edit screen and picks "select image" from the popup. It goes from the photo wall to
 * the album list and back to the grid, taps the single picture and confirms the clip. It then
 * checks the server's object store, the user record and the app's contact. The second test takes
 * the camera path: it answers the capture intent by writing a photo to the uri the app supplied,
 * then checks that the clip screen receives that file.
 */
package com.melmetec.tchats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.melmetec.baseui.view.TitleBar;
import com.melmetec.contactui.ui.PersonDetailEditActivity;
import com.melmetec.standin.ContactsHandlers;
import com.melmetec.standin.MstpServer;
import com.melmetec.tchat.app.BaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

/** Photos: the user's avatar picked from the phone's album, clipped and uploaded. */
@RunWith(RobolectricTestRunner.class)
public class MediaTest {

    /** The phone's media store: the pictures on the phone. */
    public static class PhoneGallery extends ContentProvider {
        /**
         * Set by holds and read by query; while it is null the store lists no picture.
         */
        static File picture;

        /** A photo of one colour in the phone's camera folder, the picture the media store lists. */
        static File holds(String name, int width, int height, int color) throws Exception {
            // The storage is marked mounted so that code checking the storage state sees a card.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/" + name);
            // FileOutputStream cannot create a file in a missing folder, so DCIM/Camera is created
            // first.
            photo.getParentFile().mkdirs();
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            try (FileOutputStream out = new FileOutputStream(photo)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Set before the provider is registered, so the first query already finds the photo.
            picture = photo;
            // From here on, content-resolver queries for media-store uris reach query below.
            Robolectric.setupContentProvider(PhoneGallery.class, MediaStore.AUTHORITY);
            return photo;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // One DATA column holding the file's absolute path, which is what the gallery code
            // reads.
            MatrixCursor rows = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            // Any uri starting with the external images uri gets the single row; other uris, or no
            // photo yet, give an empty cursor. The projection, selection and sort order are
            // ignored.
            if (uri.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()) && picture != null) {
                rows.addRow(new Object[]{picture.getAbsolutePath()});
            }
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            // No type and no writes: the tests only read from this store.
            return null;
        }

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

    @Test
    public void anAvatarPickedFromTheAlbumIsClippedAndUploaded() throws Exception {
        MstpServer server = MstpServer.reset();
        // User 10141 in company c1, department d1, so that getUser("c1", "10141") resolves in the
        // app's contacts later.
        ContactsHandlers.addUser(server, "10141", "赵六", "13800000041");
        ContactsHandlers.addDepartment(server, "c1", "甲公司", "d1", "总部", null);
        ContactsHandlers.addToDepartment(server, "c1", "d1", "10141", null);
        UserFlow.loggedInWithPassword("13800000041", "Pass1234", "10141");
        // Contacts load after login, so the test waits until company c1 has arrived.
        assertTrue("no company list", UserFlow.waitFor(() -> BaseApp.getContacts().getCompanyBaseInfo("c1") != null));
        Application app = RuntimeEnvironment.getApplication();

        // A 300x300 yellow PNG, the only picture the store lists.
        File photo = PhoneGallery.holds("portrait.png", 300, 300, Color.YELLOW);

        // my details: the avatar, "pick a picture"
        PersonDetailEditActivity details = UserFlow.open(new Intent("IntentAction_PersonDetailEditActivity")
                .setPackage(app.getPackageName()).putExtra("uaId", "10141"));
        // Without this, nextStarted would return screens opened before the avatar tap.
        UserFlow.clearStarted();
        details.findViewById(com.melmetec.contactui.R.id.img_layout).performClick();
        // The menu is in a popup window, not the activity; its item is found by the exact text of
        // the string resource.
        withText(shadowOf(app).getLatestPopupWindow().getContentView(),
                app.getString(com.melmetec.contactui.R.string.select_img)).performClick();

        // the album list, its "latest pictures", the picture
        UserFlow.open(UserFlow.nextStarted(PhotoGridViewActivity.class)); // the picture wall goes on to the albums
        PhotoDirectoryListActivity albums = UserFlow.open(UserFlow.nextStarted(PhotoDirectoryListActivity.class));
        ListView albumList = albums.findViewById(com.melmetec.mainui.R.id.select_img_listView);
        // Tapping row 0 of the album list starts the photo wall again, now for that album.
        albumList.performItemClick(albumList.getAdapter().getView(0, null, albumList), 0, 0);
        PhotoGridViewActivity wall = UserFlow.open(UserFlow.nextStarted(PhotoGridViewActivity.class));
        GridView grid = wall.findViewById(com.melmetec.mainui.R.id.photo_wall_grid);
        // Exactly one cell, because the provider lists only one file.
        assertEquals(1, grid.getAdapter().getCount());
        // The cell's root has no click listener itself, so the first descendant that has one is
        // clicked.
        clickable(grid.getAdapter().getView(0, null, grid)).performClick();

        // clipped and confirmed: the avatar is uploaded
        HeadUploadClipActivity clip = UserFlow.open(UserFlow.nextStarted(HeadUploadClipActivity.class));
        // The clip screen receives the picked file's path in the "bitmap" extra.
        assertEquals(photo.getAbsolutePath(), clip.getIntent().getStringExtra("bitmap"));
        Thread.sleep(1000); // the title bar takes no tap within a second of the last (DateUtil.equalsTime)
        ((TitleBar) clip.findViewById(com.melmetec.mainui.R.id.myTitleBar)).getRightTextView().performClick();
        // Uploads land in the server's "objects" store, keyed by name; the upload is asynchronous,
        // so the test polls for a key containing /avatar/.
        Map<String, byte[]> stored = server.store("objects");
        assertTrue("nothing was uploaded", UserFlow.waitFor(() -> stored.keySet().stream().anyMatch(k -> k.contains("/avatar/"))));
        byte[] avatar = stored.entrySet().stream().filter(e -> e.getKey().contains("/avatar/")).findFirst().get().getValue();
        Bitmap uploaded = android.graphics.BitmapFactory.decodeByteArray(avatar, 0, avatar.length);
        // The clip step outputs an image 800 pixels wide from the 300-pixel photo.
        assertEquals(800, uploaded.getWidth());
        // the new avatar's address is kept in the user's record, and the app's contact carries it
        JSONObject me = server.<JSONObject>store("users").get("10141");
        // The user record is updated after the upload, so the test waits for its photo field.
        assertTrue("the user's record holds no avatar: " + me, UserFlow.waitFor(() -> me.getString("photo") != null));
        assertTrue(me.getString("photo").contains("/avatar/"));
        // The app's own contact must end up with the same address the server stored.
        assertTrue("the app's contact has no avatar", UserFlow.waitFor(() ->
                me.getString("photo").equals(BaseApp.getContacts().getUser("c1", "10141").getPhoto())));
    }

    @Test
    public void anAvatarTakenWithTheCameraGoesToTheClip() throws Exception {
        MstpServer server = MstpServer.reset();
        ContactsHandlers.addUser(server, "10141", "赵六", "13800000041");
        ContactsHandlers.addDepartment(server, "c1", "甲公司", "d1", "总部", null);
        ContactsHandlers.addToDepartment(server, "c1", "d1", "10141", null);
        UserFlow.loggedInWithPassword("13800000041", "Pass1234", "10141");
        Application app = RuntimeEnvironment.getApplication();
        // A mounted storage plus the app's folders lets the uri the app puts in EXTRA_OUTPUT open
        // through FileProvider.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        UserFlow.sameFoldersAsTheApp();
        // With CAMERA granted, the app starts the camera without asking first.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);

        // my details: the avatar, "take a photo"
        PersonDetailEditActivity details = UserFlow.open(new Intent("IntentAction_PersonDetailEditActivity")
                .setPackage(app.getPackageName()).putExtra("uaId", "10141"));
        UserFlow.clearStarted();
        details.findViewById(com.melmetec.contactui.R.id.img_layout).performClick();
        withText(shadowOf(app).getLatestPopupWindow().getContentView(),
                app.getString(com.melmetec.contactui.R.string.shooting)).performClick();

        // the camera writes its photo where the app asked it to, and comes back: the photo goes to the clip
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes each intent it returns, so screens started before the
        // capture intent are skipped and dropped.
        assertTrue("no camera opened", UserFlow.waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null
                && MediaStore.ACTION_IMAGE_CAPTURE.equals(started[0].getAction())));
        Intent camera = started[0];
        Bitmap shot = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        // Writes through the content resolver to the app's output uri, as a camera app would.
        try (java.io.OutputStream out = app.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // RESULT_OK with no data, so the app must use the file it named itself.
        shadowOf(details).receiveResult(camera, android.app.Activity.RESULT_OK, null);
        HeadUploadClipActivity clip = UserFlow.open(UserFlow.nextStarted(HeadUploadClipActivity.class));
        // The clip receives the shot at its original 300-pixel width.
        assertEquals(300, android.graphics.BitmapFactory.decodeFile(clip.getIntent().getStringExtra("bitmap")).getWidth());
    }

    private static View clickable(View v) {
        // Depth-first, counting v itself; returns null when no view in the tree has a click
        // listener.
        if (v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = clickable(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The view showing the text (the menu's item). */
    private static View withText(View root, String text) {
        View found = find(root, text);
        // Fails the test at once when the popup shows no such text.
        if (found == null) throw new AssertionError("nothing shows " + text);
        return found;
    }

    private static View find(View v, String text) {
        // Exact match without trimming and without a visibility check, unlike
        // UserFlow.shownWithText.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
