// Stand-in for IBM Installation Manager's API: only the members that the plug-in calls.
package com.ibm.cic.agent.core.api;

import com.ibm.cic.common.core.model.IOfferingOrFix;

public interface IDependencyValidationContext
{
	/**
	 * Returns the offerings and fixes that the installation would result in.
	 * @return the resulting offerings and fixes
	 */
	IOfferingOrFix[] getResultingOfferingsOrFixes();

	/**
	 * Returns the profile that is installed into.
	 * @return the profile, or null when there is none
	 */
	IProfile getProfile();
}
