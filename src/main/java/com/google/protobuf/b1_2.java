/*
 * Composite factory that answers each request by asking the factories in array a in turn.
 */
package com.google.protobuf;

public final class b1_2 implements g1_2 {
  public g1_2[] a;

  @Override
  public boolean isSupported(Class messageType) {
    // Returns true as soon as one factory supports the type; an empty array gives false.
    for (g1_2 factory : a) {
      if (factory.isSupported(messageType)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public t1_2 messageInfoFor(Class messageType) {
    // The first supporting factory wins, so the array order sets priority.
    for (g1_2 factory : a) {
      if (factory.isSupported(messageType)) {
        return factory.messageInfoFor(messageType);
      }
    }
    throw new UnsupportedOperationException("No factory is available for message type: " + messageType.getName());
  }
}
