/*
 * Orders speed-limit slots by ascending limit by subtracting the second limit from the first.
 */
package com.garretra.aaspeedometer.data;

import java.util.Comparator;

class SpeedSlotComparator implements Comparator<SpeedLimitSlot> {
	
	@Override
	public int compare(SpeedLimitSlot slot1, SpeedLimitSlot slot2) {
		return slot1.getSpeedLimit()-slot2.getSpeedLimit();
	}

}
