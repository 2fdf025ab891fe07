/*
 * Collects ad events for one layer, grouping them first by batch name and then by AdEvent type.
 * addEvents is the only method; it creates the nested maps on first use and appends events in
 * arrival order.
 */
package ads.config;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class EventBuffer {
   public final int layer;
   public final ArrayList keyframes = new ArrayList();
   public final ArrayList tracks = new ArrayList();
   public final ArrayList markers = new ArrayList();
   public final HashMap byName = new HashMap();
   public final HashMap byNameAndType = new HashMap();
   public final EnumMap byVisibility = new EnumMap(Visibility.class);
   public final ArrayList pending = new ArrayList();
   public final int color = Color.BLACK;
   public Callback callback;

   public EventBuffer(int layer) {
      this.layer = layer;
   }

   public final void addEvents(EventBatch events) {
      List eventList = events.events;
      // Empty batches return early, so no empty map or list entries are ever created for them.
      if (!eventList.isEmpty()) {
         Map byEvent = (Map)this.byName.get(events.name);
         if (byEvent == null) {
            byEvent = (Map)(new EnumMap(AdEvent.class));
            this.byName.put(events.name, byEvent);
         }

         List list = (List)byEvent.get(events.event);
         if (list == null) {
            list = (List)(new ArrayList());
            byEvent.put(events.event, list);
         }

         // Appends without deduplication: two batches with the same name and event, holding 2 and
         // 3 events, leave one list of 5.
         list.addAll(eventList);
      }

   }
}
