/*
 * Reuses the inherited activity unchanged under a second class name.
 */
package org.galmera.mediation.activity.alias;

import org.galmera.mediation.activity.InlandInterActivity;

public class InterAliasActivity extends InlandInterActivity {
}
