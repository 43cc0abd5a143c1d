package thresholding;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.apache.commons.io.function.IOFunction;
import org.apache.commons.io.function.IOSupplier;
import org.apache.commons.io.output.NullOutputStream;
import org.apache.commons.io.output.ThresholdingOutputStream;
import org.junit.Test;

import java.io.OutputStream;
import java.util.function.Function;

/** The no-op stream getter and its compositions through functions.FunctionCompositions. */
public class ThresholdingOutputStreamFunctionTest {

    @Test
    @SuppressWarnings("unchecked")
    public void givesTheNullStreamAlsoWhenComposed() throws Exception {
        ThresholdingOutputStream stream = new ThresholdingOutputStream(10);
        IOFunction<Object, Object> f = ThresholdingOutputStreamFunction.INSTANCE;
        assertSame(NullOutputStream.INSTANCE, f.apply(stream));

        OutputStream[] seen = new OutputStream[1];
        f.andThen((Function<Object, Object>) o -> seen[0] = (OutputStream) o).apply(stream);
        assertSame(NullOutputStream.INSTANCE, seen[0]);
        assertSame(NullOutputStream.INSTANCE, f.compose((IOSupplier<Object>) () -> stream).get());
        assertSame(NullOutputStream.INSTANCE, f.compose((Function<Object, Object>) x -> stream).apply("any"));
        try {
            f.apply("not a stream");
            fail();
        } catch (ClassCastException expected) {
        }
    }
}
