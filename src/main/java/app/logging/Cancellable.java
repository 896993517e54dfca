/*
 * Defines a single-method cancel callback, plus a shared no-op holder whose asCancellable returns
 * a callback that does nothing.
 */
package app.logging;

public interface Cancellable {

  final class NoOp {
    public static final NoOp INSTANCE = new NoOp();
    public static final Cancellable noopRef = NoOp::noop;

    public static final void noop(){

    }

    public final Cancellable asCancellable(){
      return this.noopRef;
    }

  }

  static NoOp NONE = NoOp.INSTANCE;

  void cancel();

}
