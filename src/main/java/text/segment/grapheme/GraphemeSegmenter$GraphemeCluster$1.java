package text.segment.grapheme;

import u938u947u935u935u930u92au949u930.u932u935u92au92au949u92eu932u938u930.u92au947u92eu932u949u930.u924u949u92a_2;
import u938u947u935u935u930u92au949u930.u932u935u92au92au949u92eu932u938u930.u935u938u92au94du92eu92au947.u930u947u947u92au938u949u92au947u924_2;

public final class GraphemeSegmenter$GraphemeCluster$1 extends u930u947u947u92au938u949u92au947u924_2
    implements u924u949u92a_2 {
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
