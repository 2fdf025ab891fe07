/*
 * Implements Parcelable.Creator for fourteen types, picked by the kind code fixed at construction.
 * Kinds 0 and 1 delegate to the VastAd and ParcelImpl parcel constructors; 4, 6 and 11 rebuild an
 * enum from its ordinal; the other kinds create a model object, set default field values, then
 * overwrite fields with values read from the parcel. newArray switches on the same codes, so one
 * instance always builds objects and arrays of the same type, and every code above 12 or below 0
 * means SAVASTMedia.
 */
package app.util.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.versionedparcelable.ParcelImpl;

import io.bidmachine.iab.vast.processor.VastAd;

import java.util.ArrayList;
import java.util.HashMap;

import tv.superawesome.lib.samodelspace.referral.SAReferral;
import tv.superawesome.lib.samodelspace.saad.SAAd;
import tv.superawesome.lib.samodelspace.saad.SACampaignType;
import tv.superawesome.lib.samodelspace.saad.SACreative;
import tv.superawesome.lib.samodelspace.saad.SACreativeFormat;
import tv.superawesome.lib.samodelspace.saad.SADetails;
import tv.superawesome.lib.samodelspace.saad.SAMedia;
import tv.superawesome.lib.samodelspace.saad.SAResponse;
import tv.superawesome.lib.samodelspace.vastad.SAVASTAd;
import tv.superawesome.lib.samodelspace.vastad.SAVASTAdType;
import tv.superawesome.lib.samodelspace.vastad.SAVASTEvent;
import tv.superawesome.lib.samodelspace.vastad.SAVASTMedia;

public final class ParcelCreator implements Parcelable.Creator {

