/*
 * Feeds handlePayResult completed tasks holding result maps and records which of its three
 * callbacks runs. The callbacks are error (given a status), paid and cancelled, in that order.
 */
package app.pay;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import bolts.Task;
import kotlin.Unit;

public class AlipayHelperTest {
    private final List<String> heard = new ArrayList<>();

    /**
     * The assertion expects each callback to have run before this helper returns, so the order in
     * heard matches the order of the calls.
     */
    private void answer(Map<String, String> result) {
        AlipayHelper.handlePayResult(status -> { heard.add("error " + status); return Unit.INSTANCE; },
                () -> { heard.add("paid"); return Unit.INSTANCE; },
                () -> { heard.add("cancelled"); return Unit.INSTANCE; },
                Task.forResult(result));
    }

    @Test
    public void onlyNineThousandIsPaidSixThousandOneCancelsAndAnEmptyAnswerIsOneError() {
        answer(Collections.singletonMap("resultStatus", "9000"));
        answer(Collections.singletonMap("resultStatus", "6001"));
        answer(Collections.singletonMap("resultStatus", "8000"));
        answer(Collections.emptyMap());

        // 8000 is neither paid nor cancelled, so it comes back as an error with its status. The
        // empty map yields one error with a fixed message in place of a status.
        assertEquals(List.of("paid", "cancelled", "error 8000", "error 返回数据为空"), heard);
    }
}
