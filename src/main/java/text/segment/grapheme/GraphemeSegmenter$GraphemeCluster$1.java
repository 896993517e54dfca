/*
 * Formats one code point for GraphemeCluster.toString: the untyped invoke unboxes its Number
 * argument and passes it to the int overload, which returns HexEncoder's lowercase hex text at
 * four bits per digit.
 */
package text.segment.grapheme;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class GraphemeSegmenter$GraphemeCluster$1 extends Lambda
    implements Function1 {
    public static final GraphemeSegmenter$GraphemeCluster$1 INSTANCE =
        new GraphemeSegmenter$GraphemeCluster$1();

    public GraphemeSegmenter$GraphemeCluster$1() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        return invoke(((Number) o).intValue());
    }

    public final String invoke(int it) {
        return HexEncoder.INSTANCE.toHexString(it);
    }
}
