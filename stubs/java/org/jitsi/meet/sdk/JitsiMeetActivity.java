/*
 * Stand-in for the Jitsi Meet Android SDK (org.jitsi.meet.sdk), which no registry serves here.
 * A meeting service is not rebuilt: this plain stand-in lets the project's meeting code run.
 * JitsiMeetActivity: the meeting screen. It shows the room name and server, marks the meeting
 * live while open, and reports resume, stop and the end of the meeting to the lifecycle listener.
 */
package org.jitsi.meet.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class JitsiMeetActivity extends Activity {
    public static final String EXTRA_CONFERENCE_OPTIONS = "JitsiMeetConferenceOptions";

    private JitsiMeetConferenceOptions options;

    public static void launch(Context context, JitsiMeetConferenceOptions options) {
        Intent intent = new Intent(context, JitsiMeetActivity.class);
        intent.putExtra(EXTRA_CONFERENCE_OPTIONS, options);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Brings the live meeting screen back to the front.
     */
    public static void backToFront(Context context) {
        Intent intent = new Intent(context, JitsiMeetActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    public JitsiMeetConferenceOptions getConferenceOptions() {
        return options;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object extra = getIntent().getSerializableExtra(EXTRA_CONFERENCE_OPTIONS);
        options = extra instanceof JitsiMeetConferenceOptions ? (JitsiMeetConferenceOptions) extra : null;
        JitsiMeetManager.getInstance().setMeetingActivity(this);
        JitsiMeetManager.getInstance().isAlreadyMeeting = true;

        // Only the room and server are shown as text. The SDK's activity joins the conference in a
        // meeting view instead.
        TextView roomView = new TextView(this);
        roomView.setGravity(Gravity.CENTER);
        StringBuilder text = new StringBuilder();
        if (options != null && options.getRoom() != null) {
            text.append(options.getRoom());
        }
        JitsiMeetConferenceOptions defaults = JitsiMeet.getDefaultConferenceOptions();
        Object server = options != null && options.getServerURL() != null ? options.getServerURL()
                : defaults != null ? defaults.getServerURL() : null;
        if (server != null) {
            text.append('\n').append(server);
        }
        roomView.setText(text);
        setContentView(roomView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JitsiMeetLifecycle lifecycle = JitsiMeetManager.getInstance().getLifecycle();
        if (lifecycle != null) {
            lifecycle.onResume(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        JitsiMeetLifecycle lifecycle = JitsiMeetManager.getInstance().getLifecycle();
        if (lifecycle != null && !isFinishing()) {
            lifecycle.onStop(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JitsiMeetManager manager = JitsiMeetManager.getInstance();
        if (isFinishing() && manager.getMeetingActivity() == this) {
            manager.setMeetingActivity(null);
            manager.isAlreadyMeeting = false;
            if (manager.getLifecycle() != null) {
                manager.getLifecycle().onTerminate(this);
            }
        }
    }
}
