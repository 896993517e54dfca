/*
 * Mutable pair of start and end ints; the setters do not check that start stays below end, and a
 * new instance holds 0 for both.
 */
package app.ai.model;

import java.io.Serializable;

final public class Range2 implements Serializable {
     public int start;
     public int end;
     
    public final int getStart() {
        return this.start;
    }

     
    public final int getEnd() {
        return this.end;
    }


    public final void setEnd(int end) {
        this.end = end;
    }

    public final void setStart(int start) {
        this.start = start;
    }

     
    public String toString() {
       return "";
    }


    // Has no effect.
    public final void markChanged(int value) {
    }
}
