package org.n.account.parts.api;

/** The account parts' API that the account module is handed once (see AccountApiHolder). */
public interface AccountPartApi {
}
