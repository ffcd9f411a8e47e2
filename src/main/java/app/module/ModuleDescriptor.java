/*
 * Interface that exposes a module's components, its parent descriptor and its class.
 */
package app.module;

import component.ModuleComponent;

public interface ModuleDescriptor {
  ModuleComponent[] getComponents();
  
  ModuleDescriptor getParent();
  
  Class<?> getModuleClass();
}
