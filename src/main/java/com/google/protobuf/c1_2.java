/*
 * Holds in field a either an output object of type r_2 or a composite message-info factory,
 * depending on which constructor is used. The output constructor links the output back to this
 * object through its field e. Method a writes a group through that output.
 */
package com.google.protobuf;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.Charset;

public final class c1_2 {
  public static final a0_2 b =
          new a0_2(1);

  public final Object a;

  public c1_2(r_2 output) {
    r0_2.a(output, "output");
    a = output;
    // Method a relies on this back-link, since the schema writes through output.e.
    output.e = this;
  }

  public c1_2() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
      InvocationTargetException {
    g1_2 messageInfoFactory;
    // If the reflective lookup or invocation fails for any reason, factory b is used instead.
    try {
      Class<?> descriptorMessageInfoFactoryClass =
              Class.forName("com.google.protobuf.DescriptorMessageInfoFactory");
      Method method =
              descriptorMessageInfoFactoryClass.getDeclaredMethod("getInstance");
      messageInfoFactory = (g1_2) method.invoke(null /* static */);
    } catch (Exception e) {
      messageInfoFactory = b;
    }

    b1_2 compositeFactory = new b1_2();
    // a0_2.b is asked first, so it takes priority over the factory found above.
    compositeFactory.a = new g1_2[] {a0_2.b, messageInfoFactory};
    // Touches r0_2 so its static state is initialised.
    Charset charset = r0_2.a;
    a = compositeFactory;
  }

  /** Writes a group: start tag, the message body, end tag. */
  public void a(int fieldNumber, Object value, u1_2 schema) {
    i1_2 message = (i1_2) value;
    ((r_2) a).Z(fieldNumber, 3);
    schema.a(message, ((r_2) a).e);
    ((r_2) a).Z(fieldNumber, 4);
  }
}
