/*
 * Defers building placement data from a map until invoke() is called, picking the parser by an
 * integer kind fixed at construction. Kinds 0 to 3 use SupersonicPlacementData, 4 to 9
 * PlacementData, 10 to 12 PlacementsParser, 13 to 16 VunglePlacementData, and 17, 19, 21 and 23
 * YsoPlacementData. Kinds 18, 20, 22 and all other values use YsoPayloadData. Nothing is cached
 * here, so each invoke() parses the same map again.
 */
package ads.supersonic;

import app.functions.Supplier;

import com.ixtenix.inventory.navidad.adapters.supersonic.placements.SupersonicPlacementData;
import com.ixtenix.inventory.navidad.adapters.taurusx.data.PlacementData;
import com.ixtenix.inventory.navidad.adapters.vungle.data.VunglePlacementData;

import verve.ads.PlacementsParser;
import verve.ads.VervePlacements;
import yso.data.YsoPayloadData;
import yso.data.YsoPlacementData;

import java.util.Map;

public final class PlacementDataInvoker implements Supplier {
   /**
    * Values outside 0 to 23, negatives included, are not rejected; they reach the default branch
    * and parse as YsoPayloadData.
    */
   public final int placementType;
   /**
    * Stored by reference, so changes made to the map before invoke() runs are seen by the parser.
    */
   public final Map placementMap;

   public PlacementDataInvoker(int placementType, Map placementMap) {
      this.placementType = placementType;
      this.placementMap = placementMap;
   }

   /**
    * For example, kind 5 returns PlacementData.Companion.fromPlacements(map), and kind 25 returns
    * the YsoPayloadData result.
    */
   @Override
   public final Object invoke() {
      switch (this.placementType) {
         case 0: {
            // getClass() on the companion throws NullPointerException if it is null; otherwise it
            // has no effect, and parsing follows.
            SupersonicPlacementData.Companion.getClass();
            return SupersonicPlacementData.Companion.fromPlacements(this.placementMap);
         }
         case 1: {
            SupersonicPlacementData.Companion.getClass();
            return SupersonicPlacementData.Companion.fromPlacements(this.placementMap);
         }
         case 2: {
            SupersonicPlacementData.Companion.getClass();
            return SupersonicPlacementData.Companion.fromPlacements(this.placementMap);
         }
         case 3: {
            SupersonicPlacementData.Companion.getClass();
            return SupersonicPlacementData.Companion.fromPlacements(this.placementMap);
         }
         case 4: {
            // This PlacementData is the type imported from the taurusx adapter package, separate
            // from the Supersonic and Vungle types.
            PlacementData.Companion.getClass();
            return PlacementData.Companion.fromPlacements(this.placementMap);
         }
         case 5: {
            PlacementData.Companion.getClass();
            return PlacementData.Companion.fromPlacements(this.placementMap);
         }
         case 6: {
            PlacementData.Companion.getClass();
            return PlacementData.Companion.fromPlacements(this.placementMap);
         }
         case 7: {
            PlacementData.Companion.getClass();
            return PlacementData.Companion.fromPlacements(this.placementMap);
         }
         case 8: {
            PlacementData.Companion.getClass();
            return PlacementData.Companion.fromPlacements(this.placementMap);
         }
         case 9: {
            PlacementData.Companion.getClass();
            return PlacementData.Companion.fromPlacements(this.placementMap);
         }
         case 10: {
            // The PARSER field is read only for that null check; the parsing itself goes through
            // the static PlacementsParser.parse.
            VervePlacements.PARSER.getClass();
            return PlacementsParser.parse(this.placementMap);
         }
         case 11: {
            VervePlacements.PARSER.getClass();
            return PlacementsParser.parse(this.placementMap);
         }
         case 12: {
            VervePlacements.PARSER.getClass();
            return PlacementsParser.parse(this.placementMap);
         }
         case 13: {
            VunglePlacementData.Companion.getClass();
            return VunglePlacementData.Companion.fromPlacements(this.placementMap);
         }
         case 14: {
            VunglePlacementData.Companion.getClass();
            return VunglePlacementData.Companion.fromPlacements(this.placementMap);
         }
         case 15: {
            VunglePlacementData.Companion.getClass();
            return VunglePlacementData.Companion.fromPlacements(this.placementMap);
         }
         case 16: {
            VunglePlacementData.Companion.getClass();
            return VunglePlacementData.Companion.fromPlacements(this.placementMap);
         }
         case 17: {
            YsoPlacementData.Companion.getClass();
            return YsoPlacementData.Companion.fromPlacements(this.placementMap);
         }
         case 18: {
            // Here the map is copied to a local before the companion's null check; since the field
            // is final, the result matches the other branches.
            YsoPayloadData.Companion companion = YsoPayloadData.Companion;
            Map placements = this.placementMap;
            companion.getClass();
            return YsoPayloadData.Companion.fromPlacements(placements);
         }
         case 19: {
            YsoPlacementData.Companion.getClass();
            return YsoPlacementData.Companion.fromPlacements(this.placementMap);
         }
         case 20: {
            YsoPayloadData.Companion companion = YsoPayloadData.Companion;
            Map placements = this.placementMap;
            companion.getClass();
            return YsoPayloadData.Companion.fromPlacements(placements);
         }
         case 21: {
            YsoPlacementData.Companion.getClass();
            return YsoPlacementData.Companion.fromPlacements(this.placementMap);
         }
         case 22: {
            YsoPayloadData.Companion companion = YsoPayloadData.Companion;
            Map placements = this.placementMap;
            companion.getClass();
            return YsoPayloadData.Companion.fromPlacements(placements);
         }
         case 23: {
            YsoPlacementData.Companion.getClass();
            return YsoPlacementData.Companion.fromPlacements(this.placementMap);
         }
         // Covers 24 and above and all negatives, so an unexpected kind quietly yields
         // YsoPayloadData instead of failing.
         default: {
            YsoPayloadData.Companion companion = YsoPayloadData.Companion;
            Map placements = this.placementMap;
            companion.getClass();
            return YsoPayloadData.Companion.fromPlacements(placements);
         }
      }
   }
}
