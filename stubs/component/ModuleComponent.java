// Stand-in for the component type of an outside module registry that R8 renamed beyond recognition
// (no served package is known to have it); app.module.ModuleDescriptor names it only as a type.
package component;

public interface ModuleComponent {
}
