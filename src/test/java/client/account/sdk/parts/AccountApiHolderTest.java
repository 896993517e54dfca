/*
 * Checks that the holder takes one account parts API: a second setApi throws an AssertionError,
 * and the stored reference still holds the first instance.
 */
package client.account.sdk.parts;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.n.account.parts.api.AccountPartApi;

public class AccountApiHolderTest {
    @Test
    public void theAccountPartsApiIsHandedInOnceAndASecondOneIsRefused() {
        AccountPartApi first = new AccountPartApi() {
        };
        AccountApiHolder.setApi(first);

        assertThrows(AssertionError.class, () -> AccountApiHolder.setApi(new AccountPartApi() {
        }));
        assertSame(first, AccountApiHolder.apiRef.get());
    }
}
