package com.garronor.jsinputmethod;

import android.app.TabActivity;
import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Puts Android's own TabActivity and TabHost back in the tests (named under "shadows" in
 * src/test/resources/robolectric.properties). Robolectric's shadows build every tab's content as
 * soon as setContent is called and never attach it to the window, where a phone builds a tab when
 * it is first shown and lays it out in the tab host. These shadows implement nothing, so the
 * framework's code runs. In the same way -Drobolectric.useRealSpinnerSelection=true (pom.xml) keeps
 * a Gallery's onItemSelected after its layout, as on a phone, rather than inside setSelection.
 */
public class PhoneWidgets {
	@Implements(TabActivity.class)
	public static class Tabs extends ShadowActivityGroup {
	}

	@Implements(TabHost.class)
	public static class Host extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}
}
