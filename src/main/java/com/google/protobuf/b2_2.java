/*
 * Read-only list of strings viewing a v0_2, reading elements through its get and the size through
 * its field b. Iterators wrap the source's own iterators in a2_2 and z1_2 objects, and the raw and
 * underlying views go straight to b.
 */
package com.google.protobuf;

import java.util.AbstractList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public final class b2_2 extends AbstractList<String>
    implements w0_2, RandomAccess {
  public final v0_2 a;

  public b2_2(v0_2 list) {
    this.a = list;
  }

  @Override
  public String get(int index) {
    // The cast assumes that get returns a String for each index.
    return (String) a.get(index);
  }

  @Override
  public int size() {
    return a.b.size();
  }

  @Override
  public void c(k_2 value) {
    // Adding any element is refused, which keeps this view read-only.
    throw new UnsupportedOperationException();
  }

  @Override
  public Object getRaw(int index) {
    return a.b.get(index);
  }

  @Override
  public List<?> getUnderlyingElements() {
    // Callers get the backing elements but cannot change them through this wrapper.
    return Collections.unmodifiableList(a.b);
  }

  @Override
  public w0_2 getUnmodifiableView() {
    // The list is already read-only, so it serves as its own view.
    return this;
  }

  @Override
  public Iterator<String> iterator() {
    a2_2 iterator = new a2_2();
    iterator.a = a.iterator();
    return iterator;
  }

  @Override
  public ListIterator<String> listIterator(final int index) {
    z1_2 iterator = new z1_2();
    iterator.a = a.listIterator(index);
    return iterator;
  }
}
