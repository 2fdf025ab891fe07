/*
 * Compares objects in one of four ways chosen by mode, with the delegate cast to a different type
 * in each. Mode 0 orders media pairs by how close width times height is to the delegate's version
 * value; mode 1 defers to a primary order and compares entry positions on a tie; mode 2 compares
 * ids fetched for each thread through the delegate; any other mode runs a rank comparison with a
 * score tie-break.
 */
package app.util.model;

import ranking.RankComparator;

import mediatag.MediaTag;

import ordering.OrderedEntry;
import ordering.PrimaryOrder;

import android.util.Pair;

import c4.Q_2;

import com.bugsnag.android.M1_2;

import logging.DebugLogger;

import scoring.ScoredItem;

import java.util.Comparator;

public final class SortComparator implements Comparator {
	public final int mode;
	public final Object delegate;

	public SortComparator(Object delegate, int mode) {
		this.mode = mode;
		this.delegate = delegate;
	}

	@Override
	public final int compare(Object lhs, Object rhs) {
		switch (mode) {
			case 0:
				// media whose area is closer to the target area sorts first
				int area1 = ((MediaTag) ((Pair) lhs).second).getIntAttribute("width") * ((MediaTag) ((Pair) lhs).second).getIntAttribute("height");
				int area2 = ((MediaTag) ((Pair) rhs).second).getIntAttribute("width") * ((MediaTag) ((Pair) rhs).second).getIntAttribute("height");

				// e.g. target 20000: a 320x50 medium (16000) has distance 4000 and sorts before a
				// 300x250 one (75000, distance 55000).
				int distance1 = Math.abs(area1 - ((PersistedState) delegate).version);
				int distance2 = Math.abs(area2 - ((PersistedState) delegate).version);

				DebugLogger.log("DefaultMediaPicker", "AreaComparator: obj1 - %d, obj2 - %d", Integer.valueOf(distance1), Integer.valueOf(distance2));

				// Media equally far above and below the target, such as 15000 and 25000 against
				// 20000, compare as equal.
				if (distance1 < distance2) {
					return -1;
				} else {
					return distance1 > distance2 ? 1 : 0;
				}

			case 1:
				int compare = ((PrimaryOrder) delegate).compare(lhs, rhs);
				if (compare == 0) {
					return Q_2.f(Integer.valueOf(((OrderedEntry) lhs).position), Integer.valueOf(((OrderedEntry) rhs).position));
				}
				return compare;

			case 2:
				Thread thread1 = (Thread) lhs;
				Thread thread2 = (Thread) rhs;

				return Q_2.f(M1_2.access$getThreadId((M1_2) delegate, thread1), M1_2.access$getThreadId((M1_2) delegate, thread2));
		}

		// ties are broken by score, highest first
		int compare = ((RankComparator) delegate).compare(lhs, rhs);

		// A missing score passes null for that side; rhs goes before lhs, which gives the reversed
		// order.
		return compare == 0 ? Q_2.f(((ScoredItem) rhs).score != null ? ((ScoredItem) rhs).score.value : null, ((ScoredItem) lhs).score != null ? ((ScoredItem) lhs).score.value : null) : compare;
	}
}
