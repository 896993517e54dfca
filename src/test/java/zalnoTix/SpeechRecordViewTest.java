/*
 * Drives SpeechRecordView's hold-to-talk area with hand-made touch events. Without RECORD_AUDIO, a
 * press and release opens PermissionActivity instead of listening. Once the permission is granted,
 * a press shows the recording icon, and text delivered through Robolectric's latest
 * SpeechRecognizer reaches the result callback. Sliding up during a press switches to the cancel
 * icon, and releasing there hides both icons.
 */
package zalnoTix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import app.util3.ClickGuardReset;
import com.ai.app.UserAgreement;
import com.valdeno.wallpaperaccts.R;
import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class SpeechRecordViewTest {
    /**
     * Defaults y to 10, a point low in the area.
     */
    private static void press(View area, int action) {
        press(area, action, 10);
    }

    private static void press(View area, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, and x is fixed at 10. A gesture is sent as
        // separate calls: DOWN, any MOVEs, then UP.
        area.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, y, 0));
    }

    @Test
    public void holdingToTalkAsksForTheMicrophoneFirstThenHandsOnTheSpokenText() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserAgreement.agree();
        // Registers a recognition service for RecognitionService.SERVICE_INTERFACE, so the package
        // manager has one to return for that intent.
        ResolveInfo service = new ResolveInfo();
        service.serviceInfo = new ServiceInfo();
        service.serviceInfo.packageName = "com.example.speech";
        service.serviceInfo.name = "Recognizer";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(RecognitionService.SERVICE_INTERFACE), service);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SpeechRecordView view = new SpeechRecordView(activity, null);
        activity.setContentView(view);
        List<String> spoken = new ArrayList<>();
        // The callback is a Kotlin function type, so the Java lambda must return Unit.INSTANCE.
        view.setSpeechResultCallback(text -> {
            spoken.add(text);
            return Unit.INSTANCE;
        });
        View area = view.findViewById(R.id.speech_record_touch_area);

        ClickGuardReset.forget();
        press(area, MotionEvent.ACTION_DOWN);
        press(area, MotionEvent.ACTION_UP);
        Intent asked = shadowOf(activity).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), asked.getComponent().getClassName());
        // The type extra must be 5. The -1 default shows up if the extra is missing.
        assertEquals(5, asked.getIntExtra("type", -1));

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ClickGuardReset.forget();
        press(area, MotionEvent.ACTION_DOWN);
        // The recording icon shows only while the finger is down.
        assertEquals(View.VISIBLE, view.findViewById(R.id.speech_record_iv).getVisibility());
        press(area, MotionEvent.ACTION_UP);
        Bundle results = new Bundle();
        ArrayList<String> texts = new ArrayList<>();
        texts.add("你好");
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, texts);
        // One candidate under RESULTS_RECOGNITION goes to the most recently created recognizer.
        // The idle then runs the work it posted to the main thread.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
        shadowOf(Looper.getMainLooper()).idle();

        // The callback fires once, with a full stop appended to the recognised text.
        assertEquals(List.of("你好。"), spoken);
    }

    @Test
    public void slidingUpWhileTalkingTurnsToCancelAndReleasingThereCancels() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserAgreement.agree();
        ClickGuardReset.forget();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SpeechRecordView view = new SpeechRecordView(activity, null);
        activity.setContentView(view);
        View area = view.findViewById(R.id.speech_record_touch_area);
        View recording = view.findViewById(R.id.speech_record_iv);
        View cancelling = view.findViewById(R.id.speech_record_cancel_iv);

        // A press at y 500 that moves to y 100, 400 pixels upward, is enough to enter the cancel
        // state.
        press(area, MotionEvent.ACTION_DOWN, 500);
        press(area, MotionEvent.ACTION_MOVE, 100);
        assertEquals(View.VISIBLE, cancelling.getVisibility());
        assertEquals(View.GONE, recording.getVisibility());

        // Releasing while in the cancel state leaves neither icon showing.
        press(area, MotionEvent.ACTION_UP, 100);
        assertEquals(View.GONE, cancelling.getVisibility());
        assertEquals(View.GONE, recording.getVisibility());
    }
}
