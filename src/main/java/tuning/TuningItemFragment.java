/*
 * An empty Fragment subclass that adds nothing to Fragment.
 */
package tuning;

import android.app.Fragment;

public class TuningItemFragment extends Fragment {
}
