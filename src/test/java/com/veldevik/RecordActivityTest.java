package com.veldevik;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;
import android.widget.TextView;

import com.melmetec.ebank.R;
import com.melmetec.tbrowser.AppStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The audio link's test screen: record from the jack, decode, show what was heard (here: silence, no device). */
@RunWith(RobolectricTestRunner.class)
public class RecordActivityTest {

    /**
     * The screen starts the link (one a process) itself, which the app's DSS module (TDss) started at the app's start:
     * that one is let go first; after the test the screen's link lets go of its threads.
     */
    @Before
    @After
    public void releaseTheLink() {
        AppStart.started();
        // Comm is one per process, so it is released both before and after each test.
        Comm.getInstance(RuntimeEnvironment.getApplication(), null).deInit(false);
    }

    @Test
    public void recordsDecodesAndShowsTheResult() {
        RecordActivity screen = Robolectric.buildActivity(RecordActivity.class).setup().visible().get();
        assertEquals("500", ((EditText) screen.findViewById(R.id.record_time)).getText().toString());
        TextView result = screen.findViewById(R.id.record_result);
        // Set to "-" first, so the "" checked below can only come from the screen.
        result.setText("-");

        screen.findViewById(R.id.record_btn).performClick();
        AppStart.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("录音解码完成", ShadowToast.getTextOfLatestToast());
        // "1234" would appear only if a device had answered.
        assertFalse("no device answered on the jack", "1234".equals(result.getText().toString()));
        assertEquals("", result.getText().toString());
    }

    /** The DTMF link's receive (Comm.testDtmfInit, then rxMessage): the decoder hears more keys than the buffer holds. */
    @Test
    public void dtmfReceiveFillsOnlyTheBuffer() {
        Comm comm = Comm.getInstance(RuntimeEnvironment.getApplication(), null);
        comm.testDtmfInit();
        ShadowDtmfNative.hears("123");
        byte[] keys = new byte[2];
        comm.rxMessage(keys, 100);
        // Three keys are heard, but rxMessage fills only the two bytes the buffer holds.
        assertArrayEquals(new byte[] {0, 1}, keys);
    }

    /** A host pausing the audio link (Comm.onPause) once the codec is up. */
    @Test
    public void pausesTheAudioLink() throws Exception {
        Comm comm = Comm.getInstance(RuntimeEnvironment.getApplication(), null);
        // Returns 0 once the codec is up; onPause only has to run without throwing.
        assertEquals(0, comm.audioInit());
        comm.onPause();
    }
}
