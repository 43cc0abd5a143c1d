/*
 * Maps a ThresholdingOutputStream to a shared NullOutputStream, so anything written to the
 * returned stream is discarded. Only one instance exists. Each andThen and compose overload hands
 * that instance and its argument to FunctionCompositions.
 */
package thresholding;

import java.io.IOException;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.apache.commons.io.function.IOConsumer;
import org.apache.commons.io.function.IOFunction;
import org.apache.commons.io.function.IOSupplier;
import org.apache.commons.io.output.NullOutputStream;
import org.apache.commons.io.output.ThresholdingOutputStream;

import functions.FunctionCompositions;

/**
 * Stateless singleton function: the no-op output stream getter of a ThresholdingOutputStream;
 * the composition methods are routed through {@link FunctionCompositions}.
 */
public final class ThresholdingOutputStreamFunction implements IOFunction {

  /**
   * Holds the only instance, because the constructor is private; callers share it and never
   * construct their own.
   */
  public static final ThresholdingOutputStreamFunction INSTANCE =
      new ThresholdingOutputStreamFunction();

  private ThresholdingOutputStreamFunction() {
  }

  /**
   * Passes INSTANCE rather than this to FunctionCompositions; the two are the same object, since
   * no other instance can exist.
   */
  @Override
  public IOConsumer andThen(Consumer consumer) {
    return FunctionCompositions.andThenConsumerPlain(INSTANCE, consumer);
  }

  @Override
  public IOFunction andThen(Function function) {
    return FunctionCompositions.andThenFunction(INSTANCE, function);
  }

  @Override
  public IOConsumer andThen(IOConsumer consumer) {
    return FunctionCompositions.andThenIOConsumer(INSTANCE, consumer);
  }

  @Override
  public IOFunction andThen(IOFunction function) {
    return FunctionCompositions.andThenIOFunction(INSTANCE, function);
  }

  @Override
  public final Object apply(Object t) throws IOException {
    // The cast throws ClassCastException for any argument that is not a ThresholdingOutputStream.
    ThresholdingOutputStream stream = (ThresholdingOutputStream) t;
    // Any argument that passes the cast yields the same NullOutputStream.INSTANCE, whatever the
    // stream's contents or threshold.
    return NullOutputStream.INSTANCE;
  }

  /**
   * Like the andThen overloads, each compose overload hands INSTANCE and its argument to
   * FunctionCompositions.
   */
  @Override
  public IOFunction compose(Function function) {
    return FunctionCompositions.composeFunction(INSTANCE, function);
  }

  @Override
  public IOFunction compose(IOFunction function) {
    return FunctionCompositions.composeIOFunction(INSTANCE, function);
  }

  @Override
  public IOSupplier compose(Supplier supplier) {
    return FunctionCompositions.composeSupplier(INSTANCE, supplier);
  }

  @Override
  public IOSupplier compose(IOSupplier supplier) {
    return FunctionCompositions.composeIOSupplier(INSTANCE, supplier);
  }
}
