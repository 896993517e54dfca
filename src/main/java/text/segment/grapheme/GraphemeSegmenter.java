/*
 * Splits a character sequence into clusters of code points, using fixed numeric ranges to join
 * emoji-like sequences and to flag which clusters count as emoji. segment creates a
 * GraphemeBuilder, runs process over the whole input, then turns each PendingCluster into a
 * GraphemeCluster whose length is the UTF-16 char count of its code points. GraphemeBuilder is a
 * state machine whose fields state, current, currentCodePoint and position are shared by all its
 * helpers; process reads one code point per pass. appendCodePoint is the only step that moves
 * position forward, so a branch that ends a cluster without appending makes the same code point be
 * read again from state 0. Surrogates does all UTF-16 decoding and char counting.
 */
package text.segment.grapheme;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

public final class GraphemeSegmenter {
    public static final GraphemeSegmenter INSTANCE = new GraphemeSegmenter();

    /**
     * Each result keeps the builder's start char index and a copy of its code points; on empty
     * input process stores nothing and an empty list is returned.
     */
    public final List<GraphemeCluster> segment(CharSequence str) {
        Intrinsics.checkNotNullParameter(str, "str");
        GraphemeBuilder graphemeBuilder = new GraphemeBuilder();
        // Mask 2 replaces the passed 0 with str.length(); every stored cluster spans at least one
        // char, so the early break in process can then only fire once all input has been read.
        GraphemeBuilder.process$default(graphemeBuilder, str, 0, 2, null);
        Iterable pendingClusters = graphemeBuilder.getClusters();
        Collection result = (Collection) new ArrayList(
            CollectionsKt.collectionSizeOrDefault(pendingClusters, 10));
        Object item;
        for (Object o : pendingClusters) {
            item = o;
            PendingCluster it = (PendingCluster) item;
            // Summing charCount per code point turns the code points back into the cluster's char
            // span, e.g. [128512, 8205, 128512] gives 2 + 1 + 2 = 5.
            Iterator<Integer> codePointIterator = it.getCodePoints()
                .iterator();
            int length = 0;
            while (codePointIterator.hasNext()) {
                int element = codePointIterator.next()
                    .intValue();
                int cp = element;
                Surrogates surrogates = Surrogates.INSTANCE;
                length += surrogates.charCount(cp);
            }
            result
                .add(new GraphemeCluster(it.getStartIndex(), length, it.isEmoji(),
                    CollectionsKt.toList(it.getCodePoints())));
        }
        return (List) result;
    }

    /**
     * position, state and clusters are never reset, so a second process call on the same instance
     * continues from the stopped position and appends to the same list.
     */
    public static final class GraphemeBuilder {
        /**
         * Inclusive range 917536..917631; together with EMOJI_MODIFIERS and three single values it
         * forms EXTEND_CODE_POINTS.
         */
        public static final IntRange TAG_RANGE;
        public static final Set<Integer> EMOJI_MODIFIERS;
        /**
         * Code points that move a cluster in state 257, 16 or any odd state into state 4097 and
         * are kept in that cluster.
         */
        public final Set<Integer> EXTEND_CODE_POINTS;
        public final List<PendingCluster> clusters;
        // Bit flags; bit 0 marks an emoji sequence in progress, 65536 follows a zero-width joiner.
        public int state;
        /**
         * Cluster being filled; endCluster stores it and starts a new one at the current position.
         */
        public PendingCluster current;
        /**
         * Code point read in the current pass of process; appendCodePoint adds this field's value,
         * not a parameter.
         */
        public int currentCodePoint;
        /**
         * Char index of the next code point to read; only appendCodePoint and undoLastCodePoint
         * change it.
         */
        public int position;

        /**
         * Mask bit 2 swaps the passed limit for the sequence length before delegating.
         */
        public static void process$default(GraphemeBuilder graphemeBuilder, CharSequence charSequence,
                int i, int i2, Object obj) {
            if ((i2 & 2) != 0) {
                i = charSequence.length();
            }
            graphemeBuilder.process(charSequence, i);
        }

        static {
            TAG_RANGE = new IntRange(917536, 917631);
            EMOJI_MODIFIERS = SetsKt.setOf(new Integer[] {127995, 127996, 127997, 127998, 127999});
        }

        public GraphemeBuilder() {
            // Union of three single values, every value in TAG_RANGE and the five modifiers,
            // tested once per pass in the extend branches.
            this.EXTEND_CODE_POINTS = SetsKt.plus(
                SetsKt.plus(
                    SetsKt.setOf(
                        new Integer[] {65038, 65039, 8419}
                    ), TAG_RANGE
                ), EMOJI_MODIFIERS
            );
            this.clusters = (List) new ArrayList();
            // Mask 6 defaults isEmoji to false and the code point list to a new ArrayList, so the
            // first cluster starts at index 0.
            this.current = new PendingCluster(0, false, null, 6, null);
        }

