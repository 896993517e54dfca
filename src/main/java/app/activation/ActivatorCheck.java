/*
 * Hourly check that re-verifies the stored activation response: it signs the request body against
 * that response and the environment's base URL, then verifies the response against the signed
 * request, and marks the check completed when that succeeds.
 */
package app.activation;

import org.json.JSONObject;

public class ActivatorCheck extends CheckBase
{
    public ActivatorCheck(ActivatorOptions activatorOptions)
    {
        super(activatorOptions);
    }

    @Override
    public String getName()
    {
        return "activator";
    }

    @Override
    public long getInterval()
    {
        // 60 * 60 * 1000 ms = 3,600,000 ms, one hour.
        return 60 * 60 * 1000;
    }

    @Override
    public long[] getRetryDelays()
    {
        return RetryDelays.ACTIVATOR_DELAYS;
    }

    @Override
    public boolean isEnabled()
    {
        return true;
    }

    @Override
    public boolean check()
    {
        return _check();
    }

    // private
    private boolean _check()
    {
        boolean result = false;

        ActivationSettings activationSettings = this.options.settings;

        // A zero status skips verification entirely, so result stays false.
        if (activationSettings.getStatus() != 0)
        {
            EnvChecker envChecker = this.options.getEnvChecker();
            JSONObject response = activationSettings.getResponse();

            if (response != null)
            {
                JSONObject request = RequestSigner.sign(this.options.body, activationSettings.getResponse(), new StringBuilder(envChecker.getBaseUrl()), true);
                result = ResponseVerifier.verify(request, response);
            }
            else
            {
                // A nonzero status with no stored response is logged and fails the check.
                ActivationLog.log("U SHALL NOT PASS!", null);
            }
        }

        if (result)
        {
            this.completed = true;
        }

        return result;
    }
}
