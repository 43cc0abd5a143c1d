package functions;

import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.apache.commons.io.function.IOConsumer;
import org.apache.commons.io.function.IOFunction;
import org.apache.commons.io.function.IOSupplier;

/**
 * Compositions of a commons-io {@link IOFunction} with a following consumer/function
 * ({@code andThen*}: apply the function, then pass its result on) or a preceding
 * function/supplier ({@code compose*}: compute the input first, then apply the function).
 * An IOException from either step reaches the caller unchanged.
 */
public final class FunctionCompositions {

  private FunctionCompositions() {
  }

  public static <T, R> IOConsumer<T> andThenConsumerPlain(IOFunction<T, R> function,
      Consumer<? super R> after) {
    return t -> after.accept(function.apply(t));
  }

  public static <T, R, V> IOFunction<T, V> andThenFunction(IOFunction<T, R> function,
      Function<? super R, ? extends V> after) {
    return t -> after.apply(function.apply(t));
  }

  public static <T, R> IOConsumer<T> andThenIOConsumer(IOFunction<T, R> function,
      IOConsumer<? super R> after) {
    return t -> after.accept(function.apply(t));
  }

  public static <T, R, V> IOFunction<T, V> andThenIOFunction(IOFunction<T, R> function,
      IOFunction<? super R, ? extends V> after) {
    return t -> after.apply(function.apply(t));
  }

  public static <T, R, V> IOFunction<V, R> composeFunction(IOFunction<T, R> function,
      Function<? super V, ? extends T> before) {
    return v -> function.apply(before.apply(v));
  }

  public static <T, R, V> IOFunction<V, R> composeIOFunction(IOFunction<T, R> function,
      IOFunction<? super V, ? extends T> before) {
    return v -> function.apply(before.apply(v));
  }

  public static <T, R> IOSupplier<R> composeSupplier(IOFunction<T, R> function,
      Supplier<? extends T> before) {
    return () -> function.apply(before.get());
  }

  public static <T, R> IOSupplier<R> composeIOSupplier(IOFunction<T, R> function,
      IOSupplier<? extends T> before) {
    return () -> function.apply(before.get());
  }
}
