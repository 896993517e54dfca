package app.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import com.valdeno.wallpaperaccts.R;

/**
 * The app's start as the host runs it (the README's start command): the manifest's Application,
 * then the launcher screen, the main looper run until the screen settles, and each screen the app
 * starts followed in turn. Each screen's class and texts are printed and its picture is written
 * under target/screens/. On the consent step it taps "agree" as the user would; a second start
 * follows, on which the consent is remembered.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {
    private final File dir = new File("target/screens");
    private int shown;

    @Test
    public void start() throws Exception {
        dir.mkdirs();
        // The VIP service's stand-in, where the app's vip_url setting points.
        server.vip.VipServer.start();
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        for (int run = 1; run <= 2; run++) {
            System.out.println("== start " + run);
            Deque<Intent> pending = new ArrayDeque<>();
            pending.add(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            while (!pending.isEmpty()) {
                Intent intent = pending.poll();
                Activity activity = Robolectric.buildActivity(
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
                settle();
                show(activity);
                View agree = activity.findViewById(R.id.tv_agree2);
                if (agree != null && agree.isShown()) {
                    System.out.println("  (tapping \"" + ((TextView) agree).getText() + "\")");
                    agree.performClick();
                    settle();
                }
                for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                    pending.add(next);
                }
            }
        }
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 60; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        String name = String.format("%02d-%s.png", ++shown, activity.getClass().getSimpleName());
        System.out.println("screen " + activity.getClass().getName() + (activity.isFinishing() ? " (closed)" : "")
                + " -> target/screens/" + name);
        for (String text : texts) {
            System.out.println("  " + text);
        }
        Bitmap picture = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
