package bundle.exception;

/** An event bundle that breaks the validator's limits, such as a key longer than 60 characters. */
public class BundleValueException extends IllegalArgumentException {
    public BundleValueException(String message) {
        super(message);
    }
}
