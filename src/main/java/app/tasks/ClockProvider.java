package app.tasks;

public interface ClockProvider {
  final class Holder {
    public static final Holder INSTANCE = new Holder();
  }

  // Touches Holder so it is initialized together with this interface.
  static boolean begin(){
    final Holder h;
    {
      h = Holder.INSTANCE;
      return true;
    }
  }

  boolean begin = begin();

  /** The reward's name. */
  String getType();

}
