package unnamed;

import androidx.fragment.app.Fragment;

/**
 * Common base of the main screen's pages.
 */
public class BaseFragment extends Fragment {
}