        // Splits str into clusters until the end or until targetLength clusters exist.
        public final void process(CharSequence str, int targetLength) {
            Intrinsics.checkNotNullParameter(str, "str");
            // States set below: 0 idle, 1 after an isEmoji base, 16 after an isKeycapBase base,
            // 257 after a pictograph, 4097 after an extender, 65536 after a joiner.
            while (this.position < str.length()) {
                Surrogates surrogates = Surrogates.INSTANCE;
                // An unpaired surrogate comes back as its own char value, matches none of the
                // range tests and becomes a one-char cluster.
                int codePoint = surrogates.codePointAt(str, this.position);
                this.currentCodePoint = codePoint;
                // After a joiner only an emoji continues the sequence; otherwise the joiner is
                // taken back out, the cluster before it is stored, and the joiner is re-read from
                // state 0, where no range test matches 8205, so it forms a one-char cluster of its
                // own.
                if (this.state == 65536) {
                    if (isEmoji(codePoint)) {
                        this.state = 1;
                        appendCodePoint();
                    } else {
                        undoLastCodePoint();
                        endCluster();
                    }
                } else if (this.state == 257) {
                    if (this.EXTEND_CODE_POINTS.contains(codePoint)) {
                        this.state = 4097;
                        appendCodePoint();
                    } else {
                        if (isPictograph(codePoint)) {
                            appendCodePoint();
                            markEmoji();
                        } else {
                            markEmoji();
                        }
                        endCluster();
                    }
                } else if (this.state == 16) {
                    if (this.EXTEND_CODE_POINTS.contains(codePoint)) {
                        this.state = 4097;
                        appendCodePoint();
                    } else {
                        endCluster();
                    }
                } else if ((this.state & 1) != 0) {
                    // 8205 is the zero-width joiner
                    if (8205 == codePoint) {
                        // The joiner is kept now; whether the cluster goes on is decided by the
                        // next code point in state 65536.
                        this.state = 65536;
                        appendCodePoint();
                    } else if (this.EXTEND_CODE_POINTS.contains(codePoint)) {
                        // 4097 is odd, so further extenders or a joiner are still accepted after
                        // this one.
                        this.state = 4097;
                        appendCodePoint();
                    } else {
                        // States 1 and 4097 close here: the cluster is flagged emoji and the code
                        // point, not yet appended, is read again from state 0.
                        markEmoji();
                        endCluster();
                    }
                } else if (isPictograph(codePoint)) {
                    // The ranges of isPictograph, isKeycapBase and isEmoji do not overlap, so a
                    // code point matches at most one of these tests.
                    this.state = 257;
                    appendCodePoint();
                } else if (isKeycapBase(this.currentCodePoint)) {
                    this.state = 16;
                    appendCodePoint();
                } else if (isEmoji(this.currentCodePoint)) {
                    this.state = 1;
                    appendCodePoint();
                } else {
                    // Anything else is a one-code-point cluster closed at once, leaving state 0.
                    appendCodePoint();
                    endCluster();
                }
                // Checked after every pass, including passes that only change state.
                if (clusterCount() >= targetLength) {
                    break;
                }
            }
            // A cluster still open is flushed here, flagged emoji when its state is odd; a
            // trailing joiner leaves state 65536, which is even, so that cluster is stored
            // unflagged with the joiner in it.
            int i9 = this.state;
            if (i9 != 0) {
                if ((i9 & 1) != 0) {
                    markEmoji();
                }
                endCluster();
            }
        }

        public final List<PendingCluster> getClusters() {
            return this.clusters;
        }

        // Drops the last code point of the current cluster so it is read again.
        public final void undoLastCodePoint() {
            // Called only from state 65536, where the last code point is the joiner, so position
            // moves back one char onto it.
            int lastIndex = CollectionsKt.getLastIndex(this.current.getCodePoints());
            int cp = this.current.getCodePoints()
                .remove(lastIndex)
                .intValue();
            Surrogates surrogates = Surrogates.INSTANCE;
            this.position -= surrogates.charCount(cp);
        }

        public final int clusterCount() {
            List<PendingCluster> clusterList = this.clusters;
            return clusterList.size();
        }

        /**
         * State always returns to 0, but only a non-empty cluster is stored; the new one starts at
         * position, the char index of the next unread code point.
         */
        public final void endCluster() {
            this.state = 0;
            if (!this.current.getCodePoints()
                .isEmpty()) {
                this.clusters.add(this.current);
                this.current = new PendingCluster(this.position, false, null, 6, null);
            }
        }

        /**
         * Inclusive bounds; 9312..9471 and 9472..12287 meet, so together they cover 9312..12287.
         */
        public final boolean isEmoji(int codePoint) {
            return 127488 <= codePoint && 131071 >= codePoint
                || 8986 <= codePoint && 9215 >= codePoint
                || 9312 <= codePoint && 9471 >= codePoint
                || 9472 <= codePoint && 12287 >= codePoint
                || 12800 <= codePoint && 13055 >= codePoint
                || isEmojiSymbol(codePoint);
        }

