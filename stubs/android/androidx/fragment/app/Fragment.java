// Stand-in for androidx.fragment's Fragment, which no registry here serves: the framework
// android.app.Fragment does the work, hosted through the activity's FragmentManager.
package androidx.fragment.app;

public class Fragment extends android.app.Fragment {
}