    // selects which type this creator builds
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // A parcel carries no field names, so each branch must read values in exactly the order
        // and with the types they were written; one mismatch shifts every later field.
        switch (kind) {
            case 0:
                return new VastAd(parcel);

            case 1:
                return new ParcelImpl(parcel);

            case 2:
                SAReferral referral = new SAReferral(0);
                referral.a = -1;
                referral.b = -1;
                referral.c = -1;
                referral.d = -1;
                referral.e = -1;

                // The five ints arrive in field order, e.g. a parcel holding 1, 2, 3, 4, 5 gives
                // a=1 up to e=5, replacing every -1 default.
                referral.a = parcel.readInt();
                referral.b = parcel.readInt();
                referral.c = parcel.readInt();
                referral.d = parcel.readInt();
                referral.e = parcel.readInt();

                return referral;

            case 3:
                // Defaults give a zeroed ad with CPM campaign type, an empty creative and an empty
                // map; only fields not read below keep them.
                SAAd ad = new SAAd(0);
                ad.a = 0;
                ad.b = 0;
                ad.c = 0;
                ad.d = 0;
                ad.e = 0;
                ad.f = 0;
                ad.g = 0;
                ad.h = 0;
                ad.i = SACampaignType.CPM;
                ad.j = false;
                ad.k = false;
                ad.l = false;
                ad.m = false;
                ad.n = false;
                ad.o = false;
                ad.p = false;
                ad.q = null;
                ad.r = null;
                ad.s = new SACreative();
                ad.u = new HashMap();
                ad.v = null;

                // Read order is eight ints a–h, campaign type i, six flag bytes j–o, strings q and
                // r, creative s, long t and string v.
                ad.a = parcel.readInt();
                ad.b = parcel.readInt();
                ad.c = parcel.readInt();
                ad.d = parcel.readInt();
                ad.e = parcel.readInt();
                ad.f = parcel.readInt();
                ad.g = parcel.readInt();
                ad.h = parcel.readInt();
                // Each nested parcelable is read with its own class's loader so its creator can be
                // resolved.
                ad.i = parcel.readParcelable(SACampaignType.class.getClassLoader());
                // Flags travel as bytes: 0 reads as false, any other value as true.
                ad.j = parcel.readByte() != 0;
                ad.k = parcel.readByte() != 0;
                ad.l = parcel.readByte() != 0;
                ad.m = parcel.readByte() != 0;
                ad.n = parcel.readByte() != 0;
                ad.o = parcel.readByte() != 0;
                // Fields p and u are not read, so they keep false and the empty HashMap set above.
                ad.q = parcel.readString();
                ad.r = parcel.readString();
                ad.s = parcel.readParcelable(SACreative.class.getClassLoader());
                ad.t = parcel.readLong();
                ad.v = parcel.readString();

                return ad;

            case 4:
                // Enums are stored as ordinals; an out-of-range value throws
                // ArrayIndexOutOfBoundsException, and reordering the enum's constants would change
                // what stored ordinals mean.
                return SACampaignType.values()[parcel.readInt()];

            case 5:
                SACreative creative = new SACreative(0);
                creative.a = 0;
                creative.b = null;
                creative.c = 0;
                creative.d = SACreativeFormat.invalid;
                creative.e = true;
                creative.f = true;
                creative.g = false;
                creative.h = null;
                creative.i = null;
                creative.j = null;
                creative.k = null;
                creative.l = null;
                creative.m = new ArrayList<>();
                creative.n = null;
                creative.o = new SAReferral();
                creative.p = new SADetails();

                // All sixteen fields a–p are overwritten, including e and f, whose true defaults
                // give way to the parcel's bytes.
                creative.a = parcel.readInt();
                creative.b = parcel.readString();
                creative.c = parcel.readInt();
                creative.d = parcel.readParcelable(SACreativeFormat.class.getClassLoader());
                creative.e = parcel.readByte() != 0;
                creative.f = parcel.readByte() != 0;
                creative.g = parcel.readByte() != 0;
                creative.h = parcel.readString();
                creative.i = parcel.readString();
                creative.j = parcel.readString();
                creative.k = parcel.readString();
                creative.l = parcel.readString();
                // createStringArrayList returns a new list, or null when the parcel holds a
                // negative length, replacing the empty default list.
                creative.m = parcel.createStringArrayList();
                creative.n = parcel.readString();
                creative.o = parcel.readParcelable(SAReferral.class.getClassLoader());
                creative.p = parcel.readParcelable(SADetails.class.getClassLoader());

                return creative;

            case 6:
                return SACreativeFormat.values()[parcel.readInt()];

            case 7:
                SADetails details = new SADetails(0);
                details.a = 0;
                details.b = 0;
                details.c = null;
                details.d = null;
                details.e = 0;
                details.f = 0;
                details.g = 0;
                details.h = null;
                details.i = null;
                details.j = null;
                details.k = null;
                details.l = null;
                details.m = null;
                details.n = null;
                details.o = null;
                details.p = null;
                details.q = new SAMedia();

                // Field p is skipped and keeps null, so the media parcelable q is read straight
                // after string o.
                details.a = parcel.readInt();
                details.b = parcel.readInt();
                details.c = parcel.readString();
                details.d = parcel.readString();
                details.e = parcel.readInt();
                details.f = parcel.readInt();
                details.g = parcel.readInt();
                details.h = parcel.readString();
                details.i = parcel.readString();
                details.j = parcel.readString();
                details.k = parcel.readString();
                details.l = parcel.readString();
                details.m = parcel.readString();
                details.n = parcel.readString();
                details.o = parcel.readString();
                details.q = parcel.readParcelable(SAMedia.class.getClassLoader());

                return details;

            case 8:
                SAMedia media = new SAMedia(0);
                media.a = null;
                media.b = null;
                media.c = null;
                media.d = null;
                media.e = false;
                media.f = new SAVASTAd();

                // Four strings a–d come first, then one flag byte and the nested VAST ad.
                media.a = parcel.readString();
                media.b = parcel.readString();
                media.c = parcel.readString();
                media.d = parcel.readString();
                media.e = parcel.readByte() != 0;
                media.f = parcel.readParcelable(SAVASTAd.class.getClassLoader());

                return media;

            case 9:
                SAResponse response = new SAResponse();
                response.a = 0;
                response.b = 0;
                response.c = SACreativeFormat.invalid;
                response.d = new ArrayList<>();

                // b is read before a, so a parcel written as a then b would swap their values.
                response.b = parcel.readInt();
                response.a = parcel.readInt();
                // Reads a count, then builds that many ads with SAAd.CREATOR; a negative count
                // gives null.
                response.d = parcel.createTypedArrayList(SAAd.CREATOR);
                response.c = parcel.readParcelable(SACreativeFormat.class.getClassLoader());

                return response;

            case 10:
                SAVASTAd vastAd = new SAVASTAd(0);
                vastAd.a = null;
                vastAd.b = SAVASTAdType.Invalid;
                vastAd.c = null;
                vastAd.d = new ArrayList<>();
                vastAd.e = new ArrayList<>();

                // Order is string a, ad type b, string c, then the media list and the event list,
                // each built through its type's CREATOR.
                vastAd.a = parcel.readString();
                vastAd.b = parcel.readParcelable(SAVASTAdType.class.getClassLoader());
                vastAd.c = parcel.readString();
                vastAd.d = parcel.createTypedArrayList(SAVASTMedia.CREATOR);
                vastAd.e = parcel.createTypedArrayList(SAVASTEvent.CREATOR);

                return vastAd;

            case 11:
                return SAVASTAdType.values()[parcel.readInt()];

            case 12:
                SAVASTEvent event = new SAVASTEvent(0);
                event.a = null;
                event.b = null;

                event.a = parcel.readString();
                event.b = parcel.readString();

                return event;

            default:
                // Reached for any kind outside 0–12, such as 13 or -1; reads two strings, then
                // three ints.
                SAVASTMedia vastMedia = new SAVASTMedia();
                vastMedia.a = null;
                vastMedia.b = null;
                vastMedia.c = 0;
                vastMedia.d = 0;
                vastMedia.e = 0;

                vastMedia.a = parcel.readString();
                vastMedia.b = parcel.readString();
                vastMedia.c = parcel.readInt();
                vastMedia.d = parcel.readInt();
                vastMedia.e = parcel.readInt();

                return vastMedia;
        }
    }

    @Override
    public final Object[] newArray(int i) {
        switch (kind) {
            case 0:
                return new VastAd[i];
            case 1:
                return new ParcelImpl[i];
            case 2:
                return new SAReferral[i];
            case 3:
                return new SAAd[i];
            case 4:
                return new SACampaignType[i];
            case 5:
                return new SACreative[i];
            case 6:
                return new SACreativeFormat[i];
            case 7:
                return new SADetails[i];
            case 8:
                return new SAMedia[i];
            case 9:
                return new SAResponse[i];
            case 10:
                return new SAVASTAd[i];
            case 11:
                return new SAVASTAdType[i];
            case 12:
                return new SAVASTEvent[i];
            default:
                return new SAVASTMedia[i];
        }
    }
}
