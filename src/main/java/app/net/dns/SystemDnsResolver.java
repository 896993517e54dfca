/*
 * Resolves host names through OkHttp's system Dns and turns any failure into UnknownHostException,
 * so callers handle one exception type.
 */
package app.net.dns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Dns;

import app.camera.home.StringLookup;

public class SystemDnsResolver implements Dns
{
        static
        {
            StringLookup.lookup ("");
        }

        @Override
        public List<InetAddress> lookup (final String host) throws UnknownHostException
        {
            try
            {
                // Dns.SYSTEM asks InetAddress.getAllByName for every address of the host.
                return SYSTEM.lookup (host);
            }
            catch (final Exception e)
            {
                // Only the message is kept, and the caught exception is not attached as the cause.
                throw new UnknownHostException (e.getMessage ());
            }
        }
}
