// Stand-in for the androidx data-binding runtime (not served in any version): the component type
// that generated bindings pass around. No binding adapters need one here, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
