package android.databinding;

/**
 * Handed to every binding and to DataBindingUtil. The data-binding compiler would give it a getter
 * per class holding instance @BindingAdapter methods; all of this app's adapters are static, so it
 * has none.
 */
public interface DataBindingComponent {
}
