/*
 * Dagger factory that supplies the IImageManager by calling RingModule.provideImageManager and
 * refusing a null result.
 */
package com.elledor.webtv.basiclib.utils.fresco;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RingModule_ImageManagerFactory implements Factory<IImageManager> {
  private final RingModule module;

  public RingModule_ImageManagerFactory(RingModule module) {
    this.module = module;
  }

  @Override
  public IImageManager get() {
    return provideImageManager(module);
  }

  /**
   * create and the static provide method let the component either hold a factory or call the
   * module directly.
   */
  public static RingModule_ImageManagerFactory create(RingModule module) {
    return new RingModule_ImageManagerFactory(module);
  }

  public static IImageManager provideImageManager(RingModule instance) {
    // Throws NullPointerException with this message if the module returns null, because the
    // provider method is not marked @Nullable.
    return Preconditions.checkNotNull(instance.provideImageManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
