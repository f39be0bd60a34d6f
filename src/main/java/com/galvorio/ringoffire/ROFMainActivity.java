package com.galvorio.ringoffire;

import com.galvorio.framework.WGAAbstractPage;
import com.galvorio.thekingscup.MainActivity;

/**
 * The ringoffire game's start: the same activity, with its own app name and menu page.
 */
public class ROFMainActivity extends MainActivity {

	@Override
	protected String getAppName() {
		return "RingOfFire";
	}

	@Override
	protected WGAAbstractPage createMenuPage() {
		return new ROFMenuPage();
	}
}
