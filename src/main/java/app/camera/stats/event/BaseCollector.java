package app.camera.stats.event;

import app.action.bundle.ExtendedActionArgsBuilder;

/**
 * The free-use dialog's show and click events, sent as the app's action events: the dialog's
 * name, where it was opened, its buttons, the uses left, whether it counts down, and the button
 * clicked. The slots its callers leave empty are not sent.
 */
public final class BaseCollector {
    private BaseCollector() {
    }

    public static void logShow(String name, String from, String countdown, String slot4, String slot5,
                               String buttons, String slot7, String leftTimes, String slot9, String slot10,
                               String slot11, int defaults, Object marker) {
        send(name, from, buttons, leftTimes, countdown, null);
    }

    public static void logClick(String name, String from, String slot3, String countdown, String slot5,
                                String slot6, String buttons, String slot8, String slot9, String slot10,
                                String leftTimes, String slot12, String slot13, String slot14, String slot15,
                                String clicked, String slot17, int defaults, Object marker) {
        send(name, from, buttons, leftTimes, countdown, clicked);
    }

    private static void send(String name, String from, String buttons, String leftTimes, String countdown,
                             String clicked) {
        ExtendedActionArgsBuilder event = new ExtendedActionArgsBuilder();
        event.setName(name);
        event.setCategory(from);
        event.setDescription(buttons);
        event.setLabel(leftTimes);
        event.setTag(countdown);
        event.setAction(clicked);
        event.execute();
    }
}
