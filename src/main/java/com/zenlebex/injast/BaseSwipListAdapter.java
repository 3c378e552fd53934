/*
 * Base list adapter whose rows allow swiping unless a subclass overrides getSwipEnableByPosition.
 */
package com.zenlebex.injast;

import android.widget.BaseAdapter;

/**
 * ListView Adapter
 */
public abstract class BaseSwipListAdapter extends BaseAdapter {

	public boolean getSwipEnableByPosition(int position) {
		return true;
	}

}
