package text.segment.grapheme;

import static org.junit.Assert.assertEquals;

import java.util.List;
import org.junit.Test;

public class GraphemeSegmenterTest {
    private static String clusters(String s) {
        StringBuilder out = new StringBuilder();
        List<GraphemeSegmenter.GraphemeCluster> list = GraphemeSegmenter.INSTANCE.segment(s);
        for (GraphemeSegmenter.GraphemeCluster c : list) {
            out.append(c.startIndex).append('+').append(c.length).append(c.isEmoji ? "e " : " ");
        }
        return out.toString().trim();
    }

    @Test
    public void emojiSequencesFlagsAndJoinersStayWhole() {
        // a, thumbs up + skin tone, a flag, man ZWJ woman ZWJ girl, b
        String s = "a\uD83D\uDC4D\uD83C\uDFFD\uD83C\uDDEF\uD83C\uDDF5"
            + "\uD83D\uDC68\u200D\uD83D\uDC69\u200D\uD83D\uDC67b";
        assertEquals("0+1 1+4e 5+4e 9+8e 17+1", clusters(s));
        // A pictograph below U+1F200 keeps its variation selector: negative squared A + FE0F, b
        assertEquals("0+3e 3+1", clusters("\uD83C\uDD70\uFE0Fb"));
    }

    @Test
    public void joinerBeforePlainTextIsItsOwnCluster() {
        // The joiner is pushed back and read again alone; the emoji before it is not marked.
        assertEquals("0+2 2+1 3+1", clusters("\uD83D\uDE00\u200Dx"));
        // A keycap base with its combining mark is an emoji cluster; a lone digit is not.
        assertEquals("0+3e 3+1", clusters("1\uFE0F\u20E35"));
    }

    @Test
    public void clusterPrintsItsCodePointsInHex() {
        assertEquals("Node(startIndex=0, length=2, isEmoji=true, codePoint=1f600)",
            GraphemeSegmenter.INSTANCE.segment("\uD83D\uDE00").get(0).toString());
    }
}
