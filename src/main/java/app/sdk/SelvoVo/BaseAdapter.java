package app.sdk.SelvoVo;

/** Where the config sink sends a config value; what it did with it is not in the tree. */
public final class BaseAdapter {
    public static final BaseAdapter wrap = new BaseAdapter();

    public void send(String value) {
    }
}
