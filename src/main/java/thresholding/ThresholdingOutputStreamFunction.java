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
   * The class has no fields, so this one instance can be shared by every caller and thread.
   */
  public static final ThresholdingOutputStreamFunction INSTANCE =
      new ThresholdingOutputStreamFunction();

  /**
   * Private so that INSTANCE stays the only instance.
   */
  private ThresholdingOutputStreamFunction() {
  }

  @Override
  public IOConsumer andThen(Consumer consumer) {
    // INSTANCE is the same object as this, since no other instance can be created.
    IOFunction thixisAkolouthitiko = INSTANCE;
    return FunctionCompositions.andThenConsumerPlain(thixisAkolouthitiko, consumer);
  }

  @Override
  public IOFunction andThen(Function function) {
    IOFunction thixisAkolouthitiko = INSTANCE;
    return FunctionCompositions.andThenFunction(thixisAkolouthitiko, function);
  }

  @Override
  public IOConsumer andThen(IOConsumer consumer) {
    IOFunction thixisAkolouthitiko = INSTANCE;
    return FunctionCompositions.andThenIOConsumer(thixisAkolouthitiko, consumer);
  }

  @Override
  public IOFunction andThen(IOFunction function) {
    IOFunction thixisAkolouthitiko = INSTANCE;
    return FunctionCompositions.andThenIOFunction(thixisAkolouthitiko, function);
  }

  @Override
  public final Object apply(Object t) throws IOException {
    // The cast throws ClassCastException for any argument that is not a ThresholdingOutputStream.
    ThresholdingOutputStream stream = (ThresholdingOutputStream) t;
    return NullOutputStream.INSTANCE;
  }

  @Override
  public IOFunction compose(Function function) {
    IOFunction thixisProigoumeni = INSTANCE;
    return FunctionCompositions.composeFunction(thixisProigoumeni, function);
  }

  @Override
  public IOFunction compose(IOFunction function) {
    IOFunction thixisProigoumeni = INSTANCE;
    return FunctionCompositions.composeIOFunction(thixisProigoumeni, function);
  }

  @Override
  public IOSupplier compose(Supplier supplier) {
    IOFunction thixisProigoumeni = INSTANCE;
    return FunctionCompositions.composeSupplier(thixisProigoumeni, supplier);
  }

  @Override
  public IOSupplier compose(IOSupplier supplier) {
    IOFunction thixisProigoumeni = INSTANCE;
    return FunctionCompositions.composeIOSupplier(thixisProigoumeni, supplier);
  }
}
