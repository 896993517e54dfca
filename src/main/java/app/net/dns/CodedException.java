/*
 * An Exception that carries an integer code with its message, read through getCode or the public
 * field.
 */
package app.net.dns;

public class CodedException extends Exception
{
    public int code;

    public CodedException (int i, String s)
    {
        super (s);
        code = i;
    }

    public int getCode ()
    {
        return code;
    }
}
