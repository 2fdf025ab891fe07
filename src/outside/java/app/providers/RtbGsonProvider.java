/*
 * Builds a new JsonConverter on each get(). RTB field and bid type adapters are added first, then
 * a JsonFactory wrapped in a JsonInterceptor, then boolean, bid request ext key and gender
 * adapters.
 */
package app.providers;

import app.converter.JsonConverter;
import app.converter.JsonInterceptor;
import app.inject.Provider;
import app.dispatch2.JsonAdapterBuilder;
import app.serialization.JsonFactory;

import com.ixtenix.felis.core.networking.util.BooleanAdapter;
import com.ixtenix.felis.core.rtb.util.BidRequestExtKeyAdapter;
import com.ixtenix.felis.core.rtb.util.RtbBidTypeAdapter;
import com.ixtenix.felis.core.rtb.util.RtbFieldAdapter;
import com.ixtenix.felis.core.rtb.util.RtbGenderAdapter;

import java.util.ArrayList;

public final class RtbGsonProvider implements Provider {
   @Override
   public Object get() {
      // Touching RtbModule.instance forces the module class to initialise, and it throws
      // NullPointerException if instance is null.
      RtbModule.instance.getClass();
      // A fresh builder and fresh adapters each call, so separate converters share no adapter
      // objects.
      JsonAdapterBuilder builder = new JsonAdapterBuilder();
      builder.add(new RtbFieldAdapter());
      builder.add(new RtbBidTypeAdapter());
      JsonFactory factory = new JsonFactory();
      // Read only so that the converter's defaults are initialised first.
      ArrayList defaults = JsonConverter.defaults;
      builder.addFactory(new JsonInterceptor(factory));
      builder.add(new BooleanAdapter());
      builder.add(new BidRequestExtKeyAdapter());
      builder.add(new RtbGenderAdapter());
      return new JsonConverter(builder);
   }
}