        public final boolean isEmojiSymbol(int codePoint) {
            return codePoint == 12336
                || codePoint == 169
                || codePoint == 174
                || codePoint == 8482;
        }

        public final boolean isPictograph(int codePoint) {
            return 126976 <= codePoint && 127487 >= codePoint;
        }

        /**
         * Covers every value from 0 through 57, so spaces and punctuation also enter state 16, yet
         * without a following extender they still end as plain clusters.
         */
        public final boolean isKeycapBase(int codePoint) {
            return codePoint >= 0 && 57 >= codePoint
                || 8592 <= codePoint && 8703 >= codePoint;
        }

        /**
         * Always called right before endCluster, so a cluster is flagged only as it is stored.
         */
        public final void markEmoji() {
            this.current.setEmoji(true);
        }

        /**
         * Advances by 2 for code points of 65536 and up, matching the chars codePointAt consumed
         * for them.
         */
        public final void appendCodePoint() {
            this.current.getCodePoints()
                .add(Integer.valueOf(this.currentCodePoint));
            Surrogates surrogates = Surrogates.INSTANCE;
            this.position += surrogates.charCount(this.currentCodePoint);
        }
    }

    /**
     * Mutable cluster while the builder fills it; startIndex is a char index into the input.
     */
    public static final class PendingCluster {
        public final int startIndex;
        public boolean isEmoji;
        public final List<Integer> codePoints;

        public PendingCluster(int startIndex, boolean isEmoji, List<Integer> codePoint) {
            Intrinsics.checkNotNullParameter(codePoint, "codePoint");
            this.startIndex = startIndex;
            this.isEmoji = isEmoji;
            this.codePoints = codePoint;
        }

        /**
         * Mask bit 2 forces isEmoji to false and bit 4 supplies a new ArrayList.
         */
        public PendingCluster(int i, boolean z, List list, int i2, DefaultConstructorMarker DefaultConstructorMarker) {
            this(i, (i2 & 2) != 0 ? false : z, (i2 & 4) != 0 ? new ArrayList() : list);
        }

        public final List<Integer> getCodePoints() {
            return this.codePoints;
        }

        public final int getStartIndex() {
            return this.startIndex;
        }

        public final boolean isEmoji() {
            return this.isEmoji;
        }

        public final void setEmoji(boolean z) {
            this.isEmoji = z;
        }

        @Override
        public boolean equals(Object that) {
            if (this != that) {
                if (that instanceof PendingCluster) {
                    PendingCluster pendingCluster = (PendingCluster) that;
                    if (this.startIndex == pendingCluster.startIndex
                        && this.isEmoji == pendingCluster.isEmoji
                        && Intrinsics.areEqual(this.codePoints, pendingCluster.codePoints)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = (this.startIndex * 31 + (this.isEmoji ? 1 : 0)) * 31;
            return result + (this.codePoints != null ? this.codePoints.hashCode() : 0);
        }

        @Override
        public String toString() {
            // The code point list prints in decimal, unlike GraphemeCluster's hex form.
            return "InnerNode(startIndex=" + this.startIndex + ", isEmoji=" + this.isEmoji
                + ", codePoint=" + this.codePoints + ")";
        }
    }

    /**
     * startIndex and length are in chars, so str.subSequence(startIndex, startIndex + length) is
     * the cluster's text.
     */
    public static final class GraphemeCluster {
        public final int startIndex;
        public final int length;
        public final boolean isEmoji;
        public final List<Integer> codePoints;

        public GraphemeCluster(int startIndex, int length, boolean isEmoji, List<Integer> codePoint) {
            Intrinsics.checkNotNullParameter(codePoint, "codePoint");
            this.startIndex = startIndex;
            this.length = length;
            this.isEmoji = isEmoji;
            this.codePoints = codePoint;
        }

        @Override
        public boolean equals(Object that) {
            if (this != that) {
                if (that instanceof GraphemeCluster) {
                    GraphemeCluster node = (GraphemeCluster) that;
                    if (this.startIndex == node.startIndex && this.length == node.length
                        && this.isEmoji == node.isEmoji
                        && Intrinsics.areEqual(this.codePoints, node.codePoints)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = ((this.startIndex * 31 + this.length) * 31
                + (this.isEmoji ? 1 : 0)) * 31;
            return result + (this.codePoints != null ? this.codePoints.hashCode() : 0);
        }

        @Override
        public String toString() {
            // Limit -1 turns truncation off, so the "..." marker is not used; each code point
            // prints as lowercase hex, e.g. 128512 as 1f600.
            String hexCodePoints = CollectionsKt.joinToString(this.codePoints, ", ", "", "", -1, "...",
                GraphemeSegmenter$GraphemeCluster$1.INSTANCE);
            return "Node(startIndex=" + this.startIndex + ", length=" + this.length
                + ", isEmoji=" + this.isEmoji + ", codePoint=" + hexCodePoints
                + ")";
        }

        public final int getLength() {
            return this.length;
        }

        public final int getStartIndex() {
            return this.startIndex;
        }
    }
}
