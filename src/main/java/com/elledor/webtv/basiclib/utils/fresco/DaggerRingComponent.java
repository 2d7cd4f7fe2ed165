/*
 * Builds a RingComponent that hands out one shared ImageConfig, one shared IImageManager and the
 * Application given to its builder. Callers get a Builder from builder(), must call
 * setApplication, then build(), which supplies a default RingModule when none is set. initialize
 * wraps each RingModule factory in DoubleCheck, so the first get() creates the object and every
 * later call returns that same instance.
 */
package com.elledor.webtv.basiclib.utils.fresco;

import android.app.Application;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerRingComponent implements RingComponent {
  private Provider<ImageConfig> imageConfigProvider;

  private Provider<IImageManager> imageManagerProvider;

  private Application application;

  private DaggerRingComponent(DaggerRingComponent.Builder builder) {

    initialize(builder);

  }

  public static RingComponent.Builder builder() {
    return new DaggerRingComponent.Builder();
  }

  private void initialize(final DaggerRingComponent.Builder builder) {
    this.application = builder.application;
    // DoubleCheck caches the first value it creates, which gives the module's @Singleton bindings
    // one instance per component.
    this.imageConfigProvider =
        DoubleCheck.provider(RingModule_ImageConfigFactory.create(builder.ringModule));
    this.imageManagerProvider =
        DoubleCheck.provider(RingModule_ImageManagerFactory.create(builder.ringModule));
  }

  @Override

  public void inject(FrescoImageUtil frescoImageUtil) {
  }

  @Override
  public ImageConfig getImageConfig() {
    return imageConfigProvider.get();
  }

  @Override
  public IImageManager getImageManager() {
    return imageManagerProvider.get();
  }

  @Override
  public Application getApplication() {
    return application;
  }

  private static final class Builder implements RingComponent.Builder {
    private RingModule ringModule;

    private Application application;

    @Override
    public RingComponent build() {
      // A RingModule needs no arguments, so one is created here when none has been set.
      if (ringModule == null) {
       this.ringModule = new RingModule();
      }
      // The Application has no default; setApplication already rejects null through checkNotNull,
      // so this only fires when setApplication was never called.
      if (application == null) {
        throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
      }
      return new DaggerRingComponent(this);
    }

    @Override
    public DaggerRingComponent.Builder setApplication(Application application) {
      this.application = Preconditions.checkNotNull(application);
      return this;
    }
  }
}
