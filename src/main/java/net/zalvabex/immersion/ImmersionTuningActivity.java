/*
 * Exposes TuningActivity in this package with no added behavior.
 */
package net.zalvabex.immersion;

import tuning.TuningActivity;

public class ImmersionTuningActivity extends TuningActivity
{
}
