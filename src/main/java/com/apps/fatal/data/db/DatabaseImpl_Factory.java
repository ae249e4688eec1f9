/*
 * Creates DatabaseImpl objects on demand for Dagger: get() pulls a Context from the held provider
 * and passes it to newInstance, so each call yields a new DatabaseImpl built with whatever Context
 * the provider returns at that moment.
 */
package com.apps.fatal.data.db;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DatabaseImpl_Factory implements Factory<DatabaseImpl> {
  private final Provider<Context> contextProvider;

  public DatabaseImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DatabaseImpl get() {
    return newInstance(contextProvider.get());
  }

  public static DatabaseImpl_Factory create(Provider<Context> contextProvider) {
    return new DatabaseImpl_Factory(contextProvider);
  }

  public static DatabaseImpl newInstance(Context context) {
    return new DatabaseImpl(context);
  }
}
