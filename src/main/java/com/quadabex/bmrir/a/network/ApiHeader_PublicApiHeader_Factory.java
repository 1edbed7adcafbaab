/*
 * Dagger Factory for ApiHeader.PublicApiHeader: one shared factory instance, returned by create(),
 * builds a fresh PublicApiHeader on every get(), so nothing is cached between injections.
 */
package com.quadabex.bmrir.a.network;

import dagger.internal.Factory;

public final class ApiHeader_PublicApiHeader_Factory implements Factory<ApiHeader.PublicApiHeader> {
  private static final ApiHeader_PublicApiHeader_Factory INSTANCE =
      new ApiHeader_PublicApiHeader_Factory();

  @Override
  public ApiHeader.PublicApiHeader get() {
    return new ApiHeader.PublicApiHeader();
  }

  public static Factory<ApiHeader.PublicApiHeader> create() {
    return INSTANCE;
  }
}
