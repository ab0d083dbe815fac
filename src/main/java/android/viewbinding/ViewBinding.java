package android.viewbinding;

import android.support.annotation.NonNull;
import android.view.View;

/**
 * A binding of a layout's views; ViewDataBinding implements it. Written here because the data
 * binding library of this build comes without its viewbinding artifact.
 */
public interface ViewBinding {

    /**
     * The outermost view of the bound layout.
     */
    @NonNull
    View getRoot();
}
