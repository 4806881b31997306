// Stand-in for IBM Installation Manager's API: only the members that the plug-in calls.
package com.ibm.cic.agent.core.api;

import com.ibm.cic.common.core.model.IFix;

public interface IProfile
{
	/**
	 * Returns the fixes installed in the profile.
	 * @return the installed fixes
	 */
	IFix[] getInstalledFixes();
}
