/*
 * Callback type with a single method, getValue, taking no arguments and returning nothing.
 */
package com.calvevia.dietaqua.Adapter;

public interface GetAdapterValue {
  void   getValue();
}
