// Stand-in for the interface the data binding compiler generates; the app has no binding adapters.
package android.databinding;

public interface DataBindingComponent {
}
