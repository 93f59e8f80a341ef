// Stand-in for androidx.databinding:viewbinding, which no registry here serves: the binding classes'
// common type, with the one member that the app calls.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
