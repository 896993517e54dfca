/*
 * Reuses the inherited activity unchanged under a second class name.
 */
package org.galmera.mediation.activity.alias;

import org.galmera.mediation.activity.InlandNatActivity;

public class NatAliasActivity extends InlandNatActivity {
}
