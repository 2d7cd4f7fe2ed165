/*
 * Dagger factory that supplies ImageConfig by calling RingModule.provideImageConfig and refusing a
 * null result.
 */
package com.elledor.webtv.basiclib.utils.fresco;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RingModule_ImageConfigFactory implements Factory<ImageConfig> {
  private final RingModule module;

  public RingModule_ImageConfigFactory(RingModule module) {
    this.module = module;
  }

  @Override
  public ImageConfig get() {
    return provideImageConfig(module);
  }

  /**
   * create and the static provide method let the component either hold a factory or call the
   * module directly.
   */
  public static RingModule_ImageConfigFactory create(RingModule module) {
    return new RingModule_ImageConfigFactory(module);
  }

  public static ImageConfig provideImageConfig(RingModule instance) {
    // Throws NullPointerException with this message if the module returns null, because the
    // provider method is not marked @Nullable.
    return Preconditions.checkNotNull(instance.provideImageConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
